/*
 * Gives no-op result callbacks so subclasses override only the one they need.
 */
package com.smart.android.vrecord.camera2.listener;

public class OnCameraResultAdapter implements OnCameraResultListener {
    @Override
    public void onDataReady(byte[] data, String path) {

    }

    @Override
    public void onPathReady(String path) {

    }
}
