package com.sankuai.waimai.router.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WMRouter's RootUriHandler (see com.sankuai.waimai.router.Router): the entry of every
 * request. startUri runs lazyInit once, then the root's interceptors (addInterceptor), then the
 * child handlers from the highest priority down until one handles the request. The result goes to
 * the global listener; a request that nothing handles (UriResult.CODE_NOT_FOUND) also goes to the
 * degrade service (setDegradeService, a hook this project's AppContext calls).
 */
public class RootUriHandler extends UriHandler {

    private final Context context;
    private final List<UriHandler> children = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private OnCompleteListener globalListener;
    private OnCompleteListener degradeService;
    private boolean initDone;

    public RootUriHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RootUriHandler addChildHandler(UriHandler handler, int priority) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        children.add(index, handler);
        priorities.add(index, priority);
        return this;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        globalListener = listener;
    }

    public void setDegradeService(OnCompleteListener listener) {
        degradeService = listener;
    }

    /**
     * Runs once, before the first request.
     */
    public void lazyInit() {
    }

    /**
     * The request is not checked here: WMRouter ends a request with no context or an empty URI
     * with CODE_BAD_REQUEST (400) before any handler runs, while this stub passes it to the
     * handlers as it is.
     */
    public void startUri(final UriRequest request) {
        synchronized (this) {
            if (!initDone) {
                initDone = true;
                lazyInit();
            }
        }
        Debugger.i("start " + request);
        handle(request, new UriCallback() {
            @Override
            public void onNext() {
                complete(request, UriResult.CODE_NOT_FOUND);
            }

            @Override
            public void onComplete(int resultCode) {
                complete(request, resultCode);
            }
        });
    }

    /**
     * Only the global listener is told here; WMRouter's request also carries its own
     * OnCompleteListener, which this stub lacks.
     */
    private void complete(UriRequest request, int resultCode) {
        Debugger.i("result " + resultCode + " of " + request);
        if (resultCode == UriResult.CODE_SUCCESS) {
            if (globalListener != null) {
                globalListener.onSuccess(request);
            }
            return;
        }
        if (globalListener != null) {
            globalListener.onError(request, resultCode);
        }
        if (resultCode == UriResult.CODE_NOT_FOUND && degradeService != null) {
            degradeService.onError(request, resultCode);
        }
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return !children.isEmpty();
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        next(request, 0, callback);
    }

    private void next(final UriRequest request, final int index, final UriCallback callback) {
        if (index == children.size()) {
            callback.onNext();
            return;
        }
        children.get(index).handle(request, new UriCallback() {
            @Override
            public void onNext() {
                next(request, index + 1, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }
}
