package com.umeng.socialize;

/**
 * Stand-in for Umeng share's PlatformConfig (see ShareAction): the WeChat app id and secret, and
 * the FileProvider authority through which files are handed to WeChat.
 */
public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
