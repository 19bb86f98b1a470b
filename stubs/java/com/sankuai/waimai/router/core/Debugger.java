package com.sankuai.waimai.router.core;

import android.util.Log;

/**
 * Stand-in for WMRouter's Debugger (see com.sankuai.waimai.router.Router): with logging on, each
 * request and its result are logged; with debugging on, a failure to load the generated tables
 * is thrown instead of logged.
 */
public final class Debugger {

    private static final String TAG = "WMRouter";
    private static boolean enableLog;
    private static boolean enableDebug;

    private Debugger() {
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    public static void i(String message) {
        if (enableLog) {
            Log.i(TAG, message);
        }
    }

    public static void fatal(String message, Throwable t) {
        if (enableDebug) {
            throw new IllegalStateException(message, t);
        }
        Log.e(TAG, message, t);
    }
}
