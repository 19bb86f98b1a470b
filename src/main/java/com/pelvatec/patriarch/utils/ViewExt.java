/*
 * Installs a single-click listener on the view held by the weak reference. The Java listener is
 * adapted to a Kotlin lambda that returns Unit.
 */
package com.pelvatec.patriarch.utils;

import android.view.View;

import com.smart.android.vrecord.utils.ViewHelperKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * Click listeners that ignore a second tap within a second.
 */
public final class ViewExt {

    private ViewExt() {
    }

    public static void setDebouncedClickListener(WeakReference<View> viewRef, View.OnClickListener listener) {
        View view = viewRef.get();
        // A cleared reference installs nothing.
        if (view == null) {
            return;
        }
        ViewHelperKt.setOnSingleClickListener(view, v -> {
            listener.onClick(v);
            return Unit.INSTANCE;
        });
    }
}
