/*
 * Connects the Xiaomi push client to the Initializer contract. initialize reads the app id and key
 * from manifest meta-data and strips the "mi=" marker, and register then passes them to
 * MiPushClient.registerPush; calling register before initialize sends the empty defaults.
 * enablePush and disablePush write the shared open flag in _FlashPush before calling the client,
 * so isPushEnabled reflects the last request rather than a reported result. unregister contacts
 * the client only when _FlashPush holds a non-empty token.
 */
package com.smart.android.fpush.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.smart.android.fpush.utils.FlashPushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class FPushXiaoMiInitializer extends Initializer {
    private static final FlashPushLogger logger = FlashPushLogger.forTag(FPushXiaoMiInitializer.class.getName());
    /**
     * Meta-data key names shared with FPushXiaoMiSupportUtils, so both classes read the same
     * entries.
     */
    static final String APP_ID_KEY = "fpush.xiaomi.appId";

    static final String APP_KEY_KEY = "fpush.xiaomi.appKey";
    /**
     * Marker kept in front of the manifest values and removed in initialize.
     */
    private static final String MI_PREFIX = "mi=";

    /**
     * 小米推送指定的category
     */
    private static final String DEFAULT_CATEGORY = null;

    /**
     * Empty until initialize runs, and registerPush passes whatever is here.
     */
    private String appId = "";
    private String appKey = "";

    @Override
    public void setAlias(String alias) {
        MiPushClient.setAlias(getContext(), alias, DEFAULT_CATEGORY);
    }

    @Override
    public void unsetAlias(String alias) {
        MiPushClient.unsetAlias(getContext(), alias, DEFAULT_CATEGORY);
    }

    @Override
    public void register() {
        MiPushClient.registerPush(getContext(), appId, appKey);
    }

    /**
     * 获取meta中小米的appid和密钥，
     * 需求是string值里前面加"mi="
     */
    @Override
    public void initialize(Context context) {
        super.initialize(context);
        appId = FlashPushUtils.getMetaData(context, APP_ID_KEY);
        appKey = FlashPushUtils.getMetaData(context, APP_KEY_KEY);
        logger.error("appId=", appId);
        // 去除"mi="
        if(!TextUtils.isEmpty(appId)) {
            // replace removes every occurrence of the marker, not only a leading one, so "mi=2882"
            // becomes "2882".
            appId = appId.replace(MI_PREFIX, "");
        }
        if(!TextUtils.isEmpty(appKey)) {
            appKey = appKey.replace(MI_PREFIX, "");
        }
    }

    @Override
    public void enablePush() {
        // The flag is set before the client call, so it reads true even if the client's enablePush
        // has no effect.
        _FlashPush.getInstance().setPushOpen(context, true);
        //重启推送
        MiPushClient.enablePush(getContext());
    }

    @Override
    public void unregister() {
        //存在token时再注销
        String token = _FlashPush.getInstance().getToken(getContext());
        if (!TextUtils.isEmpty(token)) {
            MiPushClient.unregisterPush(getContext());
        }
    }

    @Override
    public boolean isPushEnabled() {
        // Reads the stored flag that enablePush and disablePush set.
        return _FlashPush.getInstance().isPushOpen(context);
    }

    @Override
    public void disablePush() {
        _FlashPush.getInstance().setPushOpen(context, false);
        //停止推送
        MiPushClient.disablePush(getContext());
    }


    @Override
    public String getPlatform() {
        return "xiaomi";
    }

}
