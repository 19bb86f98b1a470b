/*
 * Static facade over _FlashPush for the app. start wires the dispatcher aimed at the app's
 * receiver, picks a vendor through One2OnePushSupport, initializes it and registers. The enable,
 * disable and status calls then forward to the singleton. Logging level and the system
 * notification switch are handled separately.
 */
package com.smart.android.fpush.kit;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationManagerCompat;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.dispatcher.Android26PushDispatcherImpl;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.NotificationUtils;

/**
 * FPush开启管理器
 */
public final class FPushManager {
    /**
     * 开启推送通道
     *
     * @param context  上下文
     * @param receiver 推送接收者
     */
    @WorkerThread
    public static void start(Context context, Class<? extends FPushReceiver> receiver) {
        // 防止其他进程初始化
        if (!FlashPushUtils.isMainProcess(context)) {
            // Processes other than the main one return here, so the singleton is never set up in
            // them.
            return;
        }
        // Creates the notification channel before any push setup, so incoming notifications have a
        // channel to post to.
        NotificationUtils.createChannel(context, "日常消息", "日常消息");
        _FlashPush flashPush = _FlashPush.getInstance();
        // Must come before init, which only installs the default dispatcher when none is set; this
        // one targets the given receiver class explicitly.
        flashPush.setDispatcher(new Android26PushDispatcherImpl(context, receiver));
        flashPush.init(context, new One2OnePushSupport());
        // register needs the initializer that init just created; calling it earlier would find no
        // initializer.
        flashPush.register();
    }

    /**
     * 推送是否支持
     *
     * @param context 上下文
     * @return true 支持
     */
    public static boolean isPushSupported(Context context) {
        // Returns false when no vendor-specific channel applies, which is the case where start
        // falls back to GeTui.
        return One2OnePushSupport.isAnyVendorSupported(context);
    }

    /**
     * 启用推送
     */
    public static void enable() {
        // Forwards to the vendor initializer, so start must have run first.
        _FlashPush.getInstance().enablePush();
    }

    /**
     * 禁用推送
     */
    public static void disable() {
        _FlashPush.getInstance().disablePush();
    }

    /**
     * 是否开启
     *
     * @return true 开启状态
     */
    public static boolean isEnabled() {
        // What this reports depends on the vendor initializer; for HMS it is the flag saved in the
        // store.
        return _FlashPush.getInstance().isPushEnabled();
    }

    /**
     * 日志开启
     *
     * @param enabled true 允许日志输出
     */
    public static void setLogEnabled(boolean enabled) {
        // Enabled logging allows every level; disabled logging keeps only errors.
        FlashPushLogger.setMinLevel(enabled ? FlashPushLogger.LEVEL_VERBOSE : FlashPushLogger.LEVEL_ERROR);
    }

    /**
     * 通知栏开关是否开启
     *
     * @param context 上下文
     * @return true 开启
     */
    public static boolean isNotificationEnabled(@NonNull Context context) {
        // Reads the system notification setting for the app, independent of whether push is
        // enabled.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
