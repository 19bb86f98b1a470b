/*
 * Receives GeTui SDK callbacks once GeTuiInitializer.register has attached this service. Only the
 * client id is acted on: it is logged and passed to _FlashPush as a PushToken tagged "getui",
 * which is the same path the vivo and Xiaomi receivers use for their registration ids. Message
 * data, online state, command results, notification events and the service pid arrive here and are
 * discarded.
 */
package com.smart.android.fpushgetui;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.utils.FlashPushLogger;

public class GeTuiPushService extends GTIntentService {
    private FlashPushLogger logger = FlashPushLogger.forTag(GeTuiPushService.class.getName());

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        logger.verbose("getui push clientid", "=", clientid);
        _FlashPush.getInstance().sendPushToken(context, new PushToken("getui", clientid));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

}
