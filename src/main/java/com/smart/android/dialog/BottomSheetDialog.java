/*
 * Bottom-anchored, full-width dialog that hosts one caller-supplied view inside the R.id.root
 * LinearLayout and reports its lifecycle through LifeCallback. Builder decides the view: an
 * explicit contentView wins over an inflated layoutRes. The callback order is onCreated after the
 * view is added, onStarted with the root on each show, and onStopped after each stop.
 */
package com.smart.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

@SuppressWarnings({"WeakerAccess"})
public class BottomSheetDialog extends BaseDialog {
    private View contentView;
    private LinearLayout rootLayout;
    private LifeCallback lifeCallback;

    public BottomSheetDialog(Context context) {
        this(context, R.style.CD_Dialog_BottomSheet);
    }

    // Package-private constructor that takes a theme; the public constructor passes the
    // bottom-sheet style.
    BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd_layout_dialog_bottom_sheet);
        rootLayout = findViewById(R.id.root);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // A null view leaves the root empty, and the callback can still fill rootLayout in
        // onStarted.
        if (null != contentView) {
            rootLayout.addView(contentView);
        }
        // Runs after the content view is added, so the callback can already look up its children.
        if (null != lifeCallback) {
            lifeCallback.onCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != lifeCallback) {
            lifeCallback.onStarted(this, rootLayout);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != lifeCallback) {
            lifeCallback.onStopped(this);
        }
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private LifeCallback lifeCallback;
        @LayoutRes
        private int layoutRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setLifeCallback(LifeCallback lifeCallback) {
            this.lifeCallback = lifeCallback;
            return this;
        }

        /**
         * For example, calling setLayoutRes(x) and setContentView(v) uses v. The layout is
         * inflated with a null parent, so its root's layout_ attributes are ignored.
         */
        public BottomSheetDialog build() {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.context);
            View view = this.contentView;
            // A layoutRes of 0 or less counts as unset.
            if (null == view && layoutRes > 0) {
                view = LayoutInflater.from(context).inflate(layoutRes, null);
            }
            bottomSheetDialog.contentView = view;
            bottomSheetDialog.lifeCallback = this.lifeCallback;
            return bottomSheetDialog;
        }
    }

    public interface LifeCallback {
        void onCreated(Dialog dialog, Bundle bundle);

        void onStarted(Dialog dialog, View rootView);

        void onStopped(Dialog dialog);
    }
}
