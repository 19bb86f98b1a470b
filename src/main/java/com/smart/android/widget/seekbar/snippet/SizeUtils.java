package com.smart.android.widget.seekbar.snippet;

import android.content.Context;

/**
 * dp to px for the seek bar's sizes.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
