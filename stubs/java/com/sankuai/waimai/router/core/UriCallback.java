package com.sankuai.waimai.router.core;

/**
 * Stand-in for WMRouter's UriCallback (see com.sankuai.waimai.router.Router): how an interceptor or
 * handler passes a request on (onNext) or ends it with a result code (onComplete, UriResult).
 */
public interface UriCallback {

    void onNext();

    void onComplete(int resultCode);
}
