/*
 * Groups the broadcast action strings used to deliver push events; because of SOURCE retention,
 * the annotation itself exists only at compile time, while the constants remain usable.
 */
package com.smart.android.fpush.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PushAction {
    /**
     * 连接状态变化事件
     */
    String CONNECT_STATUS_CHANGED_ACTION = "com.smart.android.fpush.action.RECEIVE_CONNECT_STATUS_CHANGED";
    String NOTIFICATION_ACTION = "com.smart.android.fpush.action.RECEIVE_NOTIFICATION";
    String NOTIFICATION_CLICK_ACTION = "com.smart.android.fpush.action.RECEIVE_NOTIFICATION_CLICK";
    String MESSAGE_ACTION = "com.smart.android.fpush.action.RECEIVE_MESSAGE";
    String COMMAND_RESULT_ACTION = "com.smart.android.fpush.action.RECEIVE_COMMAND_RESULT";
    /**
     * Same literal that _FlashPush.sendPushToken dispatches, so a receiver matching this constant
     * sees token broadcasts.
     */
    String PUSH_TOKEN_ACTION = "com.smart.android.fpush.action.RECEIVE_PUSH_TOKEN";
}
