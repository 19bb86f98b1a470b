/*
 * Keeps advertisement data as JSON strings in the config preference store, using one shared Gson
 * instance. saveLastAd and getLastAd round-trip a single ADBean under one key. saveAdList stores a
 * caller-supplied JSON string under a second key, and getAdList parses that string back into a
 * list of ADBean.
 */
package com.pelvatec.patriarch.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.storage.DataStorageSystem;
import com.pelvatec.patriarch.app.Config;
import com.pelvatec.patriarch.app.Frame;
import com.pelvatec.patriarch.net.model.resdata.ADBean;

import java.util.ArrayList;
import java.util.List;

public class ADData {

    /**
     * A single Gson serves every method; each call only reads it.
     */
    static Gson gson = new Gson();

    public static void saveLastAd(ADBean value) {
        String jsonString = gson.toJson(value);
        DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                Config.PREFS_NAME_CONFIG).put("_app_last_ad", jsonString);
    }

    public static ADBean getLastAd() {
        String jsonString = DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                Config.PREFS_NAME_CONFIG).getString("_app_last_ad");
        // The stored string goes straight to Gson with no empty check, unlike getAdList.
        return gson.fromJson(jsonString, ADBean.class);
    }

    public static List<ADBean> getAdList() {
        String jsonString = DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                Config.PREFS_NAME_CONFIG).getString("_app_ad_data");
        List<ADBean> list = new ArrayList<>();
        // An empty or missing value gives an empty, mutable list instead of a parse call.
        if (TextUtils.isEmpty(jsonString)) return list;

        // The TypeToken subclass keeps the generic element type at runtime, so Gson builds ADBean
        // objects rather than untyped maps.
        list.addAll(gson.<List<ADBean>>fromJson(jsonString, new TypeToken<List<ADBean>>() {
        }.getType()));
        return list;
    }


    /**
     * The string is stored unchecked; getAdList later expects it to be a JSON array of ADBean
     * objects.
     */
    public static void saveAdList(String s) {
        DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                Config.PREFS_NAME_CONFIG).put("_app_ad_data", s);
    }

}
