/*
 * A non-cancelable upgrade prompt shows message text and an "upgrade now" button, plus an optional
 * skip link. Setters must run before the first show: showSkip is read in onCreate, while content,
 * button background and text color are applied in onStart each time the dialog starts. The now
 * button only forwards the click and leaves the dialog open. The skip link dismisses the dialog
 * before notifying its listener.
 */
package com.galterel.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

public class UpgradeDialog extends Dialog implements View.OnClickListener {
    /**
     * Zero keeps the layout's text color; only positive resource ids are applied.
     */
    private int textColorRes;

    /**
     * Applies the library's DialogUpgrade style.
     */
    public UpgradeDialog(@NonNull Context context) {
        super(context, R.style.DialogUpgrade);
    }

    private OnUpgradeNowClickListener nowClickListener;
    private String content;
    private boolean showSkip;

    private TextView tvContent;
    private Button nowButton;

    private UpgradeManager.OnUpgradeSkipClickListener skipClickListener;

    /**
     * Returns this so calls can be chained after construction.
     */
    public UpgradeDialog setSkipClickListener(UpgradeManager.OnUpgradeSkipClickListener skipClickListener) {
        this.skipClickListener = skipClickListener;
        return this;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upgrade_btn_now) {
            if (nowClickListener != null) {
                nowClickListener.onNowClick(v);
            }
        } else if (v.getId() == R.id.tv_skip) {
            // Dismisses first, so the skip listener runs with the dialog already closing.
            dismiss();
            if (skipClickListener != null) {
                skipClickListener.onSkipClick(v);
            }
        }

    }

    public UpgradeDialog setNowClickListener(UpgradeDialog.OnUpgradeNowClickListener nowClickListener) {
        this.nowClickListener = nowClickListener;
        return this;
    }

    protected UpgradeDialog(@NonNull Context context,  boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context,  cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_layout_dialog);
        tvContent = findViewById(R.id.upgrade_tv_content);
        nowButton = findViewById(R.id.upgrade_btn_now);
        findViewById(R.id.upgrade_btn_now).setOnClickListener(this);
        // Set in onCreate, so it overrides any cancelable flag given to the protected constructor;
        // back presses and outside touches cannot close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Read once when the view is built, so changing showSkip after the first show has no
        // effect.
        if (showSkip){
            findViewById(R.id.tv_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_skip).setOnClickListener(this);

        }else{
            // INVISIBLE keeps the skip view's space in the layout, unlike GONE, and no click
            // listener is attached.
            findViewById(R.id.tv_skip).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zero keeps the layout's button background; only positive ids are applied.
     */
    private int backgroundRes;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so new content set between shows is displayed.
        tvContent.setText(content);
        if (backgroundRes > 0) {
            nowButton.setBackgroundResource(backgroundRes);
        }
        if (textColorRes > 0) {
            nowButton.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        }
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public UpgradeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Takes effect only if called before the dialog is first shown.
     */
    public void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
    }

    public interface OnUpgradeNowClickListener {
        void onNowClick(View view);
    }

    public UpgradeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }


}
