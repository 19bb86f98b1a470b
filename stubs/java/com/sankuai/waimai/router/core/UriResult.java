package com.sankuai.waimai.router.core;

/**
 * Result codes of the WMRouter stand-in (see com.sankuai.waimai.router.Router).
 */
public final class UriResult {

    public static final int CODE_SUCCESS = 200;
    /** Nothing handles the request, or the activity can't be found. */
    public static final int CODE_NOT_FOUND = 404;
    /** The activity may not be started by this app. */
    public static final int CODE_FORBIDDEN = 403;
    /** An interceptor or handler failed. */
    public static final int CODE_ERROR = 500;

    private UriResult() {
    }
}
