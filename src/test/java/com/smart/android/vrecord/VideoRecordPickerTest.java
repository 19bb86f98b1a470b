/*
 * Fakes one back camera with Robolectric's camera2 shadows, then opens RecordVideoActivity through
 * VideoRecordPicker. It checks that a record, stop and pick sequence hands an .mp4 path to the
 * callback set on the VideoRecordPicker singleton and closes the screen. The test builds the
 * activity itself, supplies the preview surface by hand and calls the view's surface listener
 * directly. The main looper is idled after the surface is ready and after recording starts, so
 * that queued work runs.
 */
package com.smart.android.vrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.util.Size;
import android.view.TextureView;

import com.smart.android.vrecord.ui.RecordVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecordPickerTest {

    @Test
    public void recordsAndHandsThePickedVideoToTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so opening the camera and recording audio meet no
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The camera faces back and has a sensor orientation of 90.
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The stream map offers only 1280x720, so any size the activity picks from it is that one.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder()
                        .addOutputSize(0x22, new Size(1280, 720)) // the HAL's formats: implementation-defined
                        .addOutputSize(0x21, new Size(1280, 720)) // and blob (JPEG)
                        .build());
        // Registered as id "0", the only camera the CameraManager lists.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);

        String[] picked = new String[1];
        // The callback writes into a one-element array because a lambda cannot assign a local
        // variable.
        VideoRecordPicker.getInstance().setCallback(path -> picked[0] = path);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordPicker.start(host);
        // Only the target of the started intent is checked. The activity is built separately
        // below.
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        RecordVideoActivity activity = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        TextureView preview = activity.findViewById(R.id.textureView);
        // SurfaceTexture(0) uses texture name 0. Setting it on the view gives the listener call
        // below a texture to pass.
        preview.setSurfaceTexture(new SurfaceTexture(0));
        // The surface is reported as 720 wide by 1280 high.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(preview.getSurfaceTexture(), 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();

        // The first tap starts recording, and the idle lets it begin before the second tap stops
        // it. tv_pick then passes the file to the callback.
        activity.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_record).performClick();
        activity.findViewById(R.id.tv_pick).performClick();

        // The assertion message shows the path if it doesn't end in .mp4.
        assertTrue(picked[0], picked[0].endsWith(".mp4"));
        assertTrue(activity.isFinishing());
    }
}
