/*
 * Adapts the GeTui PushManager singleton to the Initializer contract. initialize stores the
 * context and starts the SDK with GeTuiService. register then attaches GeTuiPushService, which
 * receives callbacks such as the client id, and the on/off and alias calls are forwarded directly.
 * Unlike the vivo and Xiaomi initializers, isPushEnabled asks the SDK instead of reading the flag
 * kept by _FlashPush.
 */
package com.smart.android.fpushgetui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.smart.android.fpush.platform.Platform;
import com.smart.android.fpush.store.Initializer;

public class GeTuiInitializer extends Initializer {

    @Override
    public void setAlias(String alias) {
        PushManager.getInstance().bindAlias(context, alias);
    }

    @Override
    public void unsetAlias(String alias) {
        PushManager.getInstance().unBindAlias(getContext(), alias, false);
    }

    @Override
    public void register() {
        PushManager.getInstance().registerPushIntentService(context, GeTuiPushService.class);
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // super.initialize must run first so getContext has a value for the other methods.
        PushManager.getInstance().initialize(context, GeTuiService.class);
    }

    @Override
    public void enablePush() {
        PushManager.getInstance().turnOnPush(getContext());
    }


    @Override
    public String getPlatform() {
        // The platform name comes from the Platform enum rather than from a string literal.
        return Platform.PushPlatform.GeTui.getPlatform();
    }

    @Override
    public boolean isPushEnabled() {
        return PushManager.getInstance().isPushTurnedOn(getContext());
    }

    @Override
    public void disablePush() {
        PushManager.getInstance().turnOffPush(getContext());
    }

    @Override
    public void unregister() {

    }


}
