/*
 * Dispatcher that builds a ComponentName for the given receiver class once and passes it with
 * every token broadcast. This lets the broadcast be addressed explicitly to the app's own
 * receiver, as Android 8.0 requires for manifest-declared receivers.
 */
package com.smart.android.fpush.dispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.smart.android.fpush.core.receiver.AbstractPushReceiver;
import com.smart.android.fpush.utils.TransmitDataUtils;

/**
 * 适配安卓8.0
 */
public class Android26PushDispatcherImpl implements IPushDispatcher {
    private ComponentName componentName;

    public Android26PushDispatcherImpl(Context context,
                                       @NonNull Class<? extends AbstractPushReceiver> receiverClass) {
        // Built once in the constructor and reused for every dispatch call.
        componentName = new ComponentName(context, receiverClass);
    }

    @Override
    public void dispatch(Context context, String action, Parcelable parcelable) {
        TransmitDataUtils.sendTokenBroadcast(context, action, componentName, parcelable);
    }
}
