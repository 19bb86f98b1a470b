package com.sankuai.waimai.router.core;

/**
 * Stand-in for WMRouter's UriInterceptor (see com.sankuai.waimai.router.Router): runs before its
 * handler; callback.onNext() lets the request through, callback.onComplete(code) stops it.
 */
public interface UriInterceptor {

    void intercept(UriRequest request, UriCallback callback);
}
