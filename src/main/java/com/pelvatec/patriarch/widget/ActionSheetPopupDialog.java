/*
 * A bottom-anchored, full-width option sheet with two option buttons and a cancel button. The
 * public constructors apply the quick_option_dialog style and build the content view during
 * construction. A button click dismisses the sheet and then reports an index to the registered
 * OnQuickOptionClick. A touch on the sheet that no button takes just dismisses it.
 */
package com.pelvatec.patriarch.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvatec.patriarch.R;

@Deprecated
public class ActionSheetPopupDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionClick listener;

    private ActionSheetPopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds and wires the content view. Labels replace the layout's button texts only when at
     * least two are given, and an empty label keeps that button's layout text.
     */
    private View createContentView(String... labels) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_quick_option, null);
        // The no-title feature has to be requested before any content is set, and this runs before
        // the constructors call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches on the sheet's root view that no button consumes dismiss it, and returning true
        // consumes the event.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActionSheetPopupDialog.this.dismiss();
                return true;
            }
        });
        Button btnTake = (Button) contentView.findViewById(R.id.btn_take);
        btnTake.setOnClickListener(this);
        Button btnSelect = (Button) contentView.findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(this);
        if (labels != null && labels.length > 1) {
            if (!TextUtils.isEmpty(labels[0])) {
                btnTake.setText(labels[0]);
            }
            if (!TextUtils.isEmpty(labels[1])) {
                btnSelect.setText(labels[1]);
            }
        }
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return contentView;
    }

    public void onClick(View v) {
        // Cancel, or any other view, reports -1; btn_take reports 0 and btn_select reports 1.
        int which = -1;
        if (v.getId() == R.id.btn_take) {
            which = 0;
        } else if (v.getId() == R.id.btn_select) {
            which = 1;
        }
        // The sheet is already dismissed when the listener runs, and with no listener a click
        // still closes it.
        dismiss();
        if (listener != null) {
            listener.onOptionClick(v, which);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is set to the full display width in pixels, so with bottom gravity the sheet spans
        // the screen edge to edge at the bottom.
        p.width = (int) d.getWidth();
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionClickListener(OnQuickOptionClick listener) {
        this.listener = listener;
    }

    @SuppressLint({"InflateParams"})
    private ActionSheetPopupDialog(Context context, int theme) {
        super(context, theme);
        // A single empty label is fewer than two, so the layout's default button texts are kept.
        super.setContentView(createContentView(""));
    }

    @SuppressLint({"InflateParams"})
    private ActionSheetPopupDialog(Context context, int theme, String... labels) {
        super(context, theme);
        super.setContentView(createContentView(labels));
    }

    public ActionSheetPopupDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    public ActionSheetPopupDialog(Context context, String... labels) {
        this(context, R.style.quick_option_dialog, labels);
    }

    public interface OnQuickOptionClick {
        void onOptionClick(View view, int i);
    }
}
