/*
 * Delivers a push event, named by an action string and carrying a parcelable payload.
 */
package com.smart.android.fpush.dispatcher;

import android.content.Context;
import android.os.Parcelable;

/**
 * 把推送事件（如token）发给接收者。
 */
public interface IPushDispatcher {
    void dispatch(Context context, String action, Parcelable parcelable);
}
