/*
 * Reads device network state from system services and from JVM proxy properties: the Wi-Fi MAC
 * address, the active network's type, whether it is connected, and whether an HTTP proxy is set.
 * No method keeps state; missing services or networks map to "", -1 or false.
 */
package com.smart.android.utils.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

@SuppressWarnings("unused")
public final class NetworkUtils {
	/**
	 * 通过android api获得设备的mac地址
	 * @param context
	 * @return
	 */
    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        // A null WifiManager or WifiInfo raises a NullPointerException inside the try, which the
        // empty catch turns into "".
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try{
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getMacAddress();
        }catch (Exception e) {

        }
        return "" ;
    }

    /**
     * 获取当前网络联接类型
     * -1：没有网络
     * ConnectivityManager.TYPE_MOBILE（GPRS网络）
     * ConnectivityManager.TYPE_BLUETOOTH（蓝牙连接）
     * ConnectivityManager.TYPE_DUMMY（虚拟连接）
     * ConnectivityManager.TYPE_ETHERNET（以太网）
     * ConnectivityManager.TYPE_WIFI（无线网络）
     * ConnectivityManager.TYPE_WIMAX（天线连接）
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return -1;
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null)
            return -1;
        // The result is one of the ConnectivityManager.TYPE_ constants; -1 covers both a missing
        // service and no active network.
        return info.getType();
    }

    /**
     * 检查是否可联网
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;

        NetworkInfo info = manager.getActiveNetworkInfo();
        // Both isAvailable and isConnected must hold, so a network that is still connecting counts
        // as unavailable.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * 是否启用了代理
     * @return
     */
    @RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isProxyEnabled() {
        final String proxyHost = System.getProperty("http.proxyHost");
        final String proxyPort = System.getProperty("http.proxyPort");
        int port = -1;
        // A missing port becomes -1 and so reads as no proxy; a non-numeric port throws
        // NumberFormatException.
        port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }
}
