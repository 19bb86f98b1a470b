package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK (com.igexin.sdk, served by no registry), written from this
 * project's callers (com.smart.android.fpushgetui): the device's push service is not rebuilt and
 * no server is contacted. initialize starts the app's PushService; once the app's GTIntentService
 * is registered too (registerPushIntentService, in either order) and push is on, that service is
 * started (startService) with the client id, which it hands to onReceiveClientId. The client id is
 * made up on the device: a random id, kept for the install (SharedPreferences "getui_stand_in").
 * The on/off switch is kept there too.
 *
 * Under Robolectric the started services are only recorded: a test runs the intent service with
 * Robolectric.buildService(GeTuiPushService.class, intent).create().startCommand(0, 1), the intent
 * being the one shadowOf(application).getNextStartedService() gives for it.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        if (userServiceClass != null) {
            context.startService(new Intent(context, userServiceClass));
        }
        initialized = true;
        deliverClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        deliverClientId(context);
    }

    private void deliverClientId(Context context) {
        if (!initialized || intentService == null || !isPushTurnedOn(context)) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientId", clientId).apply();
        }
        context.startService(new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
                .putExtra(GTIntentService.EXTRA_ONLINE, true));
    }

    /**
     * Accepted; no server holds aliases here.
     */
    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return true;
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
        deliverClientId(context);
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", true);
    }
}
