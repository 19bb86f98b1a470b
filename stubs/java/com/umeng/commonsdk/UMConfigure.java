package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng common's UMConfigure, in place of the served one (com.umeng.umsdk:common,
 * whose classes the JVM's bytecode verifier rejects under Robolectric: "Expecting a stackmap
 * frame"; the pom leaves the served UMConfigure and MobclickAgent out). An analytics service is not
 * rebuilt: this only logs what it is given, when its log is on.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return logEnabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        log("preInit " + key + " " + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        log("init " + key + " " + channelName + " device type " + deviceType);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i("UMConfigure", message);
        }
    }
}
