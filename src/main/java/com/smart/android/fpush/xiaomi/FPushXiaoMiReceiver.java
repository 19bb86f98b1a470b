/*
 * Receives Xiaomi push client callbacks. Most overrides only delegate to the superclass, and the
 * registration result is the one callback that reaches the rest of the library. A successful
 * register command has its first argument, the registration id, wrapped as a PushToken tagged
 * "xiaomi" and passed to _FlashPush.
 */
package com.smart.android.fpush.xiaomi;

import android.content.Context;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class FPushXiaoMiReceiver extends PushMessageReceiver {
    private static FlashPushLogger Logger = FlashPushLogger.forTag(FPushXiaoMiReceiver.class.getName());


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
    }


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Logger.error("onReceiveRegisterResult", message.toString());
        // The token is sent only when the command is register and the result code is 0, so failed
        // registrations and other commands send nothing.
        if ("register".equals(message.getCommand())) {
            if (message.getResultCode() == 0L) {
                // A successful register result has to carry at least one argument, because get(0)
                // throws on an empty list.
                String regId = message.getCommandArguments().get(0);
                _FlashPush.getInstance().sendPushToken(context, new PushToken("xiaomi", regId));
            }
        }
    }


    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);

    }

}
