/*
 * Detects the soft keyboard on each layout pass by measuring how far the window's visible frame
 * bottom sits above the screen height in DisplayMetricsHolder's legacy metrics. A gap over 60 dp
 * counts as shown, and it is reported with its height to an OnKeyboardChangedListener. When the
 * gap falls back, hidden is reported once.
 */
package com.pelvatec.patriarch.ui.record.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private int lastKeyboardHeight = 0;
    private View rootView;
    private final Rect visibleFrame;
    private final int keyboardThreshold;
    private OnKeyboardChangedListener keyboardListener;

    public GlobalLayoutListener(View rootView, OnKeyboardChangedListener listener) {
        this.rootView = rootView;
        // Must run before dpToPx below, which reads the legacy metrics that this call initializes.
        DisplayMetricsHolder.ensureInitialized(this.rootView.getContext().getApplicationContext());
        visibleFrame = new Rect();
        keyboardThreshold = (int) PixelUtil.dpToPx(60.0F);
        keyboardListener = listener;
    }

    /**
     * Stops the callbacks. Added before the view was attached, this listener sits on the window's
     * observer, so it is taken off the activity's decor view as well.
     */
    public void remove(@Nullable Activity activity) {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    private void notifyKeyboardChange() {
        rootView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        int heightDiff = DisplayMetricsHolder
                .getLegacyMetrics()
                .heightPixels - visibleFrame.bottom;
        // Repeated layouts with the same gap stay silent, but a resized keyboard reports again.
        // Example at density 3: the threshold is 180 px. A screen height of 2160 with a visible
        // bottom of 1300 gives 860, reported as shown. A later bottom of 2160 gives 0, reported
        // once as hidden with height 0.
        if (lastKeyboardHeight != heightDiff && heightDiff > keyboardThreshold) {
            lastKeyboardHeight = heightDiff;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(true, lastKeyboardHeight, visibleFrame.width(), visibleFrame.bottom);
            }
        } else if (lastKeyboardHeight != 0 && heightDiff <= keyboardThreshold) {
            lastKeyboardHeight = 0;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(false, lastKeyboardHeight, visibleFrame.width(), visibleFrame.bottom);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) return;
        notifyKeyboardChange();
    }
}
