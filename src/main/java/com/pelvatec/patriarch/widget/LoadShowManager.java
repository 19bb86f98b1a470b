/*
 * Shows and hides three app-wide loading dialogs held in static fields: a wrap-size spinner, a
 * wrap-size normal variant and a full-window one for saving pictures. Each show method first
 * dismisses and drops its previous dialog, then builds a new one bound to the given context. It
 * shows that dialog only when the context is an Activity that is not finishing. The plain loading
 * dialog can take a dismiss listener or a cancelable setting, but only while a current instance
 * exists.
 */
package com.pelvatec.patriarch.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.pelvatec.patriarch.R;

@Deprecated
public class LoadShowManager {
    /**
     * There is one shared instance per kind, and a later show replaces the dialog made from an
     * earlier context.
     */
    static Dialog loadingDialog;
    static Dialog normalLoadingDialog;
    static Dialog savePicLoadingDialog;

    public static void showLoading(Context context) {
        // This always clears the field, so the null check below always builds a fresh dialog for
        // this context.
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.loadingDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
            loadingDialog.requestWindowFeature(1);
            loadingDialog.setContentView(R.layout.loadinglay);
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // -2 is WRAP_CONTENT for both dimensions.
            lp.height = -2;
            lp.width = -2;
            window.setAttributes(lp);
            loadingDialog.setCanceledOnTouchOutside(false);
            window.setGravity(Gravity.CENTER);
        }
        // FragmentActivity is an Activity, so this returns unless the context is an Activity that
        // is not finishing. An application or service context therefore never shows the dialog.
        if ((!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) && (!(context instanceof Activity) || ((Activity) context).isFinishing())) {
            return;
        }
        // Right after the rebuild the dialog is not showing, so show() runs.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.show();
        }
    }

    public static void showNormalLoading(Context context) {
        dismissNormalLoading();
        if (normalLoadingDialog == null) {
            normalLoadingDialog = new Dialog(context, R.style.loadingDialog);
            normalLoadingDialog.requestWindowFeature(1);
            normalLoadingDialog.setContentView(R.layout.loadinglay_nomal);
            Window window = normalLoadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = -2;
            lp.width = -2;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
        if ((!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) && (!(context instanceof Activity) || ((Activity) context).isFinishing())) {
            return;
        }
        if (normalLoadingDialog.isShowing()) {
            normalLoadingDialog.dismiss();
        } else {
            normalLoadingDialog.show();
        }
    }

    public static void showSavePicLoading(Context context) {
        dismissSavePicLoading();
        if (savePicLoadingDialog == null) {
            savePicLoadingDialog = new Dialog(context, R.style.loadingDialog);
            savePicLoadingDialog.requestWindowFeature(1);
            savePicLoadingDialog.setContentView(R.layout.loadinglay_savepic);
            Window window = savePicLoadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // -1 is MATCH_PARENT, so this dialog fills the window.
            lp.height = -1;
            lp.width = -1;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
        if ((!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) && (!(context instanceof Activity) || ((Activity) context).isFinishing())) {
            return;
        }
        if (savePicLoadingDialog.isShowing()) {
            savePicLoadingDialog.dismiss();
        } else {
            savePicLoadingDialog.show();
        }
    }

    public static void dismissNormalLoading() {
        try {
            // Only a showing dialog is dismissed. An exception from dismiss skips the null
            // assignment and is swallowed.
            if (!(normalLoadingDialog == null || !normalLoadingDialog.isShowing() || normalLoadingDialog == null)) {
                normalLoadingDialog.dismiss();
            }
            normalLoadingDialog = null;
        } catch (Exception e) {
        }
    }

    public static void dismissSavePicLoading() {
        try {
            if (!(savePicLoadingDialog == null || !savePicLoadingDialog.isShowing() || savePicLoadingDialog == null)) {
                savePicLoadingDialog.dismiss();
            }
            savePicLoadingDialog = null;
        } catch (Exception e) {
        }
    }

    public static void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // A null listener is ignored rather than clearing one already set, and nothing happens
        // while no dialog exists.
        if (listener != null && loadingDialog != null) {
            loadingDialog.setOnDismissListener(listener);
        }
    }

    public static void setLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.setCancelable(cancelable);
        }
    }

    /**
     * Unlike the other two dismiss methods, this one lets exceptions from dismiss reach the
     * caller.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
