/*
 * Text field that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch ends on that icon. The constructor chain runs
 * initView, which picks the icon and registers the view as its own focus and text listener.
 * onFocusChange stores focus in a field that onTextChanged reads, so edits only change the icon
 * while the field is focused. onTouchEvent checks the icon area when a touch ends, then always
 * passes the event on to the base class.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithClear extends AppCompatEditText
        implements TextWatcher, View.OnFocusChangeListener {

    Drawable clearIcon;
    boolean focused;

    public EditTextWithClear(Context context) {
        this(context, null);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Index 2 of getCompoundDrawables is the right drawable, so an icon declared in XML wins
        // over the default one.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getContext().getResources().getDrawable(R.drawable.widget_ic_clear);
        }

        // Bounds must be set here because setCompoundDrawables draws each drawable with the bounds
        // it already has.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIcoVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * All four drawables are passed back so only the right one changes; null removes the icon.
     */
    private void setClearIcoVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIcoVisible(getText().length() > 0);
        } else {
            setClearIcoVisible(false);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIcoVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The touch counts only if x lies inside the icon column, between width minus
                // total right padding and width minus plain right padding; for example width 500,
                // total 80 and padding 20 give x between 420 and 480. Height is not checked.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon while the field is
                    // focused.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
