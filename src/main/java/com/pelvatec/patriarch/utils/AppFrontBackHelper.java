/*
 * Counts started activities through the application's lifecycle callbacks. A start that takes the
 * count from 0 to 1 reports foreground, and a stop that takes it back to 0 reports background.
 * Only start and stop events affect the count. register must run before the first activity starts,
 * or the first stop takes the count below zero.
 */
package com.pelvatec.patriarch.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops).
 */
public class AppFrontBackHelper {

    private OnAppStatusListener listener;
    /**
     * Moving between two activities keeps this at 1 or more, because Android starts the new
     * activity before it stops the old one, so no background is reported.
     */
    private int startedCount;

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1 && listener != null) {
                listener.onAppForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0 && listener != null) {
                listener.onAppBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onAppForeground();

        void onAppBackground();
    }
}
