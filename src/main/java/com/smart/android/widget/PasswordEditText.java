/*
 * Compound password field: it inflates a layout holding an EditTextWithClear and an eye image,
 * styles the field from XML attributes, and toggles masking when the eye is tapped. The
 * constructor must inflate before initAttributes, which finds both children and reads the
 * PasswordEditText styleable. The public setters do nothing while the field is null, and the
 * getters expose both children for further setup.
 */
package com.smart.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

public class PasswordEditText extends LinearLayout implements View.OnClickListener {

    private EditTextWithClear passwordEditText;
    private ImageView checkerEye;
    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_layout_password_edittext, this);
        initAttributes(context, attrs);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        passwordEditText = (EditTextWithClear) findViewById(R.id.et_password);
        checkerEye = (ImageView) findViewById(R.id.image_view);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        passwordEditText.setTextColor(typedArray.getColor(R.styleable.PasswordEditText_textColor, Color.parseColor("#333333")));
        // The fallback of 36 is in pixels and is applied as a raw pixel size, so it does not scale
        // with screen density.
        passwordEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.PasswordEditText_textSize, 36));
        passwordEditText.setHint(typedArray.getString(R.styleable.PasswordEditText_hint));
        passwordEditText.setHintTextColor(typedArray.getColor(R.styleable.PasswordEditText_textHintColor, Color.parseColor("#cccccc")));
        // The eye is shown by default. A checkerDrawable attribute replaces the layout's image
        // only when one is supplied.
        if (typedArray.getBoolean(R.styleable.PasswordEditText_showChecker, true)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.PasswordEditText_checkerDrawable);
            if (drawable != null) {
                checkerEye.setImageDrawable(drawable);
            }
            checkerEye.setVisibility(View.VISIBLE);
            checkerEye.setOnClickListener(this);
        } else {
            checkerEye.setVisibility(View.GONE);
        }
        // Recycled after the last read; the TypedArray must not be used after this.
        typedArray.recycle();
    }

    public ImageView getCheckerEye() {
        return checkerEye;
    }

    public EditTextWithClear getPasswordEditText() {
        return passwordEditText;
    }

    @Override
    public void onClick(View view) {
        // The current transformation method tells whether the text is masked. A tap switches
        // between PasswordTransformationMethod and HideReturnsTransformationMethod, and updates
        // the eye's selected state and image level (0 when shown, 100 when hidden) so a selector
        // or level drawable can change its look.
        if (passwordEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            //显示密码
            checkerEye.setImageLevel(0);
            checkerEye.setSelected(true);
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            checkerEye.setImageLevel(100);
            checkerEye.setSelected(false);
        }
    }

    public void setEditTextColor(@ColorInt int color) {
        if (passwordEditText != null) {
            passwordEditText.setTextColor(color);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (passwordEditText != null) {
            passwordEditText.addTextChangedListener(watcher);
        }
    }

    public void setEditTextPadding(int left, int top, int right, int bottom) {
        if (passwordEditText != null) {
            passwordEditText.setPadding(left, top, right, bottom);
        }
    }

    public void setEditTextSize(@Px int size) {
        if (passwordEditText != null) {
            // The size is applied in raw pixels, the same unit as the XML textSize handling.
            passwordEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

}
