package com.smart.android.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context from Utils.init. Empty text shows nothing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text) || Utils.getContext() == null) {
            return;
        }
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
