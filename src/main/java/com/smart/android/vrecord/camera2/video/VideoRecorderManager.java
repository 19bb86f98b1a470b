/*
 * Records camera video and microphone audio to an MPEG-4 file through a MediaRecorder fed by a
 * Camera2 capture session. Callers set the output path, video size, sensor and display rotation
 * and an optional result listener before calling startRecording. startRecording closes the
 * camera's preview session, prepares a fresh recorder, and opens one session that targets both the
 * preview surface and the recorder surface; the recorder starts on the UI thread once that session
 * is configured. Pause, resume and stop all act on the shared mediaRecorder field, which is null
 * whenever no recorder is held. Recording ends through stopRecording or, when a maximum duration
 * is configured, automatically with an onPathReady callback.
 */
package com.smart.android.vrecord.camera2.video;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.smart.android.vrecord.VideoRecordPicker;
import com.smart.android.vrecord.camera2.OpenCameraInterface;
import com.smart.android.vrecord.camera2.listener.OnCameraResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorderManager {

    private String outputPath;
    private Activity activity;
    /**
     * The public methods check this for null before use, and stopping sets it back to null.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Expected to be a Surface.ROTATION_* value, because it is used as the key into the hint
     * tables.
     */
    private int displayRotation;
    /**
     * Sensor mounting angle in degrees; only 90 and 270 select a hint table, and any other value
     * leaves the orientation hint unset.
     */
    private Integer sensorOrientation;
    private CaptureRequest.Builder captureRequestBuilder;
    private OnCameraResultListener resultListener;
    private Size videoSize;
    private static final int ROTATION_90 = 90;
    private static final int ROTATION_270 = 270;
    private static final SparseIntArray orientationHintNormal = new SparseIntArray();
    private static final SparseIntArray orientationHintReversed = new SparseIntArray();

    // Orientation hints keyed by display rotation, one table per sensor orientation.
    static {

        // For example, a sensor at 90 with the display at ROTATION_0 gives a hint of 90, and with
        // the display at ROTATION_90 gives a hint of 0.
        orientationHintNormal.append(Surface.ROTATION_0, ROTATION_90);
        orientationHintNormal.append(Surface.ROTATION_90, 0);
        orientationHintNormal.append(Surface.ROTATION_180, ROTATION_270);
        orientationHintNormal.append(Surface.ROTATION_270, 180);

        orientationHintNormal.append(90, 180);

        // Used for sensors mounted at 270; ROTATION_0 maps to 270 here, opposite to the normal
        // table.
        orientationHintReversed.append(Surface.ROTATION_0, ROTATION_270);
        orientationHintReversed.append(Surface.ROTATION_90, 180);
        orientationHintReversed.append(Surface.ROTATION_180, ROTATION_90);
        orientationHintReversed.append(Surface.ROTATION_270, 0);
    }


    public VideoRecorderManager(Activity activity) {
        this.activity = activity;
    }

    public void setSensorOrientation(Integer sensorOrientation) {
        this.sensorOrientation = sensorOrientation;
    }

    public void resumeRecording() {
        // pause and resume exist only from API 24, so on older devices this call does nothing.
        if (mediaRecorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaRecorder.resume();
        }
    }

    public void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }
        // The steps run as stop, reset, release. If stop throws, which can happen when no valid
        // data was recorded, the catch still releases the recorder and clears the field.
        try {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    public void setResultListener(OnCameraResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setVideoSize(Size videoSize) {
        this.videoSize = videoSize;
    }

    private void prepareRecorder(final OpenCameraInterface oci) throws IOException {
        // Any earlier recorder is released so that only one native recorder is held at a time.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: sources first, then the output format, then the file,
        // encoding settings and encoders, and prepare last.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setVideoFrameRate(30);
        // videoSize is read here, so setVideoSize must be called before recording starts.
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // The duration limit applies only to values above 1000; at or below 1000, a recording runs
        // until it is stopped.
        if (VideoRecordPicker.getInstance().getMaxDuration() > 1000) {
            mediaRecorder.setMaxDuration((int) VideoRecordPicker.getInstance().getMaxDuration());
            // When the limit is reached, the recorder is stopped and released, and then the
            // listener receives the output path.
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                Log.e("sss", what + "");
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    Log.e("sss", "完成录制");
                    stopRecording();
                    if (resultListener != null)
                        resultListener.onPathReady(outputPath);
                }
            });
        }
        Log.e("rotation", sensorOrientation + "," + displayRotation);
        // If the display rotation is missing from the chosen table, SparseIntArray.get returns 0,
        // so a hint of 0 is applied.
        switch (sensorOrientation) {
            case ROTATION_90:
                mediaRecorder.setOrientationHint(orientationHintNormal.get(displayRotation));
                break;
            case ROTATION_270:
                mediaRecorder.setOrientationHint(orientationHintReversed.get(displayRotation));
                break;
        }

        // On failure, the recorder is released and the exception is rethrown; startRecording
        // catches it and only logs it.
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            throw e;
        }
    }

    public void startRecording(final OpenCameraInterface camera, TextureView previewView) {
        try {
            // The old preview session is closed so that a new session can include the recorder
            // surface.
            camera.closePreviewSession();
            // This must run before mediaRecorder.getSurface below, because a recorder with a
            // SURFACE video source has no input surface until it is prepared.
            prepareRecorder(camera);
            final SurfaceTexture surfaceTexture = previewView.getSurfaceTexture();
            // Preview buffers follow the camera preview size, which is set separately from the
            // recorded video size.
            surfaceTexture.setDefaultBufferSize(
                    camera.getPreviewSize().getWidth(),
                    camera.getPreviewSize().getHeight());

            captureRequestBuilder = camera.getCameraDevice().createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            final List<Surface> surfaces = new ArrayList<>();
            // Set up Surface for camera preview.
            Surface previewSurface = new Surface(surfaceTexture);
            surfaces.add(previewSurface);
            captureRequestBuilder.addTarget(previewSurface);
            // Set up Surface for the MediaRecorder
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            captureRequestBuilder.addTarget(recorderSurface);

            // Both surfaces are given to the session and to the record request, so each frame
            // reaches both the preview and the encoder.
            camera.getCameraDevice().createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    // Capture starts first so that frames flow, and then the recorder starts; the
                    // null check skips starting if stopRecording has already cleared the field.
                    camera.startCaptureSession(captureRequestBuilder, cameraCaptureSession);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaRecorder != null) {
                                mediaRecorder.start();
                            }
                        }
                    });
                }

                // On failure, the recorder is left prepared but never started, and the caller is
                // not notified.
                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                }
            }, camera.getBackgroundHandler());

        } catch (CameraAccessException | IOException e) {
            // Camera and prepare errors are only logged, so the caller receives no failure signal.
            e.printStackTrace();
        }
    }

    public void pauseRecording() {
        // This has the same API 24 limit as resumeRecording.
        if (mediaRecorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaRecorder.pause();
        }
    }

}
