package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context and the debug flag for the other utils (ToastUtils, Logger,
 * FileUtils). Call init once from Application.onCreate.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static boolean debug;

    private Utils() {
    }

    public static void init(Context appContext, boolean debugEnabled) {
        context = appContext.getApplicationContext();
        debug = debugEnabled;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }
}
