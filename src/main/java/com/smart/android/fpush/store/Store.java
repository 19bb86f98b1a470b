/*
 * Contract for persisting the push token, platform id and push-open flag for a Context; SpStore
 * backs it with SharedPreferences.
 */
package com.smart.android.fpush.store;

import android.content.Context;

public interface Store {

    void setToken(Context context, String token);

    String getToken(Context context);

    void clearToken(Context context);

    void setPlatformId(Context context, int id);

    int getPlatformId(Context context);

    void setPushOpen(Context context,boolean isOpen);

    boolean isPushOpen(Context context);
}
