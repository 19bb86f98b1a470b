/*
 * Drives one Camera2 device for a recording screen. onResume starts a background thread and opens
 * the camera once the TextureView is ready; the open callback posts startPreview, which builds a
 * session feeding the preview surface and a JPEG ImageReader. takePhoto captures into that reader
 * and savePhoto writes the file. startRecording hands the device to VideoRecorderManager, while a
 * main-thread ticker counts seconds. onPause stops recording, closes the camera and then stops the
 * thread.
 */
package com.smart.android.vrecord.camera2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.smart.android.vrecord.VideoRecordPicker;
import com.smart.android.vrecord.camera2.listener.OnCameraResultListener;
import com.smart.android.vrecord.camera2.video.VideoRecorderManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Camera2实现：在TextureView上预览，拍照经ImageReader写JPEG，录像交给{@link VideoRecorderManager}。
 * 在宿主的onResume/onPause里调用{@link #onResume()}/{@link #onPause()}。
 */
public class CameraVideoManager implements CameraVideo, OpenCameraInterface {
    /**
     * The constructor's context cast to Activity; it is used for system services, the display
     * rotation and the recorder.
     */
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AutoFitTextureView textureView;
    private OnCameraResultListener resultListener;
    private OnProgressChangeListener progressListener;

    /**
     * The background thread and its handler receive the camera, session and ImageReader callbacks;
     * both are null before onResume and after onPause.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession previewSession;
    private ImageReader imageReader;
    private Size previewSize;
    private Size videoSize;
    /**
     * May be null if the device reports none; takePhoto then sets no JPEG orientation.
     */
    private Integer sensorOrientation;
    /**
     * The lens that openCamera looks for; switchCamera toggles it between back and front.
     */
    private int facing = CameraCharacteristics.LENS_FACING_BACK;

    private VideoRecorderManager recorder;
    /**
     * Kept after stopRecording, so cancelRecording deletes the last recording even after it has
     * stopped.
     */
    private String recordingPath;
    private String photoPath;
    private int recordedSeconds;
    private boolean recordingPaused;

    /**
     * Runs on the main thread every second while a recorder exists. It counts and reports a second
     * only when not paused, then reschedules itself, so a paused recording keeps ticking without
     * counting.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once stopRecording has cleared the recorder.
            if (recorder == null) {
                return;
            }
            if (!recordingPaused) {
                recordedSeconds++;
                if (progressListener != null) {
                    progressListener.onProgressChange(recordedSeconds);
                }
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        }
    };

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            cameraDevice = camera;
            // This callback runs on the background handler; posting moves startPreview, which
            // reads the TextureView, to the main thread.
            mainHandler.post(CameraVideoManager.this::startPreview);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // On disconnect or error the device is closed and forgotten, so later calls see a null
            // device and return early.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    public CameraVideoManager(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public void setTextureView(AutoFitTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void setCameraResultListener(OnCameraResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void onResume() {
        // The thread is started before opening because openCamera passes backgroundHandler to the
        // camera and the ImageReader; a repeated call keeps the existing thread.
        startBackgroundThread();
        if (textureView == null) {
            // setTextureView must come before onResume, otherwise no camera is opened.
            return;
        }
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // Order matters: the recorder is stopped while the device is still open, and the thread
        // goes last because camera callbacks run on it.
        stopRecording();
        closeCamera();
        stopBackgroundThread();
    }

    @SuppressLint("MissingPermission")
    private void openCamera(int width, int height) {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            CameraCharacteristics characteristics = null;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer lens = c.get(CameraCharacteristics.LENS_FACING);
                // The first camera is taken as a fallback and every camera facing the wanted way
                // replaces it, so the last matching id wins; with no match, the first camera is
                // used.
                if (cameraId == null || (lens != null && lens == facing)) {
                    cameraId = id;
                    characteristics = c;
                }
            }
            if (cameraId == null) {
                return;
            }
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return;
            }
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // The video size is chosen first because the preview size must share its aspect ratio.
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            previewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class), videoSize);
            if (textureView != null && previewSize != null) {
                // 竖屏时预览的宽高与传感器相反
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
            if (jpegSizes != null && jpegSizes.length > 0) {
                // Photos use the largest JPEG size; the reader holds at most 2 images and delivers
                // them on the background thread.
                Size largest = Collections.max(Arrays.asList(jpegSizes), AREA);
                imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
                imageReader.setOnImageAvailableListener(this::savePhoto, backgroundHandler);
            }
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders sizes by pixel count, multiplied as long so large sizes can't overflow int: 1920x1080
     * (2073600) sorts above 1280x720 (921600).
     */
    private static final Comparator<Size> AREA =
            (a, b) -> Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());

    /**
     * 不超过RecordBuilder所选高度（480/720/1080）的最大16:9尺寸，没有则取最小的尺寸。
     */
    private static Size chooseVideoSize(Size[] choices) {
        if (choices == null || choices.length == 0) {
            return null;
        }
        int option = VideoRecordPicker.getInstance().getRecordBuilder().getOptionSize();
        // Any option other than 480p or 720p caps the height at 1080.
        int maxHeight = option == VideoRecordPicker.RecordBuilder.SIZE_480P ? 480
                : option == VideoRecordPicker.RecordBuilder.SIZE_720P ? 720 : 1080;
        Size best = null;
        for (Size size : choices) {
            // 16:9 is tested by cross-multiplying: 1280x720 passes because 1280*9 = 720*16 =
            // 11520. With 720p chosen and 1920x1080, 1280x720 and 640x480 offered, 1280x720 wins.
            if (size.getWidth() * 9 == size.getHeight() * 16 && size.getHeight() <= maxHeight
                    && (best == null || AREA.compare(size, best) > 0)) {
                best = size;
            }
        }
        // With no 16:9 size under the cap, the smallest size overall is used.
        return best != null ? best : Collections.min(Arrays.asList(choices), AREA);
    }

    /**
     * 与视频同宽高比、不大于视频尺寸的最大预览尺寸，没有则取第一个。
     */
    private static Size choosePreviewSize(Size[] choices, Size videoSize) {
        if (choices == null || choices.length == 0) {
            return videoSize;
        }
        if (videoSize == null) {
            return choices[0];
        }
        Size best = null;
        for (Size size : choices) {
            // Checks for the same aspect ratio by cross-multiplying in long, and requires the size
            // to be no wider than the video: for video 1280x720, both 960x540 and 1280x720
            // qualify, and 1280x720 is kept.
            if ((long) size.getWidth() * videoSize.getHeight() == (long) size.getHeight() * videoSize.getWidth()
                    && size.getWidth() <= videoSize.getWidth()
                    && (best == null || AREA.compare(size, best) > 0)) {
                best = size;
            }
        }
        return best != null ? best : choices[0];
    }

    @Override
    public void startPreview() {
        // Returns quietly until the device is open, the surface is available and a preview size
        // exists; the post from onOpened and stopRecording call it again.
        if (cameraDevice == null || textureView == null || !textureView.isAvailable() || previewSize == null) {
            return;
        }
        try {
            // Closes the previous session first so the new one replaces it.
            closePreviewSession();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The buffer size makes the camera stream at previewSize rather than at the view's
            // size.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            // The ImageReader surface joins the same session so takePhoto can capture without
            // reconfiguring.
            cameraDevice.createCaptureSession(imageReader == null
                            ? Collections.singletonList(previewSurface)
                            : Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            startCaptureSession(builder, session);
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startCaptureSession(CaptureRequest.Builder builder, CameraCaptureSession session) {
        if (cameraDevice == null) {
            return;
        }
        previewSession = session;
        try {
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            // A repeating request keeps frames flowing until the session is closed; the
            // IllegalStateException catch covers a session closed in the meantime.
            session.setRepeatingRequest(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPreview() {
        closePreviewSession();
    }

    @Override
    public void switchCamera() {
        // Any recording is stopped first because the device it uses is about to close.
        stopRecording();
        facing = facing == CameraCharacteristics.LENS_FACING_BACK
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        closeCamera();
        if (textureView != null && textureView.isAvailable()) {
            // Reopens with the new facing only when the surface exists; otherwise the next
            // onResume opens the camera.
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    public void startRecording(String path) {
        // Needs an open device, a view and a chosen video size; otherwise nothing starts and no
        // ticker runs.
        if (cameraDevice == null || textureView == null || videoSize == null) {
            return;
        }
        recordingPath = path;
        recorder = new VideoRecorderManager(activity);
        recorder.setOutputPath(path);
        recorder.setVideoSize(videoSize);
        recorder.setSensorOrientation(sensorOrientation);
        recorder.setDisplayRotation(activity.getWindowManager().getDefaultDisplay().getRotation());
        recorder.setResultListener(resultListener);
        // Passes this manager as OpenCameraInterface, giving the recorder the device, the preview
        // size, the background handler and the session methods.
        recorder.startRecording(this, textureView);
        recordedSeconds = 0;
        recordingPaused = false;
        // Removing first keeps a single ticker if recording is restarted; the first tick comes one
        // second in.
        mainHandler.removeCallbacks(ticker);
        mainHandler.postDelayed(ticker, 1000);
    }

    @Override
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Clearing recorder afterwards also ends the ticker loop; startPreview then rebuilds a
        // preview session if the device is still open.
        recorder.stopRecording();
        recorder = null;
        mainHandler.removeCallbacks(ticker);
        startPreview();
    }

    @Override
    public void pauseRecording() {
        if (recorder != null) {
            recorder.pauseRecording();
            recordingPaused = true;
        }
    }

    @Override
    public void resumeRecording() {
        if (recorder != null) {
            recorder.resumeRecording();
            recordingPaused = false;
        }
    }

    @Override
    public void cancelRecording() {
        stopRecording();
        if (recordingPath != null) {
            new File(recordingPath).delete();
            recordingPath = null;
        }
    }

    @Override
    public void takePhoto(String path) {
        // A photo needs an active session and a reader, so this does nothing before the first
        // preview is configured.
        if (cameraDevice == null || previewSession == null || imageReader == null) {
            return;
        }
        photoPath = path;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            if (sensorOrientation != null) {
                builder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);
            }
            previewSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void savePhoto(ImageReader reader) {
        // Copies the path once, so a takePhoto call during the save can't change where this image
        // goes.
        final String path = photoPath;
        // try-with-resources closes the Image on every path, freeing one of the reader's two
        // slots.
        try (Image image = reader.acquireNextImage()) {
            if (image == null || path == null) {
                return;
            }
            // For JPEG, the first plane holds the whole compressed file, so its bytes are written
            // as they are.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            final byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(data);
            }
            // The listener gets the bytes and the path on the main thread; on an IOException it is
            // not called.
            mainHandler.post(() -> {
                if (resultListener != null) {
                    resultListener.onDataReady(data, path);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Runs the full onPause teardown, then drops the listeners so no callback outlives the
        // host.
        onPause();
        resultListener = null;
        progressListener = null;
    }

    @Override
    public void closePreviewSession() {
        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }
    }

    private void closeCamera() {
        closePreviewSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void startBackgroundThread() {
        if (backgroundThread != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets already queued callbacks run before the looper stops.
        backgroundThread.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
    }

    @Override
    public Size getPreviewSize() {
        return previewSize;
    }

    @Override
    public CameraDevice getCameraDevice() {
        return cameraDevice;
    }

    @Override
    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }
}
