/*
 * Extends the traditional dialog with a text input field and an optional sub-title. Its builder
 * supplies a default input layout as the message view, and the dialog styles the sub-title and
 * EditText found inside it. On a positive click, the nested OnClickListener receives the entered
 * text: onCreate wraps that listener into the parent's positive listener, and the parent's onClick
 * invokes it. The builder blocks the parent's positive-button setters so the text callback cannot
 * be replaced by a plain listener.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

/**
 * 传统样式的输入Dialog
 */
public class TraditionInputDialog extends TraditionDialog {


    /**
     * When null, onCreate keeps the positive listener copied by applyTo, which this builder only
     * ever sets to null, so a positive click just dismisses.
     */
    private OnClickListener inputListener;
    /**
     * Looked up in onStart, not onCreate; the wrapper built in onCreate reads it only at click
     * time, by which point it has been found.
     */
    private EditText inputView;
    private CharSequence hint;
    private CharSequence inputText;
    private CharSequence subTitle;

    private TextView subTitleView;

    @Px
    private int inputTextSize;

    @ColorInt
    private int inputColor = Color.parseColor("#333333");

    @ColorInt
    private int hintColor = Color.parseColor("#999999");

    @DrawableRes
    private int inputBackground = R.drawable.cd_drawable_bg_dialog_input;

    /**
     * The default of 0 here is replaced by the builder's InputType.TYPE_CLASS_TEXT default when
     * the dialog is made through create.
     */
    private int inputType;

    @Px
    private int subTitleTextSize;

    @ColorInt
    private int subTitleColor = Color.parseColor("#333333");


    public TraditionInputDialog(Context context) {
        super(context);
    }

    public TraditionInputDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The wrapper ignores which and never dismisses, so the input
        // listener must close the dialog itself.
        if (inputListener != null) {
            setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Example: typing "abc" and tapping the positive button calls onInput(dialog,
                    // "abc"); an empty field gives "".
                    inputListener.onInput(dialog, inputView.getText().toString());
                }
            });
        }
    }

    @Override
    protected void onStart() {
        // super.onStart must run first, because it attaches the message view that holds these ids
        // to the content container.
        super.onStart();

        subTitleView = findViewById(R.id.tv_sub_title);
        inputView = findViewById(R.id.et_dialog_input);
        // 是否有二级标题显示
        if (subTitleView != null && !TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setTextColor(subTitleColor);
            if (subTitleTextSize > 0) {
                subTitleView.setTextSize(subTitleTextSize);
            }
            subTitleView.setText(subTitle);
        }

        // Every input style is re-applied on each show, including a null hint.
        if (inputView != null) {

            inputView.setTextColor(inputColor);
            if (inputTextSize > 0) {
                inputView.setTextSize(inputTextSize);
            }
            // 设置hint
            inputView.setHint(hint);
            // 设置hint颜色
            inputView.setHintTextColor(hintColor);
            // 设置输入框的背景样式
            inputView.setBackgroundResource(inputBackground);
            // 设置输入类型
            inputView.setInputType(inputType);

            // 设置输入框文字
            if (!TextUtils.isEmpty(inputText)) {
                // Only non-empty preset text is written, and it is written on every show, so
                // reopening the dialog replaces what the user typed with this text.
                inputView.setText(inputText);
            }

        }

    }



    /**
     * Its own setters return this Builder type, but inherited setters return
     * TraditionDialog.Builder. Chains that mix the two need the input setters first, or the
     * wrapper methods below.
     */
    public static class Builder extends TraditionDialog.Builder {

        private OnClickListener inputListener;
        private CharSequence hint;
        private CharSequence inputText;

        private CharSequence subTitle;

        @Px
        private int inputTextSize;

        @ColorInt
        private int inputColor = Color.parseColor("#333333");

        @ColorInt
        private int hintColor = Color.parseColor("#999999");

        private int inputType = InputType.TYPE_CLASS_TEXT;

        @DrawableRes
        private int inputBackground = R.drawable.cd_drawable_bg_dialog_input;

        @Px
        private int subTitleTextSize;

        @ColorInt
        private int subTitleColor = Color.parseColor("#333333");

        public Builder(@NonNull Context context) {
            super(context);
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitleColor(@ColorInt int subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public Builder setSubTitleTextSize(@Px int subTitleTextSize) {
            this.subTitleTextSize = subTitleTextSize;
            return this;
        }

        public Builder setInputBackground(@DrawableRes int inputBackground) {
            this.inputBackground = inputBackground;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setHintColor(@ColorInt int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        public Builder setInputColor(@ColorInt int inputColor) {
            this.inputColor = inputColor;
            return this;
        }

        public Builder setInputTextSize(@Px int inputTextSize) {
            this.inputTextSize = inputTextSize;
            return this;
        }


        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputText(CharSequence inputText) {
            this.inputText = inputText;
            return this;
        }

        /**
         * The negative button's text; keeps this builder's type for chaining.
         */
        public Builder setCancelText(CharSequence cancelText) {
            setNegativeText(cancelText);
            return this;
        }

        /**
         * The title above the input; keeps this builder's type for chaining.
         */
        public Builder setPlaceholder(CharSequence title) {
            setTitle(title);
            return this;
        }


        /**
         * Sets the positive text through the parent implementation with a null listener, so
         * positive clicks reach only inputListener.
         */
        public Builder setPositiveInputButton(CharSequence positiveText, OnClickListener inputListener) {
            super.setPositiveButton(positiveText, null);
            this.inputListener = inputListener;
            return this;
        }

        public Builder setPositiveInputButtonRes(int positiveTextRes, OnClickListener inputListener) {
            // 直接设置父类字段，避免经由被禁用的 setPositiveButton 抛出异常
            super.setPositiveButton(getContext().getString(positiveTextRes), null);
            this.inputListener = inputListener;
            return this;
        }

        @Override
        public final TraditionDialog.Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
            throw new UnsupportedOperationException("不支持的操作 使用另一个方法");
        }

        @Override
        public final TraditionDialog.Builder setPositiveButtonRes(int positiveTextRes, DialogInterface.OnClickListener positiveListener) {
            throw new UnsupportedOperationException("不支持的操作 使用另一个方法");
        }

        /**
         * applyTo copies the parent fields, including a possibly null messageView. The fallback
         * layout is resolved after that, and messageView is assigned again below.
         */
        @Override
        public TraditionDialog create() {
            TraditionInputDialog dialog = new TraditionInputDialog(getContext());
            applyTo(dialog);
            if (getMessageView() == null) {
                // Stored on the builder, so a second create on the same builder reuses this one
                // inflated view; the parent's onStart detaches it from its old parent before
                // adding it.
                setMessageLayout(R.layout.cd_layout_dialog_tradition_input);
            }
            dialog.messageView = getMessageView();

            // 设置副标题 hint 输入框内容
            dialog.subTitle = this.subTitle;
            dialog.hint = this.hint;
            dialog.inputText = this.inputText;
            // 字体大小颜色
            dialog.inputColor = this.inputColor;
            dialog.inputTextSize = this.inputTextSize;
            // 设置输入框提示文字颜色
            dialog.hintColor = this.hintColor;
            dialog.inputBackground = this.inputBackground;
            dialog.inputType = this.inputType;

            dialog.subTitleTextSize = this.subTitleTextSize;
            dialog.subTitleColor = this.subTitleColor;

            dialog.inputListener = this.inputListener;

            return dialog;
        }

    }

    /**
     * Positive-button callback that receives the current input as a String, together with the
     * dialog so the callback can dismiss it.
     */
    public interface OnClickListener {
        void onInput(DialogInterface dialog, String input);
    }

}
