package com.smart.android.utils;

import android.util.Log;

/**
 * Log output under one tag. d, log and info print only in debug builds (Utils.init); errors
 * always print.
 */
public final class Logger {

    private static final String TAG = "smart";

    private Logger() {
    }

    public static void d(String msg) {
        if (Utils.isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        if (Utils.isDebug()) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (Utils.isDebug()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
