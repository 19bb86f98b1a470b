/*
 * Contract for a camera screen's engine. The host supplies the view and listeners, forwards its
 * onResume and onPause, and calls the preview, photo and recording operations in between.
 */
package com.smart.android.vrecord.camera2;

import com.smart.android.vrecord.camera2.listener.OnCameraResultListener;

/**
 * 相机预览、拍照与录像。
 */
public interface CameraVideo {

    void setTextureView(AutoFitTextureView textureView);

    void setCameraResultListener(OnCameraResultListener listener);

    /**
     * 录制中每秒回调一次已录制的秒数
     */
    void setOnProgressChangeListener(OnProgressChangeListener listener);

    void startPreview();

    void stopPreview();

    void switchCamera();

    void startRecording(String path);

    void stopRecording();

    void pauseRecording();

    void resumeRecording();

    /**
     * 停止录制并删除文件
     */
    void cancelRecording();

    void takePhoto(String path);

    /**
     * CameraVideoManager implements this as onPause followed by dropping both listeners.
     */
    void release();

    void onPause();

    void onResume();

    interface OnProgressChangeListener {
        void onProgressChange(int progress);
    }
}
