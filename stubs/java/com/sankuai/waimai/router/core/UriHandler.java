package com.sankuai.waimai.router.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WMRouter's UriHandler (see com.sankuai.waimai.router.Router): a handler takes a
 * request it should handle, after its interceptors have let it through, and otherwise passes it on.
 */
public abstract class UriHandler {

    private final List<UriInterceptor> interceptors = new ArrayList<>();

    public UriHandler addInterceptor(UriInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public void handle(UriRequest request, UriCallback callback) {
        // This stub runs the interceptors on every request it handles, unlike WMRouter, which
        // skips them for a request marked to skip interceptors.
        if (shouldHandle(request)) {
            intercept(request, 0, callback);
        } else {
            callback.onNext();
        }
    }

    private void intercept(final UriRequest request, final int index, final UriCallback callback) {
        if (index == interceptors.size()) {
            handleInternal(request, callback);
            return;
        }
        interceptors.get(index).intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                intercept(request, index + 1, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    protected abstract boolean shouldHandle(UriRequest request);

    protected abstract void handleInternal(UriRequest request, UriCallback callback);
}
