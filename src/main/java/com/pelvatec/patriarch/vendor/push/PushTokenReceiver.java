/*
 * Lets the base receiver handle each new push token first, then passes it to
 * PushTransactionService.
 */
package com.pelvatec.patriarch.vendor.push;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.kit.FPushReceiver;

public class PushTokenReceiver extends FPushReceiver {
    @Override
    public void onReceivePushToken(Context context, PushToken pushToken) {
        super.onReceivePushToken(context, pushToken);
        // 提交注册信息
        PushTransactionService.submitPushToken(context,pushToken);
    }
}
