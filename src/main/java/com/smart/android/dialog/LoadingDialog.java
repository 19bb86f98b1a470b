/*
 * Centred, wrap-content progress dialog with an optional message. The constructor and fromContext
 * create it without a builder; Builder.build goes through fromBuilder, which keeps the builder.
 * onCreate chooses the layout from the builder, and onStart copies builder.message into
 * tv_message. setMessage on a dialog that has no builder creates a private one only to hold the
 * text, so the message has to be set before the dialog starts.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

@SuppressWarnings({"WeakerAccess", "unused"})
public class LoadingDialog extends BaseDialog {
    private Builder builder;//创建的时候传入了builder，则创建loadingDialog的来源是builder模式
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.CD_Dialog_Loading);
    }

    public static LoadingDialog fromContext(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog fromBuilder(Builder builder) {
        // The dialog keeps a reference to the builder, so builder changes made before show still
        // take effect.
        final LoadingDialog dialog = new LoadingDialog(builder.context);
        dialog.builder = builder;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != builder) {
            // Priority is layoutRes, then contentView, then the Success layout, then the default.
            // For example, if both layoutRes and contentView are set, layoutRes is used.
            if (builder.layoutRes > 0) {
                setContentView(builder.layoutRes);
            } else if (builder.contentView != null) {
                setContentView(builder.contentView);
            } else if (builder.style == Style.Success) {
                setContentView(R.layout.cd_dialog_loading_str);
            } else {
                setContentView(R.layout.cd_dialog_loading);
            }
        } else {
            setContentView(R.layout.cd_dialog_loading);
        }
        // May be null for a custom layout that has no tv_message; onStart checks for this.
        messageView = findViewById(R.id.tv_message);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        //设置成不能通过点击空白处取消
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every show, so a message set between shows appears the next time. An empty
        // message leaves the view as the layout defines it.
        if (null != messageView && null != builder && !TextUtils.isEmpty(builder.message)) {
            messageView.setText(builder.message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        // The Success style ignores messages. A builder made here has null context and style, so
        // onCreate falls through to the default layout.
        if (builder != null && builder.style == Style.Success) {
            /*不支持*/
            return;
        }
        if (builder == null) {
            builder = new Builder();
        }
        builder.message = message;
    }

    // Resolves the string through the dialog's own context, not the builder's, which may be null.
    public void setMessage(@StringRes int message) {
        setMessage(getContext().getString(message));
    }

    public enum Style {
        Loading, Success
    }

    // The public constructor needs a context for setMessage(int). The private constructor exists
    // only for the lazily created holder in the dialog's setMessage.
    public static class Builder {
        private CharSequence message;
        private Context context;
        private Style style;
        @LayoutRes
        private int layoutRes;
        private View contentView;

        private Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(@StringRes int messageRes) {
            message = context.getString(messageRes);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public LoadingDialog build() {
            return LoadingDialog.fromBuilder(this);
        }
    }
}
