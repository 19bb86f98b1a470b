/*
 * Builds a fresh header map for each request from device, build and login state read at the time
 * of the call. Keys and values sit in two parallel arrays matched by index, so a new header needs
 * an entry at the same position in both.
 */
package com.pelvatec.patriarch.net;

import android.os.Build;

import com.pelvatec.patriarch.BuildConfig;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.storage.AppData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpHeader {

    public static Map<String, String> buildHeaders() {
        String[] headersKey = new String[]{
                "devicetoken",
                "user-agent",
                "deviceinfo",
                "osversion",
                "randomseed",
                "appversion",
                "apptype",
                "clienttype",
                "accesstoken",
                "source",
                "root"
        };
        String[] headersValue = new String[headersKey.length];
        headersValue[0] = AppData.DEFAULT.getDeviceId();
        // user-agent carries a JSON string; the app version, manufacturer, model and OS release
        // fill the %s slots in that order.
        headersValue[1] = String.format("{\"appName\":\"101\"," +
                        "\"appVersion\":\"%s\"," +
                        "\"systemName\":\"Android\"," +
                        "\"deviceVersion\":\"%s %s\"," +
                        "\"systemVersion\":\"%s\"}",
                BuildConfig.VERSION_NAME,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE);
        headersValue[2] = Build.MANUFACTURER + " " + Build.MODEL;
        headersValue[3] = Build.VERSION.RELEASE;
        // A new seed on every call: a random UUID with its dashes removed, cut to 16 hex
        // characters; for example 550e8400-e29b-41d4-a716-446655440000 gives 550e8400e29b41d4.
        headersValue[4] = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
        headersValue[5] = BuildConfig.VERSION_NAME;
        // apptype and clienttype each take one of two fixed values depending on isLoggedIn, which
        // is checked separately for each.
        headersValue[6] = GlobalInfo.getInstance().isLoggedIn() ? "100" : "103";
        headersValue[7] = !GlobalInfo.getInstance().isLoggedIn() ? "102" : "100";
        // Without a user id, accesstoken, source and root are empty strings rather than absent;
        // source and root both carry orgId.
        headersValue[8] = GlobalInfo.getInstance().hasUserId() ? GlobalInfo.getInstance().getUserData().getSessionId() + "" : "";
        headersValue[9] = GlobalInfo.getInstance().hasUserId() ? "" + GlobalInfo.getInstance().getUserData().getOrgId() : "";
        headersValue[10] = GlobalInfo.getInstance().hasUserId() ? "" + GlobalInfo.getInstance().getUserData().getOrgId() : "";
        Map<String, String> headers = new HashMap<>(headersKey.length);
        for (int i = 0; i < headersKey.length; i++) {
            headers.put(headersKey[i], headersValue[i]);
        }
        return headers;
    }
}
