/*
 * An edit text that tells a BackListener about back key events before the input method sees them,
 * without consuming them.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class BackEditText extends AppCompatEditText {
    private BackListener backListener;


    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // There is no check of the key action, so both the down and the up event of one press
        // reach the listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener != null) {
                backListener.onBack(BackEditText.this);
            }
        }
        // Returning false lets the back event continue to the input method and the normal key
        // handling.
        return false;
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public interface BackListener {
        void onBack(TextView textView);
    }
}
