package com.pelvatec.patriarch.ui.record.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

/**
 * Static state for the process. legacyMetrics is the Resources' own DisplayMetrics object; metrics
 * is a separate copy holding the full display size.
 */
public class DisplayMetricsHolder {
    private static @Nullable DisplayMetrics legacyMetrics;
    private static @Nullable
    DisplayMetrics metrics;

    public static void initMetrics(Context context) {
        DisplayMetrics metricsTemp;
        metricsTemp = context.getResources().getDisplayMetrics();
        // Stored by reference, so later changes to the Resources metrics show through
        // legacyMetrics.
        setLegacyMetrics(metricsTemp);

        // Intentionally do a deep copy so that we'll have the real metrics, while keeping
        // legacyMetrics with the metrics previously were.
        metricsTemp = new DisplayMetrics();
        // The copy must happen before getRealMetrics writes into it, or the legacy values would be
        // overwritten.
        metricsTemp.setTo(legacyMetrics);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            throw new AssertionError();
        }
        Display display = windowManager.getDefaultDisplay();
        // For APIs lower than 17, we get the real display size by reflection.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metricsTemp);
        } else {
            // Below API 17 the raw size is read by reflection, and any failure is rethrown as a
            // RuntimeException.
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                metricsTemp.widthPixels = (Integer) mGetRawW.invoke(display);
                metricsTemp.heightPixels = (Integer) mGetRawH.invoke(display);
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            }
        }

        setMetrics(metricsTemp);
    }

    public static void setLegacyMetrics(DisplayMetrics metrics) {
        legacyMetrics = metrics;
    }

    /**
     * Check whether DisplayMetrics have been initialized or not.
     * If they have, do nothing. Otherwise, initialize
     * the DisplayMetrics.
     *
     * @param context the global application context
     */
    public static void ensureInitialized(Context context) {
        // Only metrics is checked, and once set it is never refreshed here, for example after
        // rotation.
        if (getMetrics() != null) {
            // Already initialized
            return;
        }
        initMetrics(context);
    }

    @Deprecated
    public static DisplayMetrics getLegacyMetrics() {
        return legacyMetrics;
    }

    public static void setMetrics(DisplayMetrics metrics) {
        DisplayMetricsHolder.metrics = metrics;
    }

    public static DisplayMetrics getMetrics() {
        return metrics;
    }
}
