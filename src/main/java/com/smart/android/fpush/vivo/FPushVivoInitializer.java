/*
 * Adapts the vivo push client to the shared Initializer contract: initialize stores the context
 * through the superclass, register starts the client, and the on/off and alias calls forward to
 * PushClient with listeners. The open flag kept by _FlashPush is the shared state. enablePush and
 * disablePush change it only inside their listener callbacks, and only when the client reports
 * state 0; isPushEnabled reads it back. initialize has to run first, since each method builds the
 * client from getContext.
 */
package com.smart.android.fpush.vivo;

import android.content.Context;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class FPushVivoInitializer extends Initializer {

    private static final FlashPushLogger logger = FlashPushLogger.forTag(FPushVivoInitializer.class.getName());
    /**
     * Manifest meta-data key names, package-private so FPushVivoPushSupportUtils checks the same
     * entries that this platform depends on.
     */
    static final String API_ID_KEY = "com.vivo.push.api_id";
    static final String API_KEY_KEY = "com.vivo.push.api_key";


    @Override
    public void register() {
        // Passes the application context rather than the context stored by initialize.
        PushClient.getInstance(getContext().getApplicationContext()).initialize();
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
    }

    @Override
    public void enablePush() {
        PushClient.getInstance(getContext()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                logger.error("turn on push=", state);
                // Any state other than 0 leaves the flag unchanged, so isPushEnabled keeps
                // reporting the earlier value.
                if (state == 0) {
                    _FlashPush.getInstance().setPushOpen(context, true);
                }
            }
        });
    }

    @Override
    public void setAlias(String userId) {
        // The result of the alias call is ignored, because the listener body is empty and nothing
        // is logged or stored.
        PushClient.getInstance(getContext()).bindAlias(userId, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    @Override
    public void unsetAlias(String userId) {
        PushClient.getInstance(getContext()).unBindAlias(userId, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isPushEnabled() {
        return _FlashPush.getInstance().isPushOpen(context);
    }

    @Override
    public void disablePush() {
        PushClient.getInstance(getContext()).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                logger.error("turn off push=", state);
                if (state == 0) {
                    // Mirrors enablePush: the flag is cleared only on state 0.
                    _FlashPush.getInstance().setPushOpen(context, false);
                }
            }
        });
    }

    @Override
    public void unregister() {

    }

    @Override
    public String getPlatform() {
        return "vivo";
    }
}
