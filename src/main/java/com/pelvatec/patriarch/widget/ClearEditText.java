/*
 * An edit text with a clear icon in its right drawable slot. The icon shows only while the field
 * has focus and holds text, and a tap released on the icon empties the field. Focus changes and
 * text changes both drive setClearIconVisible, and onTouchEvent relies on the slot being empty
 * while the icon is hidden.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelvatec.patriarch.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable. One set in the layout becomes the icon; otherwise the
        // default clear drawable is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        }
        if (getPaddingRight() <= 0) {
            int paddingB = getPaddingBottom();
            int paddingT = getPaddingTop();
            // With no right padding, 15 pixels are added so the icon is not flush with the edge.
            setPadding(getPaddingLeft(), paddingT, 15, paddingB);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
        // here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            boolean visible = false;
            if (getText().length() > 0) {
                visible = true;
            }
            setClearIconVisible(visible);
            return;
        }
        setClearIconVisible(false);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.hasFocus) {
            // This applies only while focused, so text set on an unfocused field leaves the icon
            // hidden.
            setClearIconVisible(s.length() > 0);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean touchable;

        // Action 1 is ACTION_UP, and the slot check skips the hit test while the icon is hidden.
        if (event.getAction() == 1 && getCompoundDrawables()[2] != null) {
            // A tap counts only strictly inside the icon column: with width 300, total right
            // padding 60 and right padding 15, x must lie between 240 and 285.
            if (event.getX() <= ((float) (getWidth() - getTotalPaddingRight())) || event.getX() >= ((float) (getWidth() - getPaddingRight()))) {
                touchable = false;
            } else {
                touchable = true;
            }
            if (touchable) {
                setText("");
            }
        }
        // The event always goes on to the normal edit text handling, whether or not the field was
        // cleared.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the other three drawables are passed back as they are.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ? this.clearIcon : null, getCompoundDrawables()[3]);
    }
}
