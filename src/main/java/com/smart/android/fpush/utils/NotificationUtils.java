/*
 * Creates a notification channel on Android O and later, and does nothing on older releases, which
 * have no channels.
 */
package com.smart.android.fpush.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

public final class NotificationUtils {
    private  NotificationUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void createChannel(@NonNull Context context, @NonNull String channelId,
                                     @NonNull String channelName){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the application context's manager; if that service is missing, the method
            // returns without creating anything.
            NotificationManager mNotificationManager = context.getApplicationContext().getSystemService(NotificationManager.class);
            if (mNotificationManager == null) {
                return;
            }
            // An existing channel with this id is left untouched, so repeat calls create nothing
            // new and a changed channelName does not rename it.
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
            if (channel != null) {
                return;
            }
            // channelName serves as both the visible name and the
            // description.
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelName);
            mNotificationManager.createNotificationChannel(channel);
        }
    }
}
