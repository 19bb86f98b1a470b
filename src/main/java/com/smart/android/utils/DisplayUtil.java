/*
 * Converts between dp, sp and pixels and reads the screen size, all from the context's current
 * display metrics.
 */
package com.smart.android.utils;

import android.content.Context;

/**
 * dp, sp and screen size conversions from the context's display metrics.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 10dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int px2sp(Context context, int px) {
        // The same rounding applies here: 42px at scaledDensity 3 gives 14sp.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
