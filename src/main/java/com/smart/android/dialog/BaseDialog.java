/*
 * Dialog base whose show and dismiss only take effect when Utils.isMainThread() returns true. On
 * any other thread, the RuntimeException thrown for that case is caught by the same try and
 * dropped, so the call does nothing.
 */
package com.smart.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, @SuppressWarnings("unused") DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss() itself are swallowed too, so callers never see a
        // failure.
        try {
            if (Utils.isMainThread()) {
                super.dismiss();
            } else {
                throw new RuntimeException("dialog不能在非UI线程进行dismiss操作: " + Thread.currentThread());
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void show() {
        try {
            if (Utils.isMainThread()) {
                super.show();
            } else {
                throw new RuntimeException("dialog不能在非UI线程进行show操作: " + Thread.currentThread());
            }
        } catch (Exception ignore) {
        }
    }
}
