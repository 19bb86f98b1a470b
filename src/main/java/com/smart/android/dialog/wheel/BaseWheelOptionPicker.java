/*
 * Puts a NumberPicker wheel over a list of options, showing each option's text and reporting
 * selections as option objects. setData copies the list and finds the index whose value matches
 * the option stored by setPickedOptionNoUpdate. It then rebuilds the wheel's range and labels. The
 * value-change listener maps the new index back into the copied list.
 */
package com.smart.android.dialog.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of IPickerModel, showing their texts.
 */
public class BaseWheelOptionPicker extends BaseWheelPicker {

    private final List<IPickerModel> data = new ArrayList<>();
    private IPickerModel picked;
    private OnItemSelectedListener listener;

    public BaseWheelOptionPicker(Context context) {
        this(context, null);
    }

    public BaseWheelOptionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The bounds check skips the blank placeholder row that is shown when the data is
            // empty.
            if (listener != null && newVal < data.size()) {
                listener.onItemSelected(this, data.get(newVal), newVal);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The option (matched by getValue) that the next setData puts the wheel on, without telling
     * the listener.
     */
    public void setPickedOptionNoUpdate(IPickerModel picked) {
        this.picked = picked;
    }

    public void setData(List<IPickerModel> models) {
        data.clear();
        data.addAll(models);
        // There is always at least one label, so an empty list shows a single blank row at index
        // 0.
        String[] texts = new String[Math.max(1, data.size())];
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            texts[i] = data.get(i).getText();
            // The last matching value wins; with no match, or no picked option, the wheel goes to
            // index 0.
            if (picked != null && TextUtils.equals(picked.getValue(), data.get(i).getValue())) {
                index = i;
            }
        }
        if (data.isEmpty()) {
            texts[0] = "";
        }
        // Clearing the old labels first means the range change never meets a label array sized for
        // the previous data; the new labels are set once the range fits them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(index);
    }
}
