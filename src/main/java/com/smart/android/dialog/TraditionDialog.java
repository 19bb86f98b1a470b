/*
 * Builds and shows a centered dialog with a title, a message and one or two buttons, configured
 * through the nested Builder. The Builder collects values on itself, and applyTo copies them into
 * the dialog's fields. The dialog then reads those fields in two lifecycle steps. onCreate sets
 * the default or custom layout and picks which positive button is active, and onStart pushes text,
 * colors, sizes, padding and click handling onto the views it found. onStart runs on every show,
 * so it is written to be repeatable, and clicks return through onClick to the stored listeners.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.annotation.StringRes;

import com.smart.android.utils.DisplayUtil;

/**
 * 传统样式的Dialog
 */
public class TraditionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional view shown in the content container in place of the plain message TextView;
     * subclass builders set it directly after applyTo, as TraditionInputDialog.Builder does.
     */
    protected View messageView;
    //用户自己传的自定义布局
    private View customView;

    /**
     * Found in onCreate; each can be null when a custom layout lacks its id, which is why every
     * later use is null-checked.
     */
    private TextView titleView;
    private TextView messageTextView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * onClick calls these with this dialog and 1 (positive) or 0 (negative); when one is null,
     * that button's click only dismisses.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private LinearLayout contentContainer;
    private View divisionView;
    private View titleContainer;

    // 内容部分的padding值
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;


    @Px
    private int titleTextSize;

    @Px
    private int messageTextSize;

    @ColorInt
    private int messageColor = Color.parseColor("#333333");

    @ColorInt
    private int titleColor = Color.parseColor("#333333");

    @Px
    private int positiveTextSize;

    @Px
    private int negativeTextSize;

    @ColorInt
    private int positiveColor = Color.parseColor("#333333");

    @ColorInt
    private int negativeColor = Color.parseColor("#333333");

    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;

    /**
     * Read in onCreate to choose between the single positive button and the positive/negative
     * pair.
     */
    private boolean singleButton;

    /**
     * When true, onStart hides the division view; false leaves it as the layout defines it.
     */
    private boolean hideDivider;

    // 信息的位置
    // Gravity.LEFT   Gravity.CENTER_VERTICAL   Gravity.RIGHT
    // 行居中    Gravity.CENTER_HORIZONTAL   文字居中   Gravity.CENTER
    private int gravity;


    public TraditionDialog(Context context) {
        this(context, R.style.CD_Dialog);
    }

    public TraditionDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set here, after super, so that onStart can look up and fill in the views.
        super.onCreate(savedInstanceState);
        // A custom view replaces the whole default layout, so findViewById returns null for any id
        // it does not contain.
        if (customView != null) {
            setContentView(customView);
        } else {
            setContentView(R.layout.cd_layout_dialog_tradition);
        }

        titleContainer = findViewById(R.id.ll_title);
        titleView = findViewById(R.id.tv_title);
        divisionView = findViewById(R.id.view_division);
        contentContainer = findViewById(R.id.ll_content_container);
        // Looked up before the branch, so in single-button mode negativeButton keeps this lookup
        // and onStart still styles and wires it if the layout has one.
        negativeButton = findViewById(R.id.btn_negative);
        View multiButton = findViewById(R.id.rl_multi_button);
        // Either way, positiveButton ends up as exactly one of btn_single_positive or
        // btn_positive, and the other group is hidden or shown to match.
        if (singleButton) {
            if (multiButton != null) {
                multiButton.setVisibility(View.GONE);
            }
            positiveButton = findViewById(R.id.btn_single_positive);
            if (positiveButton != null) {
                positiveButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (multiButton != null) {
                multiButton.setVisibility(View.VISIBLE);
            }
            positiveButton = findViewById(R.id.btn_positive);
            negativeButton = findViewById(R.id.btn_negative);
        }

        // 窗口居中显示 背景样式由主题控制
        Window window = getWindow();
        // getWindow can return null, so centering is only applied when a window exists.
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onStart() {
        // Runs on each show after onCreate, so every builder setting is re-applied here rather
        // than once.
        super.onStart();
        // An empty or null title leaves the title container at whatever visibility the layout
        // gives it; it is only forced visible when there is text.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            if (titleContainer != null) {
                titleContainer.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            // The default of 0 keeps the layout's text size; only positive values override it.
            if (titleTextSize > 0) {
                titleView.setTextSize(titleTextSize);
            }
        }

        if (divisionView != null && hideDivider) {
            divisionView.setVisibility(View.GONE);
        }

        if (contentContainer != null) {
            // 0 means unset, so each side falls back to DisplayUtil.dip2px(getContext(), 16), and an
            // explicit padding of 0 cannot be kept. Left and right are never assigned anywhere
            // else in this class, so they always take this fallback.
            if(paddingTop == 0){
                paddingTop = DisplayUtil.dip2px(getContext(), 16);
            }
            if (paddingBottom == 0) {
                paddingBottom = DisplayUtil.dip2px(getContext(), 16);
            }
            if (paddingLeft == 0) {
                paddingLeft = DisplayUtil.dip2px(getContext(), 16);
            }
            if (paddingRight == 0) {
                paddingRight = DisplayUtil.dip2px(getContext(), 16);
            }

            contentContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            if (messageView != null) {
                // A View can have only one parent, and addView throws if it already has one. A
                // view still attached elsewhere, for example to an earlier dialog from the same
                // builder, is therefore detached first. If it is already in this container it is
                // left in place, so showing the dialog again does not add it twice.
                if (messageView.getParent() != contentContainer) {
                    if (messageView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) messageView.getParent()).removeView(messageView);
                    }
                    contentContainer.addView(messageView);
                }
            } else {
                // Created only on the first show and kept in the field, so later onStart calls
                // reuse it instead of adding a second TextView.
                if (messageTextView == null) {
                    messageTextView = new TextView(getContext());
                    contentContainer.addView(messageTextView);
                }
                // The builder defaults this to Gravity.CENTER; a dialog not configured through
                // applyTo keeps 0 here.
                messageTextView.setGravity(gravity);
                messageTextView.setText(message);
                if (messageTextSize > 0) {
                    messageTextView.setTextSize(messageTextSize);
                }
                messageTextView.setTextColor(messageColor);
            }
        }


        if (negativeButton != null) {
            // Empty text keeps the button label from the layout, so a builder without button text
            // still shows the layout's own wording.
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            }

            negativeButton.setTextColor(negativeColor);
            if (negativeTextSize > 0) {
                negativeButton.setTextSize(negativeTextSize);
            }

            // Both buttons share this dialog as their click listener; onClick tells them apart by
            // view id.
            negativeButton.setOnClickListener(this);
        }

        if (positiveButton != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            }

            positiveButton.setTextColor(positiveColor);
            if (positiveTextSize > 0) {
                positiveButton.setTextSize(positiveTextSize);
            }

            positiveButton.setOnClickListener(this);
        }

    }

    /**
     * These getters return null before onCreate has run and when the layout lacks the id.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    @Override
    public void onClick(View v) {
        // Either positive id counts, because onCreate wires only one of them, depending on
        // singleButton.
        if (v.getId() == R.id.btn_positive || v.getId() == R.id.btn_single_positive) {
            if (positiveListener != null) {
                // When a listener is set, nothing here dismisses the dialog, so the listener must
                // call dismiss itself if it wants the dialog closed.
                positiveListener.onClick(TraditionDialog.this, 1);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.btn_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(TraditionDialog.this, 0);
            } else {
                dismiss();
            }
        }
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    /**
     * onClick reads the field at click time, so a subclass may replace the handler any time before
     * the click; TraditionInputDialog does so in onCreate.
     */
    protected void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /**
     * Uses every builder default: no title, a null message, default padding, #333333 text colors
     * and centered message gravity.
     */
    public static TraditionDialog create(Context context) {
        return new Builder(context).create();
    }

    public static TraditionDialog create(@NonNull Builder builder) {
        return builder.create();
    }

    /**
     * Holds settings on itself and copies them into a new dialog in create. It keeps no reference
     * to the dialogs it makes, so one builder can create several. Any views it inflated or was
     * given are shared among those dialogs.
     */
    public static class Builder {

        private View messageView;

        @Dimension(unit = Dimension.DP)
        private int paddingTop;
        @Dimension(unit = Dimension.DP)
        private int paddingBottom;

        private boolean singleButton;

        private Context context;
        // 自定义布局View
        private View customView;
        // 标题
        private CharSequence title;
        @Px
        private int titleTextSize;
        @ColorInt
        private int titleColor = Color.parseColor("#333333");

        // 显示信息
        private CharSequence message;
        // 信息的位置
        // Gravity.LEFT   Gravity.CENTER_VERTICAL   Gravity.RIGHT
        // 行居中    Gravity.CENTER_HORIZONTAL   文字居中   Gravity.CENTER
        // 默认居中
        private int gravity = Gravity.CENTER;
        // 字体颜色
        @ColorInt
        private int messageColor = Color.parseColor("#333333");
        @Px
        private int messageTextSize;


        @ColorInt
        private int positiveColor = Color.parseColor("#333333");
        @Px
        private int positiveTextSize;
        private CharSequence positiveText;
        private OnClickListener positiveListener;

        @ColorInt
        private int negativeColor = Color.parseColor("#333333");
        @Px
        private int negativeTextSize;
        private CharSequence negativeText;
        private OnClickListener negativeListener;

        private boolean hideDivider;


        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setMessageColor(@ColorInt int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setTitleTextSize(@Px int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setMessageTextSize(@Px int messageTextSize) {
            this.messageTextSize = messageTextSize;
            return this;
        }

        /**
         * One-way: this builder has no setter that clears the flag again.
         */
        public Builder hideDivider() {
            this.hideDivider = true;
            return this;
        }

        public Builder setPositiveColor(@ColorInt int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setPositiveTextSize(@Px int positiveTextSize) {
            this.positiveTextSize = positiveTextSize;
            return this;
        }

        public Builder setNegativeColor(@ColorInt int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setNegativeTextSize(@Px int negativeTextSize) {
            this.negativeTextSize = negativeTextSize;
            return this;
        }

        /**
         * setCustomView and setCustomLayout write the same field, so whichever is called last
         * wins.
         */
        public Builder setCustomView(View view) {
            customView = view;
            return this;
        }

        public Builder setSingleButton() {
            this.singleButton = true;
            return this;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Inflated immediately with a null parent, so the root element's layout_ attributes from
         * the XML are not applied.
         */
        public Builder setCustomLayout(@LayoutRes int layoutResId) {
            customView = LayoutInflater.from(context).inflate(layoutResId, null);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The string is resolved right away with the builder's context and stored as plain text.
         */
        public Builder setTitleRes(@StringRes int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        /**
         * @param padding 单位dp
         */
        public Builder setPaddingTop(@Dimension(unit = Dimension.DP) int padding) {
            // Stores the result of DisplayUtil.dip2px, not the raw argument. A result of 0 still makes the
            // dialog use its default padding.
            this.paddingTop = DisplayUtil.dip2px(context, padding);
            return this;
        }

        /**
         * @param padding 单位dp
         */
        public Builder setPaddingBottom(@Dimension(unit = Dimension.DP) int padding) {
            this.paddingBottom = DisplayUtil.dip2px(context, padding);
            return this;
        }

        /**
         * Example: setMessageWithGravity(text, Gravity.LEFT) left-aligns the message, while plain
         * setMessage keeps the Gravity.CENTER default or whatever gravity was set earlier.
         */
        public Builder setMessageWithGravity(CharSequence message, int gravity) {
            this.message = message;
            this.gravity = gravity;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(@StringRes int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        /**
         * A message view takes priority over message text. onStart adds the view and skips the
         * message TextView entirely, so the message, gravity, size and color settings are then
         * ignored.
         */
        public Builder setMessageLayout(@LayoutRes int layoutRes) {
            messageView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        /**
         * Lets subclass builders check whether a message view was supplied;
         * TraditionInputDialog.Builder uses it to fall back to its own layout.
         */
        public View getMessageView() {
            return messageView;
        }

        public Builder setMessageView(View messageView) {
            this.messageView = messageView;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * The listener may be null, in which case a positive click only dismisses the dialog.
         */
        public Builder setPositiveButton(CharSequence positiveText, OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButtonRes(@StringRes int positiveTextRes, OnClickListener positiveListener) {
            return setPositiveButton(context.getString(positiveTextRes), positiveListener);
        }

        /**
         * The methods ending in 2 do the work, and setNegativeText and setNegativeButton forward
         * to them, so overriding those two changes both entry points.
         */
        public Builder setNegativeText2(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeButton2(CharSequence negativeText, OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButtonRes(@StringRes int negativeTextRes, OnClickListener negativeListener) {
            return setNegativeButton2(context.getString(negativeTextRes), negativeListener);
        }

        public Builder setNegativeText(CharSequence negativeText) {
            return setNegativeText2(negativeText);
        }

        public Builder setNegativeButton(CharSequence negativeText, OnClickListener negativeListener) {
            return setNegativeButton2(negativeText, negativeListener);
        }

        /**
         * Copies every shared setting onto the dialog's fields. It is protected so subclass
         * builders can reuse it for their own dialog type and then add their own fields. It must
         * run before the dialog is shown, because onCreate and onStart read these fields.
         */
        protected void applyTo(TraditionDialog dialog) {
            dialog.title = this.title;
            dialog.titleTextSize = this.titleTextSize;
            dialog.titleColor = this.titleColor;

            dialog.message = this.message;
            dialog.gravity = this.gravity;
            dialog.messageTextSize = this.messageTextSize;
            dialog.messageColor = this.messageColor;

            dialog.singleButton = this.singleButton;
            // 按钮文字大小和颜色
            dialog.positiveText = this.positiveText;
            dialog.positiveColor = this.positiveColor;
            dialog.positiveTextSize = this.positiveTextSize;
            dialog.negativeText = this.negativeText;
            dialog.negativeColor = this.negativeColor;
            dialog.negativeTextSize = this.negativeTextSize;
            // 按钮的监听事件
            dialog.negativeListener = this.negativeListener;
            dialog.positiveListener = this.positiveListener;

            dialog.customView = this.customView;
            dialog.hideDivider = this.hideDivider;

            // 添加padding
            dialog.paddingBottom = this.paddingBottom;
            dialog.paddingTop = this.paddingTop;

            // Copied last; a subclass create may overwrite it after calling applyTo.
            dialog.messageView = this.messageView;
        }

        /**
         * Always constructs a plain TraditionDialog with the default theme; subclass builders
         * override this to build their own type.
         */
        public TraditionDialog create() {
            TraditionDialog dialog = new TraditionDialog(context);
            applyTo(dialog);
            return dialog;
        }

    }

}
