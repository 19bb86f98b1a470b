package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.regex.RegexAnnotationHandler;

/**
 * Stand-in for WMRouter's DefaultRootUriHandler (see com.sankuai.waimai.router.Router): pages
 * (priority 300), the generated path tables (200), regex entries (100), then StartUriHandler (-100);
 * failures are logged by DefaultOnCompleteListener.
 */
public class DefaultRootUriHandler extends RootUriHandler {

    private final PageAnnotationHandler pageHandler = new PageAnnotationHandler();
    private final UriAnnotationHandler uriHandler = new UriAnnotationHandler(null, null);
    private final RegexAnnotationHandler regexHandler = new RegexAnnotationHandler();

    public DefaultRootUriHandler(Context context) {
        super(context);
        addChildHandler(pageHandler, 300);
        addChildHandler(uriHandler, 200);
        addChildHandler(regexHandler, 100);
        addChildHandler(new StartUriHandler(), -100);
        setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
    }

    @Override
    public void lazyInit() {
        pageHandler.lazyInit();
        uriHandler.lazyInit();
        regexHandler.lazyInit();
    }
}
