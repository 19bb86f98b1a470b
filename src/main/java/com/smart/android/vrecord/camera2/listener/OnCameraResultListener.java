/*
 * Callbacks that deliver a finished result: raw bytes with a path, or only a path.
 */
package com.smart.android.vrecord.camera2.listener;

public interface OnCameraResultListener{
    void onDataReady(byte[] data,String path);
    void onPathReady(String path);
}
