package com.pelvatec.patriarch.ui.record.keyboard;

import android.util.TypedValue;

/**
 * All conversions read legacyMetrics, so DisplayMetricsHolder must be initialized first.
 */
public class PixelUtil {
    public static float dpToPx(final double dpValue) {
        return dpToPx((float) dpValue);
    }

    public static float dpToPx(final float dpValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                DisplayMetricsHolder.getLegacyMetrics());
    }

    public static float spToPx(final float spValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                DisplayMetricsHolder.getLegacyMetrics());
    }

    public static float pxToDip(final float pxValue) {
        // At density 3, 90px gives 30.
        return pxValue / DisplayMetricsHolder.getLegacyMetrics().density;
    }

    /**
     * Wrapper around spToPx that accepts double values.
     *
     * @param spValue value in sp to convert to pixels
     * @return value converted to pixels
     */
    public static float spToPx(final double spValue) {
        return spToPx((float) spValue);
    }
}
