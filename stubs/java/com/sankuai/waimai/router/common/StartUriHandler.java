package com.sankuai.waimai.router.common;

import android.content.Intent;

import com.sankuai.waimai.router.components.DefaultActivityLauncher;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's StartUriHandler (see com.sankuai.waimai.router.Router), the last handler:
 * a URI with a scheme that an installed activity's intent filter accepts (ACTION_VIEW) is started
 * there; any other request goes on.
 */
public class StartUriHandler extends UriHandler {

    private static Intent viewIntent(UriRequest request) {
        return new Intent(Intent.ACTION_VIEW, request.getUri());
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return request.getUri().getScheme() != null
                && request.getContext().getPackageManager().resolveActivity(viewIntent(request), 0) != null;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        callback.onComplete(DefaultActivityLauncher.startActivity(request, viewIntent(request)));
    }
}
