package com.shuyu.gsyvideoplayer.utils;

import java.util.Locale;

/**
 * Stand-in for GSYVideoPlayer's CommonUtil (see video.base.GSYBaseVideoPlayer).
 */
public class CommonUtil {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; 0 or less gives "00:00".
     */
    public static String stringForTime(int timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
