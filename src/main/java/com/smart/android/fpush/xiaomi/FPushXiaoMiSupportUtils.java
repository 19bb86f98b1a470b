/*
 * Decides whether Xiaomi push can be used: the app id and key must both be present in manifest
 * meta-data, and the ROM reported by RomUtils must be named "miui". The values are checked as
 * stored, with the "mi=" marker still in place.
 */
package com.smart.android.fpush.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.RomUtils;

public class FPushXiaoMiSupportUtils {
    /**
     * 检查是否配置好需要的appid，appkey，最后检查是否为MIUI系统
     */
    public static boolean isSupported(@NonNull Context context) {
        String appId = FlashPushUtils.getMetaData(context, FPushXiaoMiInitializer.APP_ID_KEY);
        String appKey = FlashPushUtils.getMetaData(context, FPushXiaoMiInitializer.APP_KEY_KEY);
        return !TextUtils.isEmpty(appId)
            && !TextUtils.isEmpty(appKey)
            && "miui".equals(RomUtils.getRom().getName());
    }
}
