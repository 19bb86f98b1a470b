/*
 * Handles the end of a router request: a success does nothing, and a failure opens the original
 * route address in the web page view, taken from the request's intent extras.
 */
package com.pelvatec.patriarch.vendor.router;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 路由失败时的回调
 */
public class DegradeServiceImpl implements OnCompleteListener {
    @Override
    public void onSuccess(@NonNull UriRequest uriRequest) {
    }

    @Override
    public void onError(@NonNull UriRequest uriRequest, int resultCode) {

        // Without this extras bundle there is no original address, so the failure is left
        // unhandled.
        Bundle extra = uriRequest.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra");
        if (extra != null) {
            //路由失败时，用网页打开原始路由地址
            String path = extra.getString(RouterHelper.RAW_ROUTE_KEY);
            RouterHelper.openWeb(uriRequest.getContext(), path);
        }
    }
}
