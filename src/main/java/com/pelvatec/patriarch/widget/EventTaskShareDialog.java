/*
 * A full-screen share dialog on a black background with a details button, two share targets and a
 * close button, each reported to an OnClickShreListener. Click handlers are attached in onStart,
 * after onCreate has set the content view. When built through Builder, neither the back key nor an
 * outside touch closes it. The close button dismisses the dialog itself only when no listener is
 * set.
 */
package com.pelvatec.patriarch.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.smart.android.dialog.BaseDialog;
import com.pelvatec.patriarch.R;

public class EventTaskShareDialog extends BaseDialog {
    public OnClickShreListener listener;


    public interface OnClickShreListener {
        void onShare(Dialog dlg, int action);

        void onDetails(Dialog dlg);

        void onClose(Dialog dlg);
    }


    /**
     * @param context Context
     */
    public EventTaskShareDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    /**
     * @param context  Context
     * @param themeResId Style resource id
     */
    public EventTaskShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_eventtask_share);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height match the parent and the decor padding is zeroed, so the layout covers
        // the whole window.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(getContext().getResources().getColor(R.color.black));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, and each call replaces the handlers set before.
        findViewById(R.id.btn_details).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetails(EventTaskShareDialog.this);
            }
        });
        findViewById(R.id.tvwx).setOnClickListener(v -> {
            if (listener != null) {
                // Action 0 is sent for the tvwx view and action 1 for tvwx_circle; the details and
                // share buttons never dismiss the dialog themselves.
                listener.onShare(EventTaskShareDialog.this, 0);
            }
        });
        findViewById(R.id.tvwx_circle).setOnClickListener(v -> {
            if (listener != null) {
                listener.onShare(EventTaskShareDialog.this, 1);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose(EventTaskShareDialog.this);
            } else {
                EventTaskShareDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static class Builder {
        private OnClickShreListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnClickShreListener listener) {
            this.listener = listener;
            return this;
        }


        public EventTaskShareDialog build() {
            EventTaskShareDialog dialog = new EventTaskShareDialog(context);

            // Both flags are off, so the back key and outside touches leave the dialog open.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.listener = listener;
            return dialog;
        }
    }

    public static EventTaskShareDialog create(Builder builder) {
        return builder.build();
    }

}
