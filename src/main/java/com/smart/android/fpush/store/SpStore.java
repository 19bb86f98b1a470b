/*
 * Implements Store on one private SharedPreferences file, keeping the push token, a platform id
 * and the push-open flag under fixed keys. Every write uses apply, which saves to disk in the
 * background while later reads in the process see the new value at once.
 */
package com.smart.android.fpush.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class SpStore implements Store{


    private static final String PREF_NAME = "sp_push_token_cache";
    private static final String KEY_TOKEN = "key_push_token";
    private static final String KEY_PLATFORM = "key_push_platform";
    private static final String KEY_IS_OPEN = "key_push_is_open";
    private SharedPreferences getPrefs(@NonNull Context context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setToken(@NonNull Context context, String token) {
        getPrefs(context).edit().putString(KEY_TOKEN,token).apply();
    }

    @Override
    public String getToken(@NonNull Context context) {
        // An unset token reads as an empty string, not null.
        return getPrefs(context).getString(KEY_TOKEN, "");
    }

    @Override
    public void clearToken(Context context) {
        getPrefs(context).edit().remove(KEY_TOKEN).apply();
    }

    @Override
    public void setPlatformId(Context context, int id) {
        getPrefs(context).edit().putInt(KEY_PLATFORM,id).apply();
    }

    @Override
    public int getPlatformId(Context context) {
        // Returns -1 when no id has been stored.
        return getPrefs(context).getInt(KEY_PLATFORM,-1);
    }

    @Override
    public void setPushOpen(Context context,boolean isOpen) {
         getPrefs(context).edit().putBoolean(KEY_IS_OPEN,isOpen).apply();
    }

    @Override
    public boolean isPushOpen(Context context) {
        // Defaults to true, so push counts as open until setPushOpen is called with false.
        return getPrefs(context).getBoolean(KEY_IS_OPEN, true);
    }
}
