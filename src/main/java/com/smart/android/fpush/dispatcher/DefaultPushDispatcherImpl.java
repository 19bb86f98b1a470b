/*
 * Fallback dispatcher that sends token broadcasts with no target component, leaving delivery to
 * whichever receivers match the action.
 */
package com.smart.android.fpush.dispatcher;

import android.content.Context;
import android.os.Parcelable;

import com.smart.android.fpush.utils.TransmitDataUtils;

/**
 * 默认实现
 */
public class DefaultPushDispatcherImpl implements IPushDispatcher {

    @Override
    public void dispatch(Context context, String action, Parcelable parcelable) {
        TransmitDataUtils.sendTokenBroadcast(context, action, null, parcelable);
    }
}
