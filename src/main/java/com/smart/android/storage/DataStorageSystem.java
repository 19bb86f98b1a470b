/*
 * Wraps one SharedPreferences file. The static factories create an instance and call init; after
 * that, put stores by runtime type and the getters read with fixed defaults. Every write goes
 * through apply.
 */
package com.smart.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage over SharedPreferences. getDefault uses the app's default preferences file,
 * getByName a named one.
 */
public class DataStorageSystem implements IDataSystem {

    /**
     * Null until init runs; every other method needs it.
     */
    private SharedPreferences preferences;

    public static IDataSystem getDefault(Context context) {
        // This is the file name PreferenceManager uses for an app's default preferences, so values
        // are shared with it.
        return getByName(context, context.getPackageName() + "_preferences");
    }

    public static IDataSystem getByName(Context context, String prefsName) {
        return new DataStorageSystem().init(context, prefsName);
    }

    @Override
    public IDataSystem init(Context context, String name) {
        // The application context is used so that no activity is retained by this object.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    /**
     * Stores by the value's type; any other object is stored as its toString. null removes the key.
     */
    @Override
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = preferences.edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Doubles, Strings and any other objects land here, so they read back only through
            // getString: 2.5d is stored as "2.5".
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    @Override
    public long getLong(String key) {
        // An absent key reads as 0, the same as a stored 0; use contains to tell them apart.
        return preferences.getLong(key, 0L);
    }

    @Override
    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    /**
     * null when the key is absent.
     */
    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    @Override
    public void remove(String item) {
        preferences.edit().remove(item).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
