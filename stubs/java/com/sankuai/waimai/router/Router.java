package com.sankuai.waimai.router;

import com.sankuai.waimai.router.core.RootUriHandler;

/**
 * Stand-in for WMRouter's Router (com.sankuai.waimai.router, served by no registry), written from
 * this project's callers (com.smart.android.router.SmartRouter): holds the root handler that every
 * request goes through.
 *
 * How the stand-in routes: RootUriHandler runs its interceptors, then its child handlers by
 * priority. UriAnnotationHandler knows the paths that the generated tables
 * (com.sankuai.waimai.router.generated.UriAnnotationInit_*, reached through ServiceLoader and
 * generated.ServiceLoaderInit) register, and starts the registered activity by class name with the
 * URI's query and the request's extras; StartUriHandler starts what an intent filter of an
 * installed activity accepts. The result goes to the global listener; what nothing handles also
 * goes to the degrade service.
 */
public final class Router {

    private static RootUriHandler rootHandler;

    private Router() {
    }

    public static void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    public static RootUriHandler getRootHandler() {
        if (rootHandler == null) {
            throw new IllegalStateException("Router.init was not called");
        }
        return rootHandler;
    }
}
