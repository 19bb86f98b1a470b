/*
 * A push provider builds the Initializer for its channel from a context.
 */
package com.smart.android.fpush.platform;

import android.content.Context;

import com.smart.android.fpush.store.Initializer;

/**
 * 推送提供者：为当前设备选出一个推送通道。
 */
public interface PushSupport {
    Initializer createInitializer(Context context);
}
