/*
 * Receives callbacks from the vivo push client. The registration id it delivers is wrapped as a
 * PushToken tagged "vivo" and handed to _FlashPush, while notification clicks are only logged.
 */
package com.smart.android.fpush.vivo;

import android.content.Context;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class FPushVivoReceiver extends OpenClientPushMessageReceiver {
    private static final FlashPushLogger LOGGER = FlashPushLogger.forTag(FPushVivoReceiver.class.getName());

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        LOGGER.error("onNotificationMessageClicked=", upsNotificationMessage.toString());
    }
    @Override
    public void onReceiveRegId(Context context, String s) {
        LOGGER.error("onReceiveRegId=", s);
        // The "vivo" tag matches the value getPlatform returns in FPushVivoInitializer.
        _FlashPush.getInstance().sendPushToken(context, new PushToken("vivo", s));
    }
}
