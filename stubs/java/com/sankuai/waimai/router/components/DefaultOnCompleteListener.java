package com.sankuai.waimai.router.components;

import android.util.Log;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's DefaultOnCompleteListener (see com.sankuai.waimai.router.Router): logs a
 * request that failed.
 */
public class DefaultOnCompleteListener implements OnCompleteListener {

    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();

    @Override
    public void onSuccess(UriRequest request) {
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        // Only logs; WMRouter's own listener shows a toast for a failure.
        Log.w("WMRouter", "route failed (" + resultCode + "): " + request);
    }
}
