package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Stand-in for the vivo push SDK (com.vivo.push, served by no registry), written from this
 * project's callers (com.smart.android.fpush.vivo): the device's push service is not rebuilt and no
 * server is contacted. isSupport() is true on a vivo device (Build.MANUFACTURER; under Robolectric
 * ShadowBuild.setManufacturer("vivo")). initialize() hands the registration id (the push token) to
 * the app's OpenClientPushMessageReceiver with the broadcast com.vivo.pushclient.action.RECEIVE to
 * this app (extra EXTRA_REG_ID). The id is made up on the device: a random id, kept for the
 * install (SharedPreferences "vivo_push_stand_in"). The switch and alias requests all succeed
 * (state 0).
 */
public class PushClient {

    public static final String EXTRA_REG_ID = "com.vivo.push.reg_id";
    private static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    private static PushClient instance;

    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() {
        SharedPreferences prefs = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(EXTRA_REG_ID, regId));
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(0);
    }
}
