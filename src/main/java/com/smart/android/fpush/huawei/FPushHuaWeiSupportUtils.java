/*
 * Reports whether this device and app can use HMS push.
 */
package com.smart.android.fpush.huawei;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.RomUtils;

/**
 * 华为推送支持工具类
 */
public class FPushHuaWeiSupportUtils {

    /**
     * 是否支持
     *
     * @param context 上下文
     * @return true 支持
     */
    public static boolean isSupported(@NonNull Context context) {
        // Both conditions must hold: the manifest carries a non-empty HMS app id and the ROM
        // reports the name "emui".
        return !TextUtils.isEmpty(FlashPushUtils.getMetaData(context, FPushHuaWeiInitializer.APP_ID_KEY))
                && "emui".equals(RomUtils.getRom().getName());
    }
}
