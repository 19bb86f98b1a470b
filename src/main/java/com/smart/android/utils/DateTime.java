package com.smart.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats of epoch milliseconds in the device's time zone.
 */
public final class DateTime {

    private DateTime() {
    }

    /**
     * The time in the given SimpleDateFormat pattern.
     */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd */
    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDateTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDetailTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** HH:mm */
    public static String formatTime(long time) {
        return formatDate(time, "HH:mm");
    }

    /** MM月dd日 */
    public static String formatDay(long time) {
        return formatDate(time, "MM月dd日");
    }

    /**
     * When relative, a time of today or yesterday reads "今天 HH:mm" or "昨天 HH:mm", another day of
     * this year "MM-dd HH:mm"; otherwise, and for earlier years, "yyyy-MM-dd HH:mm".
     */
    public static String formatRecordTime(boolean relative, long time) {
        if (relative) {
            long now = System.currentTimeMillis();
            if (isSameDay(time, now)) {
                return "今天 " + formatTime(time);
            }
            if (isSameDay(time, getDayTime(true, now) - 1)) {
                return "昨天 " + formatTime(time);
            }
            if (formatDate(time, "yyyy").equals(formatDate(now, "yyyy"))) {
                return formatDate(time, "MM-dd HH:mm");
            }
        }
        return formatDateTime(time);
    }

    /**
     * The first millisecond (start) or the last one (not start) of the day that holds time.
     */
    public static long getDayTime(boolean start, long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!start) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            return c.getTimeInMillis() - 1;
        }
        return c.getTimeInMillis();
    }

    public static boolean isSameDay(long time1, long time2) {
        return getDayTime(true, time1) == getDayTime(true, time2);
    }
}
