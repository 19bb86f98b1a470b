/*
 * Turns a route string into navigation. Addresses containing "/android/" go to the app router with
 * their query parameters copied into a Bundle. An "/android/web/h5" address opens its "url"
 * parameter in the web page. Any other address opens directly in the web page, through openWeb,
 * which DegradeServiceImpl also uses after a router failure.
 */
package com.pelvatec.patriarch.vendor.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.android.router.SmartRouter;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.Logger;
import com.pelvatec.patriarch.GlobalInfo;

import java.util.Set;

public class RouterHelper {
    /**
     * Key under which route stores the whole original path in the Bundle, so the failure callback
     * can still reach it.
     */
    public static final String RAW_ROUTE_KEY = "raw_route_N";//原始路由地址 key

    public static void route(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Logger.d("\n >>>>>>\u8def\u7531\u5730\u5740\uff1a" + path);
        final Uri uri = Uri.parse(path);
        if (path.contains("/android/")) {//如果是智能路由，则从智能路由走
            Set<String> queryParameterNames;
            try {
                // Opaque URIs make this throw, and the route is then dropped without any
                // navigation.
                queryParameterNames = uri.getQueryParameterNames();
            } catch (Exception e) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(RAW_ROUTE_KEY, path);
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                for (String key : queryParameterNames) {
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
            if (path.contains("/android/web/h5")) {
                String url = bundle.getString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                openWeb(context, url);
                return;
            }
            SmartRouter.startUri(context, uri.getPath(), bundle);
            return;
        }
        openWeb(context, path);
    }

    public static void openWeb(Context context, String url) {
        String cookie = String.format("accesstoken=%s", GlobalInfo.getInstance().getSessionId());
        WebActivity.start(context, url, cookie);
    }
}
