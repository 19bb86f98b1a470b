/*
 * Gives recording code an open camera to rebuild sessions on: the preview session can be closed,
 * and the device, preview size and background handler are exposed for building a new session,
 * which startCaptureSession takes once it is configured.
 */
package com.smart.android.vrecord.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Size;

/**
 * 已打开的相机，供录像时重建会话。
 */
public interface OpenCameraInterface {

    void closePreviewSession();

    Size getPreviewSize();

    CameraDevice getCameraDevice();

    /**
     * 会话配置好后开始重复请求（预览或录像）
     */
    void startCaptureSession(CaptureRequest.Builder builder, CameraCaptureSession session);

    Handler getBackgroundHandler();
}
