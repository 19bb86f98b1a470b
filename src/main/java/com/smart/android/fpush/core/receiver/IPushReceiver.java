/*
 * Receiver side of push events: it gets the push token together with a context.
 */
package com.smart.android.fpush.core.receiver;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;

/**
 * 推送事件接收者
 */
public interface IPushReceiver {
    void onReceivePushToken(Context context, PushToken pushToken);
}
