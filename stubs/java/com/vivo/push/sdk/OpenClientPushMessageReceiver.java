package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;

/**
 * Stand-in for vivo push's OpenClientPushMessageReceiver (see com.vivo.push.PushClient): the app's
 * subclass, declared for the action com.vivo.pushclient.action.RECEIVE, gets the registration id
 * (the push token) in onReceiveRegId. No notification ever comes (no server).
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra(PushClient.EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);
}
