package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.generated.service.ServiceInit_f8f0a80e8171b04ba4cb77d18358ea47;

/**
 * Stands in for the class that WMRouter's build plug-in generates and no artifact holds: it runs
 * every generated ServiceInit_* of the app (those in src/main/java/com/sankuai/waimai/router/
 * generated/service). ServiceLoader looks it up by name.
 */
public class ServiceLoaderInit {

    public static void init() {
        ServiceInit_f8f0a80e8171b04ba4cb77d18358ea47.init();
    }
}
