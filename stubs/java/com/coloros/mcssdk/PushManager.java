package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for OPPO's push SDK (com.coloros.mcssdk, served by no registry), written from this
 * project's callers (com.smart.android.fpush.oppo): the device's push service is not rebuilt and no
 * server is contacted. isSupportPush is true on an OPPO, realme or OnePlus device
 * (Build.MANUFACTURER; under Robolectric ShadowBuild.setManufacturer("OPPO")). register answers the
 * callback's onRegister with 0 and the registration id (the push token), or -1 when the app key or
 * secret is empty. The id is made up on the device: a random id, kept for the install
 * (SharedPreferences "oppo_push_stand_in") until unRegister. Alias requests succeed (0).
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.equals("oppo") || maker.equals("realme") || maker.equals("oneplus");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("oppo_push_stand_in", Context.MODE_PRIVATE);
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-1, null);
            return;
        }
        String registerId = prefs().getString("registerId", null);
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("registerId", registerId).apply();
        }
        callback.onRegister(0, registerId);
    }

    public void unRegister() {
        if (context == null) {
            return;
        }
        prefs().edit().remove("registerId").apply();
        callback.onUnRegister(0);
    }

    public void setAliases(List<String> aliases) {
        if (callback != null) {
            List<SubscribeResult> results = new ArrayList<>();
            for (String alias : aliases) {
                results.add(new SubscribeResult(alias));
            }
            callback.onSetAliases(0, results);
        }
    }

    public void unsetAlias(String alias) {
        if (callback != null) {
            callback.onUnsetAliases(0, Collections.singletonList(new SubscribeResult(alias)));
        }
    }

    /**
     * No push message ever comes (no server), so there is nothing to pause or resume.
     */
    public void pausePush() {
    }

    public void resumePush() {
    }
}
