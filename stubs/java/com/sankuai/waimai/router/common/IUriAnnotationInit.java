package com.sankuai.waimai.router.common;

/**
 * Stand-in for WMRouter's IUriAnnotationInit (see com.sankuai.waimai.router.Router): a generated
 * table that registers its paths on the handler.
 */
public interface IUriAnnotationInit {

    void init(UriAnnotationHandler handler);
}
