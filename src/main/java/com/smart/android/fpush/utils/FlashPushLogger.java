/*
 * Provides tagged, leveled logging that sends each message to a static list of Logger sinks. The
 * sink list and the minimum level are shared by all instances, and each instance holds only its
 * tag. The static block sets the level to LEVEL_ERROR and registers logcatLogger, so by default
 * only error calls reach logcat. Each level method joins its arguments into one message and
 * returns it, or returns null when the call is filtered out.
 */
package com.smart.android.fpush.utils;

import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class FlashPushLogger {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 3;

    public interface Logger {
        void log(@LogLevel int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable tr);
    }

    @IntDef({LEVEL_VERBOSE, LEVEL_INFO, LEVEL_WARN, LEVEL_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }


    /**
     * Shared by every instance, so a sink added through addLogger receives messages from every
     * tag.
     */
    private static List<Logger> loggers = new ArrayList<>();
    private static int minLevel;
    @VisibleForTesting
    static Logger logcatLogger = new Logger() {
        @Override
        public void log(@LogLevel int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
            // Levels other than the four constants match no case and are dropped.
            switch (level) {
                case LEVEL_VERBOSE:
                    Log.v(tag, msg, tr);
                    break;
                case LEVEL_INFO:
                    Log.i(tag, msg, tr);
                    break;
                case LEVEL_WARN:
                    Log.w(tag, msg, tr);
                    break;
                case LEVEL_ERROR:
                    Log.e(tag, msg, tr);
                    break;
            }
        }
    };

    static {
        setMinLevel(LEVEL_ERROR);
        loggers.add(logcatLogger);
    }

    private FlashPushLogger(@NonNull String tag) {
        this.tag = tag;
    }

    public static FlashPushLogger forTag(@NonNull String tag) {
        return new FlashPushLogger(tag);
    }

    public static void setMinLevel(@LogLevel int minLevel) {
        FlashPushLogger.minLevel = minLevel;
    }

    public static void addLogger(@NonNull Logger logger) {
        loggers.add(logger);
    }

    public static void removeLogger(@NonNull Logger logger) {
        loggers.remove(logger);
    }

    @NonNull
    private String tag;

    @Nullable
    public String verbose(@NonNull Object... args) {
        return log(LEVEL_VERBOSE, args);
    }

    @Nullable
    public String info(@NonNull Object... args) {
        return log(LEVEL_INFO, args);
    }

    @Nullable
    public String warn(@NonNull Object... args) {
        return log(LEVEL_WARN, args);
    }

    @Nullable
    public String error(@NonNull Object... args) {
        return log(LEVEL_ERROR, args);
    }

    private boolean isLoggable(@LogLevel int level) {
        // A call passes only if its level is at or above minLevel and at least one sink is
        // registered; for example, with minLevel LEVEL_ERROR (3), an info call (1) is rejected.
        return minLevel <= level && loggers.size() > 0;
    }

    @Nullable
    private String log(@LogLevel int level, @NonNull Object... args) {
        if (!isLoggable(level)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Throwable tr = null;
        for (Object o : args) {
            // If several Throwables are passed, the last one is handed to the sinks; each is also
            // written into the text through String.valueOf.
            if (o instanceof Throwable) {
                tr = (Throwable) o;
            }
            sb.append(String.valueOf(o));
            sb.append(" ");
        }
        // trim removes the space appended after the last argument; for example, error("code=", 0)
        // builds "code= 0 " and returns "code= 0".
        String msg = sb.toString().trim();

        for (Logger logger : loggers) {
            logger.log(level, tag, msg, tr);
        }
        return msg;
    }
}
