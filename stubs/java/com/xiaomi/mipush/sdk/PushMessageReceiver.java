package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for MiPush's PushMessageReceiver (see MiPushClient): the app's subclass, declared for the
 * action com.xiaomi.mipush.RECEIVE_MESSAGE, hears the results of MiPushClient's commands: a
 * register result goes to onReceiveRegisterResult, then every result to onCommandResult. No push
 * message ever comes (no server), and the stand-in asks for no permission.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(MiPushClient.EXTRA_COMMAND_MESSAGE);
        if (!(message instanceof MiPushCommandMessage)) {
            return;
        }
        MiPushCommandMessage commandMessage = (MiPushCommandMessage) message;
        if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
            onReceiveRegisterResult(context, commandMessage);
        }
        onCommandResult(context, commandMessage);
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
