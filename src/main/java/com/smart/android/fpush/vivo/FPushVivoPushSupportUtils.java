/*
 * Decides whether vivo push can be used: both manifest keys, read under the names shared with
 * FPushVivoInitializer, must be non-empty, and only then does the short-circuit && reach the
 * client's own isSupport check.
 */
package com.smart.android.fpush.vivo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.android.fpush.utils.FlashPushUtils;
import com.vivo.push.PushClient;

public class FPushVivoPushSupportUtils {
    /**
     * 检查是否配置好需要的appid,appkey，最后检查vivo push是否可以使用
     */
    public static boolean isSupported(@NonNull Context context) {
        String apiID = FlashPushUtils.getMetaData(context, FPushVivoInitializer.API_ID_KEY);
        String apiKEY = FlashPushUtils.getMetaData(context, FPushVivoInitializer.API_KEY_KEY);
        return !TextUtils.isEmpty(apiID)
            && !TextUtils.isEmpty(apiKEY)
            && PushClient.getInstance(context).isSupport();
    }
}
