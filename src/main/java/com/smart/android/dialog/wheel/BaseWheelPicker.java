package com.smart.android.dialog.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling wheel of options on the platform's NumberPicker.
 */
public class BaseWheelPicker extends NumberPicker {

    public BaseWheelPicker(Context context) {
        super(context);
    }

    public BaseWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemSelectedListener {
        /**
         * The wheel came to rest on data, at position.
         */
        void onItemSelected(BaseWheelPicker picker, IPickerModel data, int position);
    }
}
