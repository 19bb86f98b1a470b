package com.smart.android.dialog;

import android.os.Looper;

/**
 * Thread checks for the dialogs.
 */
final class Utils {

    private Utils() {
    }

    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
