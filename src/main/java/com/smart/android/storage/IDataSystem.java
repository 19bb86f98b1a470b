/*
 * Contract for a named key-value store: init binds it to a Context and a name, put accepts any
 * object, and typed getters read values back.
 */
package com.smart.android.storage;

import android.content.Context;

public interface IDataSystem {
    IDataSystem init(Context context, String name);

    void put(String key, Object object);

    long getLong(String key);

    float getFloat(String key);

    String getString(String key);

    int getInt(String key);

    void remove(String item);

    boolean getBoolean(String key, boolean defaultValue);

    boolean contains(String key);

    void clear();
}
