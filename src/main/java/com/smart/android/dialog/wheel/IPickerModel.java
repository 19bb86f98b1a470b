package com.smart.android.dialog.wheel;

/**
 * An option of a wheel: its value identifies it, its text is shown.
 */
public interface IPickerModel {

    String getValue();

    String getText();
}
