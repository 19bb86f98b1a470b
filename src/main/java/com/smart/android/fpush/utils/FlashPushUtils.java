/*
 * Static helpers that read this app's manifest meta-data, decide whether the current process is
 * the app's main one, and choose a device identifier based on whether phone-state permission is
 * granted. The private constructor throws, so the class is used only through its static methods.
 */
package com.smart.android.fpush.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

public final class FlashPushUtils {

    private FlashPushUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getMetaData(@NonNull Context context,@NonNull String name){
        PackageManager manager = context.getPackageManager();
        String data = null;
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all
            if(appInfo.metaData != null){
                // Bundle.getString returns null when the key is absent or holds a non-string
                // value, so callers must handle a null result.
                data = appInfo.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, but if it is not, the result is the
            // same as a missing entry.
            return null;
        }
        return data;
    }


    /**
     * True only when this pid is listed under the package name, which is the default process name.
     * A missing ActivityManager or process list also counts as the main process.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        if (processInfo == null) {
            return true;
        }
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            // Both pid and name must match; a secondary process such as one named package:remote
            // shares the package but fails the name check.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context){
        // Without READ_PHONE_STATE, the method falls back to Settings.Secure.ANDROID_ID instead of
        // the telephony id.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            // Null only on the permitted path, when no TelephonyManager is available.
            return null;
        }
        return tm.getDeviceId();
    }
}
