/*
 * Forwards the payload of a push notification. If the app already has activities open, the payload
 * goes straight to the router. Otherwise the app is launched through SplashActivity with the
 * payload under the "str" key.
 */
package com.pelvatec.patriarch.vendor.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.android.fpush.kit.Notification;
import com.smart.android.fpush.kit.NotificationForwardActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.pelvatec.patriarch.ui.main.SplashActivity;
import com.pelvatec.patriarch.vendor.router.RouterHelper;

public final class NotificationBizForwardActivity extends NotificationForwardActivity {

    @Override
    protected void onNotification(@NonNull Intent intent, @Nullable Notification notification) {
        Logger.info("接收到推动，启动转发activity");
        if (notification != null) {
            Logger.info(notification.toString());

            if(ActivityStackManager.getInstance().getActivityCount()>0) {
                RouterHelper.route(this, notification.getPayload());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("str", notification.getPayload());
                SplashActivity.start(this, bundle);
            }
        }
        // Runs on every path, including a null notification, so this activity never stays on
        // screen.
        finish();
    }
}
