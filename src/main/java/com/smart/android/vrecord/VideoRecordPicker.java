/*
 * Process-wide entry to video recording. Callers set a callback and recording options on the
 * singleton, then start opens RecordVideoActivity. CameraVideoManager reads the chosen size from
 * the shared RecordBuilder when it opens a camera.
 */
package com.smart.android.vrecord;

import android.app.Activity;
import android.content.Intent;

import com.smart.android.vrecord.ui.RecordVideoActivity;

/**
 * 录制视频的入口：设置回调后start打开录制界面，选用录好的视频时回调onRecordFinish。
 */
public final class VideoRecordPicker {
    private static VideoRecordPicker instance;
    private VideoCallback callback;
    /**
     * There is one builder per singleton, so options set before start stay in effect for every
     * later recording until they are changed.
     */
    private final RecordBuilder recordBuilder = new RecordBuilder();

    private VideoRecordPicker() {
    }

    public static VideoRecordPicker getInstance() {
        if (instance == null) {
            synchronized (VideoRecordPicker.class) {
                if (instance == null) {
                    instance = new VideoRecordPicker();
                }
            }
        }
        return instance;
    }

    public static void start(Activity activity) {
        // Only launches the screen, with no extras in the intent.
        activity.startActivity(new Intent(activity, RecordVideoActivity.class));
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public VideoCallback getCallback() {
        return callback;
    }

    public RecordBuilder getRecordBuilder() {
        return recordBuilder;
    }

    /**
     * 最长录制时间（毫秒），不大于1000表示不限
     */
    public long getMaxDuration() {
        return recordBuilder.maxDuration;
    }

    /**
     * 释放回调，避免持有已销毁的界面
     */
    public void release() {
        callback = null;
    }

    public interface VideoCallback {
        void onRecordFinish(String path);
    }

    /**
     * 录制参数。optionSize选视频尺寸：100为480p，101为720p，其他为1080p（都不超过相机支持的尺寸）。
     */
    public static class RecordBuilder {
        public static final int SIZE_480P = 100;
        public static final int SIZE_720P = 101;
        /**
         * Defaults to 720p, so chooseVideoSize caps the height at 720 unless this is changed.
         */
        private int optionSize = SIZE_720P;
        private long maxDuration;

        public RecordBuilder setOptionSize(int optionSize) {
            // Any int is accepted; values other than the two constants select 1080p.
            this.optionSize = optionSize;
            return this;
        }

        public int getOptionSize() {
            return optionSize;
        }
    }
}
