package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SHARE_MEDIA (see com.umeng.socialize.ShareAction): the platforms this
 * project shares to, with the package of each platform's app.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
