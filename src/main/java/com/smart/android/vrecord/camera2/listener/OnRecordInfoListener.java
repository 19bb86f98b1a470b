/*
 * A single callback without arguments; implementers decide what it signals.
 */
package com.smart.android.vrecord.camera2.listener;

public interface OnRecordInfoListener {
    void onRecordInfo();
}
