/*
 * Records video from the camera preview into app-specific storage, then lets the user cancel,
 * replay the file or hand its path back. initViews wires the buttons and checks camera and audio
 * permission. Only after both are granted does setupCamera create the CameraVideoManager; the
 * pause, record and facing handlers check permissionGranted before touching it. Record taps
 * alternate between startRecord and pauseRecord, which ends the file and shows the cover layout.
 * The recording, paused and playingVideo flags are shared by the click handlers and lifecycle
 * callbacks, and resetState returns them and the widgets to the idle layout.
 */
package com.smart.android.vrecord.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.smart.android.vrecord.R;
import com.smart.android.vrecord.VideoRecordPicker;
import com.smart.android.vrecord.camera2.AutoFitTextureView;
import com.smart.android.vrecord.camera2.CameraVideo;
import com.smart.android.vrecord.camera2.CameraVideoManager;
import com.smart.android.vrecord.camera2.listener.OnCameraResultAdapter;
import com.smart.android.vrecord.utils.ViewHelperKt;

import java.io.File;
import java.util.Locale;

public class RecordVideoActivity extends CBaseActivity {

    private static final String cameraTag = "camera";

    private AutoFitTextureView cameraPreview;
    private ImageView facingImage, recordImage;
    private TextView titleText, suspendButton;
    private RelativeLayout coverLayout;
    private ProgressBar progressBar;

    /**
     * Stays null until permission is granted and setupCamera runs.
     */
    private CameraVideo cameraVideo;
    private ObjectAnimator timerAnimator;
    /**
     * Path of the latest recording: null before the first startRecord, then passed to the pick
     * callback and to the player.
     */
    private String videoPath = null;
    /**
     * Last elapsed-seconds value delivered by the progress listener.
     */
    private int seconds;

    /**
     * supportsPause is true from API 24 on; below that, suspend taps do nothing. recording picks
     * start or stop for record taps, and paused picks resume or pause. playingVideo marks that the
     * player was launched from here, so the lifecycle callbacks leave the camera alone.
     */
    private boolean supportsPause, recording, paused, playingVideo;
    private boolean permissionGranted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_video;
    }

    private void initViews() {
        // When a builder exists, it is set to the 720p option before setupCamera creates the
        // manager.
        VideoRecordPicker.RecordBuilder builder = VideoRecordPicker.getInstance().getRecordBuilder();
        if (builder != null) {
            builder.setOptionSize(VideoRecordPicker.RecordBuilder.SIZE_720P);
        }

        coverLayout = findViewById(R.id.ll_cover);
        recordImage = findViewById(R.id.iv_record);
        titleText = findViewById(R.id.tv_title);
        cameraPreview = findViewById(R.id.textureView);
        suspendButton = findViewById(R.id.btn_suspend);
        facingImage = findViewById(R.id.iv_facing);
        supportsPause = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

        suspendButton.setOnClickListener((view) -> {
            if (supportsPause && permissionGranted) {
                // The label always names the next action: "continue" while paused, "pause" while
                // running. paused is flipped only after the call.
                if (paused) {
                    cameraVideo.resumeRecording();
                    suspendButton.setText(getResources().getString(R.string.video_pause));
                } else {
                    cameraVideo.pauseRecording();
                    suspendButton.setText(getResources().getString(R.string.video_continue));
                }
                paused = !paused;
            }
        });
        // setOnSingleClickListener drops repeated taps, so one tap cannot start and stop a recording at once.
        ViewHelperKt.setOnSingleClickListener(recordImage, (view) -> {
            if (!permissionGranted) {
                return null;
            }
            if (recording) {
                pauseRecord();
            } else {
                startRecord();
            }
            return null;
        });
        facingImage.setOnClickListener((view) -> {
            if (!permissionGranted) return;
            cameraVideo.switchCamera();
        });
        findViewById(R.id.tv_cancle).setOnClickListener((view) -> cancelRecord());
        findViewById(R.id.tv_pick).setOnClickListener((view -> {
            // The callback gets videoPath, which is still null if nothing was recorded, and the
            // screen closes either way.
            if (VideoRecordPicker.getInstance().getCallback() != null) {
                VideoRecordPicker.getInstance().getCallback().onRecordFinish(videoPath);
            }
            finish();
        }));
        findViewById(R.id.video_play).setOnClickListener((view) -> {
            // Set before launching the player, so onPause skips cameraVideo.onPause and
            // resetState, and onResume skips reopening. onResume then clears it.
            playingVideo = true;
                    VideoPlayActivity.start(this, videoPath);
        });
        requestPermissions();
    }

    private void requestPermissions() {
        // From API 23, CAMERA and RECORD_AUDIO are runtime permissions. If either is missing, a
        // request with code 1 is issued and setupCamera waits for onRequestPermissionsResult.
        // Older versions grant them at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasPermission(Manifest.permission.CAMERA)
                    && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                permissionGranted = true;
                setupCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
                permissionGranted = false;
            }
        } else {
            permissionGranted = true;
            setupCamera();
        }
    }

    private void setupCamera() {
        cameraVideo = new CameraVideoManager(this);
        cameraVideo.setTextureView(cameraPreview);
        cameraVideo.setCameraResultListener(new OnCameraResultAdapter() {
            @Override
            public void onPathReady(String path) {
                // When the manager reports onPathReady, the screen ends the recording through
                // pauseRecord and shows the cover.
                super.onPathReady(path);
                pauseRecord();
            }
        });
        cameraVideo.setOnProgressChangeListener((seconds) -> {
            this.seconds = seconds;
            // Example: 125 seconds gives minute 2 and second 5, shown as "02:05". Minutes are not
            // wrapped, so 3600 shows "60:00".
            int minute = seconds / 60;
            int second = seconds % 60;
            titleText.setText(String.format(Locale.getDefault(), "%02d:%02d", minute, second));
        });
    }

    private void cancelRecord() {
        // The UI is reset before the manager cancels. Unlike pauseRecord, the cover stays hidden.
        resetState();
        cameraVideo.cancelRecording();
    }

    /**
     * Shared by cancel, stop and onPause. It shows the start icon, clears the title and its timer
     * dot, shows the facing switch and hides the cover. It also cancels the blink animation.
     */
    private void resetState() {
        recording = false;
        paused = false;
        recordImage.setImageResource(R.drawable.vr_image_start);
        titleText.setText("");
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (supportsPause) {
            suspendButton.setVisibility(View.GONE);
            suspendButton.setText(getResources().getString(R.string.video_pause));
        }
        facingImage.setVisibility(View.VISIBLE);
        coverLayout.setVisibility(View.GONE);

        if (timerAnimator != null) {
            timerAnimator.cancel();
        }
    }

    private void startRecord() {
        recording = true;
        recordImage.setImageResource(R.drawable.vr_image_pause);
        if (supportsPause) {
            suspendButton.setVisibility(View.VISIBLE);
        }
        facingImage.setVisibility(View.GONE);
        coverLayout.setVisibility(View.GONE);

        // Each recording gets a new millisecond-named file, so videoPath from an earlier take is
        // replaced.
        videoPath = createVideoPath(this);
        Log.e("path", videoPath);
        cameraVideo.startRecording(videoPath);

        titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vr_drawable_timer_dot, 0, 0, 0);
        // Built once and reused: alpha goes 1 → 0.4 → 1 over 1000 ms, repeating forever with
        // reverse, so the title and its dot blink.
        if (timerAnimator == null) {
            timerAnimator = ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0.4f, 1f).setDuration(1000);
            timerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            timerAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        timerAnimator.start();

    }

    /**
     * This ends the recording rather than pausing it. The cover is shown after resetState because
     * resetState hides it.
     */
    private void pauseRecord() {
        resetState();
        cameraVideo.stopRecording();
        coverLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without permission, cameraVideo may be null. When leaving for the player, the camera is
        // left running.
        if (permissionGranted && !playingVideo) {
            cameraVideo.onPause();
            resetState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Both results must be granted, in the order requested: CAMERA, then RECORD_AUDIO. An
            // empty array from a cancelled request counts as a denial and leaves the camera unset.
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                setupCamera();
            } else {
                permissionGranted = false;
                Toast.makeText(this, getResources().getString(R.string.permission_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (permissionGranted) {
            // On return from the player, the camera resume is skipped because onPause never paused
            // it. The flag is then cleared so later pause and resume run normally.
            if (!playingVideo) {
                cameraVideo.onResume();
                if (timerAnimator != null) {
                    timerAnimator.resume();
                }
            }
            playingVideo = false;
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds "<app external files dir>/Videos/<current millis>.mp4", creating the Videos folder if
     * it is absent.
     */
    private String createVideoPath(Context context) {
        File file = new File(context.getExternalFilesDir(null), "Videos");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
    }
}
