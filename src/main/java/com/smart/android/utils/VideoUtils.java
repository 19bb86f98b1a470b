package com.smart.android.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Facts about local video files.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /**
     * The duration of the video at path in microseconds, or 0 when it can't be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(ms) ? 0 : Long.parseLong(ms) * 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
