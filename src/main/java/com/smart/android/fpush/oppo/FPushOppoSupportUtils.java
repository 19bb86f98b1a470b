/*
 * Reports push support only when both manifest credentials are present and
 * PushManager.isSupportPush accepts the device.
 */
package com.smart.android.fpush.oppo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.coloros.mcssdk.PushManager;
import com.smart.android.fpush.utils.FlashPushUtils;

public class FPushOppoSupportUtils {

    public static boolean isSupported(@NonNull Context context) {
        String appKey = FlashPushUtils.getMetaData(context, "fpush.oppo.appKey");
        String appSecret = FlashPushUtils.getMetaData(context, "fpush.oppo.appSecret");
        // TextUtils.isEmpty rejects both a missing (null) entry and a blank one, and the SDK check
        // runs only after both pass.
        return  !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && PushManager.isSupportPush(context);
    }
}
