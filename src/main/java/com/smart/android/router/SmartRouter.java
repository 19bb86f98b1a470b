/*
 * Static wrapper over the router library. init installs a DefaultRootUriHandler as the global
 * root, and every startUri overload passes its arguments to the four-argument form. That form
 * builds a DefaultUriRequest and dispatches it through the root. init has to run before the first
 * startUri, because getInstance simply returns whatever root Router holds.
 */
package com.smart.android.router;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.RootUriHandler;

@Keep
public class SmartRouter {

    public static final String ROUTE_RAW = "raw_route_N";

    public static final String ROUTE_TASK_CLOSE = "close";

    public static final String ROUTE_TASK_INFO = "info";

    public static RootUriHandler getInstance() {
        return Router.getRootHandler();
    }

    public static void openDebug() {
        // The debug and log switches are global, and nothing here turns them off again once they
        // are enabled.
        Debugger.setEnableDebug(true);
    }

    public static void openLog() {
        Debugger.setEnableLog(true);
    }

    public static void init(Application application) {
        Router.init(new DefaultRootUriHandler(application));
    }

    public static void startUri(Context context, String uri) {
        // The shorter overloads default to no extras bundle and request code 0.
        startUri(context, uri, null, 0);
    }

    public static void startUri(Context context, String uri, int requestCode) {
        startUri(context, uri, null, requestCode);
    }

    public static void startUri(Context context, String uri, Bundle bundle) {
        startUri(context, uri, bundle, 0);
    }

    public static void startUri(Context context, String uri, Bundle bundle, int requestCode) {
        getInstance().startUri(new DefaultUriRequest(context, uri)
                .activityRequestCode(requestCode)
                .putExtras(bundle));
    }
}
