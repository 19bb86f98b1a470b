package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for Xiaomi's MiPush SDK (com.xiaomi.mipush.sdk, served by no registry), written from this
 * project's callers (com.smart.android.fpush.xiaomi): the device's push service is not rebuilt and
 * no server is contacted. Each command answers, as MiPush does, with the broadcast
 * com.xiaomi.mipush.RECEIVE_MESSAGE to this app (extra EXTRA_COMMAND_MESSAGE, a
 * MiPushCommandMessage), which the app's PushMessageReceiver gets. registerPush answers with
 * result 0 and the registration id (the push token) as its argument, or result 1 when the app id or
 * key is empty. The registration id is made up on the device: a random id, kept for the install
 * (SharedPreferences "mipush_stand_in") until unregisterPush.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND_MESSAGE = "com.xiaomi.mipush.command_message";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
    }

    private static void answer(Context context, String command, long resultCode, String reason, String argument) {
        MiPushCommandMessage message = new MiPushCommandMessage(command, resultCode, reason,
                argument == null ? Collections.<String>emptyList() : Collections.singletonList(argument));
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_COMMAND_MESSAGE, message));
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            answer(context, COMMAND_REGISTER, 1, "empty app id or app key", null);
            return;
        }
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        answer(context, COMMAND_REGISTER, 0, null, regId);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").apply();
    }

    public static void setAlias(Context context, String alias, String category) {
        answer(context, COMMAND_SET_ALIAS, 0, null, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        answer(context, COMMAND_UNSET_ALIAS, 0, null, alias);
    }

    /**
     * No push message ever comes (no server), so there is nothing to switch on or off.
     */
    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }
}
