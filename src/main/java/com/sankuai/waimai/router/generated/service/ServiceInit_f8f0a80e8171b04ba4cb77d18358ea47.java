/*
 * Calling init puts UriAnnotationInit_d1c4e2d2aacd01f2b5ca1dbecd69d737 into ServiceLoader as an
 * implementation of IUriAnnotationInit, keyed by that class's fully qualified name, with false as
 * the last argument.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_d1c4e2d2aacd01f2b5ca1dbecd69d737;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_f8f0a80e8171b04ba4cb77d18358ea47 {

    public static void init() {
        ServiceLoader.put(IUriAnnotationInit.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_d1c4e2d2aacd01f2b5ca1dbecd69d737",
                UriAnnotationInit_d1c4e2d2aacd01f2b5ca1dbecd69d737.class,
                false
                );
    }
}
