/*
 * Two-button confirmation dialog with an optional title and message. The setters only store values
 * in fields. onCreate then inflates the layout, applies touchOutsideCancel, binds the views,
 * applies the texts and attaches the button listeners, in that order, because the last two steps
 * need the bound views. Values set after onCreate are not applied, except setDismissible, which
 * acts on the dialog immediately.
 */
package com.smart.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

@SuppressWarnings("unused")
public class MyDialog extends AlertDialog {
    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView messageView;
    private String yesText;
    private String noText;
    private String message;
    private String title;
    private boolean hideNoButton;
    /**
     * Defaults to false, and it is read once in onCreate.
     */
    private boolean touchOutsideCancel;
    private onNoOnclickListener noListener;
    private onYesOnclickListener yesListener;

    public MyDialog(Context context) {
        super(context, R.style.CD_Dialog);
    }

    public MyDialog setHideNoButton(boolean hideNoButton) {
        this.hideNoButton = hideNoButton;
        return this;
    }

    public MyDialog setMessageText(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd_dialog_my_dialog);
        setCanceledOnTouchOutside(touchOutsideCancel);
        bindViews();
        applyTexts();
        bindListeners();
    }

    private void bindListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog first and then calls its listener, if one is
                // set.
                MyDialog.this.dismiss();
                if (yesListener != null) {
                    yesListener.onYesClicked();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
                if (noListener != null) {
                    noListener.onNoClicked();
                }
            }
        });
    }

    private void bindViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleView = findViewById(R.id.tvtitle);
        messageView = findViewById(R.id.message);
        // Hiding the no button does not remove its listener.
        if (hideNoButton) {
            noButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null text keeps the earlier text or the layout's default, but the listener is replaced
     * even when it is null.
     */
    public MyDialog setNoButton(String text, onNoOnclickListener listener) {
        if (null != text) {
            this.noText = text;
        }
        this.noListener = listener;
        return this;
    }

    public MyDialog setYesButton(String text, onYesOnclickListener listener) {
        if (null != text) {
            this.yesText = text;
        }
        this.yesListener = listener;
        return this;
    }

    public MyDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * Null values leave the layout's text; the title view is made visible only for a non-empty
     * title.
     */
    private void applyTexts() {
        if (null != message) {
            messageView.setText(message);
        }
        if (null != yesText) {
            yesButton.setText(yesText);
        }
        if (null != noText) {
            noButton.setText(noText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public MyDialog setTouchOutsideCancel(boolean touchOutsideCancel) {
        this.touchOutsideCancel = touchOutsideCancel;
        return this;
    }

    public MyDialog setDismissible(boolean dismissible) {
        // Passes straight to Dialog.setCancelable, so unlike the other setters it takes effect
        // even after the dialog is created.
        setCancelable(dismissible);
        return this;
    }

    public interface onYesOnclickListener {
        void onYesClicked();
    }

    public interface onNoOnclickListener {
        void onNoClicked();
    }
}
