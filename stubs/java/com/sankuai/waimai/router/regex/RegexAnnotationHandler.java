package com.sankuai.waimai.router.regex;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's RegexAnnotationHandler (see com.sankuai.waimai.router.Router): URIs
 * matched by regular expressions. This project declares no regex route, so no table registers one
 * and every request goes on to the next handler.
 */
public class RegexAnnotationHandler extends UriHandler {

    public void lazyInit() {
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return false;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        callback.onNext();
    }
}
