package com.sankuai.waimai.router.common;

/**
 * Stand-in for WMRouter's PageAnnotationHandler (see com.sankuai.waimai.router.Router): the
 * in-app page URIs (wm_router://page/...). This project annotates no page, so no table registers
 * one and its requests go on to the other handlers.
 */
public class PageAnnotationHandler extends UriAnnotationHandler {

    public PageAnnotationHandler() {
        super("wm_router", "page");
    }

    @Override
    public void lazyInit() {
    }
}
