package com.pelvatec.patriarch.vendor.router;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Lets every route through; a failed route falls back to DegradeServiceImpl.
 */
public class DefInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        callback.onNext();
    }
}
