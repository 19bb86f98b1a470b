/*
 * Callback given the list of chosen images once picking completes.
 */
package com.smart.android.imagepickerlib.loader;

import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.List;

/**
 * 选图完成的回调（选图界面返回结果时调用）
 */
public interface OnPickerListener {
    void onPicked(List<ImageItem> items);
}
