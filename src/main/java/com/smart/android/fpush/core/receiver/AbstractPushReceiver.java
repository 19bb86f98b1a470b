/*
 * Broadcast receiver that handles only push-token broadcasts. It reads the PushToken Parcelable
 * from the intent and, by default, saves its token string into the _FlashPush store, so later
 * getToken calls return it.
 */
package com.smart.android.fpush.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.core.annotation.PushAction;
import com.smart.android.fpush.utils.FlashPushLogger;

/**
 * 抽象实现
 */
public class AbstractPushReceiver extends BroadcastReceiver implements IPushReceiver {
    /**
     * Tagged with the fully qualified class name.
     */
    private static final FlashPushLogger LOG = FlashPushLogger.forTag(AbstractPushReceiver.class.getName());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Intents with any other action, or no action at all, are ignored.
        if (PushAction.PUSH_TOKEN_ACTION.equals(action)) {
            // Expects the token to be present under this extra key; a PushToken arriving here is
            // passed on without a null check.
            onReceivePushToken(context, (PushToken) intent.getParcelableExtra("com.smart.fpush.push_token"));
        }
    }

    /**
     * 默认实现，保存token
     *
     * @param context   上下文
     * @param pushToken {@link PushToken}
     */
    @CallSuper
    @Override
    public void onReceivePushToken(Context context, PushToken pushToken) {
        // Logs at warn level, so the token still appears when logging is limited to more severe
        // levels.
        LOG.warn("receive push token=", pushToken);
        // Only the token string is persisted; the platform field of the PushToken is not stored
        // here, and subclasses must call super to keep this save.
        _FlashPush.getInstance().setToken(context, pushToken.getToken());
    }
}
