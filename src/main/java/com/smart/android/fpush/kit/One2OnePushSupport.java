/*
 * Chooses which push vendor the device uses by testing each vendor's support check in a fixed
 * order. createInitializer returns the first vendor that matches and otherwise falls back to
 * GeTui. isAnyVendorSupported tests the same four vendors, so it returns false exactly when that
 * fallback would be chosen.
 */
package com.smart.android.fpush.kit;

import android.content.Context;

import com.smart.android.fpush.huawei.FPushHuaWeiInitializer;
import com.smart.android.fpush.huawei.FPushHuaWeiSupportUtils;
import com.smart.android.fpush.oppo.FPushOppoInitializer;
import com.smart.android.fpush.oppo.FPushOppoSupportUtils;
import com.smart.android.fpush.platform.PushSupport;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.vivo.FPushVivoInitializer;
import com.smart.android.fpush.vivo.FPushVivoPushSupportUtils;
import com.smart.android.fpush.xiaomi.FPushXiaoMiInitializer;
import com.smart.android.fpush.xiaomi.FPushXiaoMiSupportUtils;
import com.smart.android.fpushgetui.GeTuiInitializer;

/**
 * 1:1提供各厂家推送提供者。
 */
final class One2OnePushSupport implements PushSupport {
    @Override
    public Initializer createInitializer(Context context) {
        // The order decides which vendor wins when several checks pass: Huawei, then Xiaomi, then
        // Oppo, then Vivo.
        if (FPushHuaWeiSupportUtils.isSupported(context)) {
            return new FPushHuaWeiInitializer();
        } else if (FPushXiaoMiSupportUtils.isSupported(context)) {
            return new FPushXiaoMiInitializer();
        } else if (FPushOppoSupportUtils.isSupported(context)) {
            return new FPushOppoInitializer();
        } else if (FPushVivoPushSupportUtils.isSupported(context)) {
            return new FPushVivoInitializer();
        } else {
            // 默认个推
            return new GeTuiInitializer();
        }
    }

    /**
     * Checks Vivo before Oppo, unlike createInitializer, but an OR of the same four checks gives
     * the same answer in either order.
     */
    static boolean isAnyVendorSupported(Context context) {
        return FPushHuaWeiSupportUtils.isSupported(context)
                || FPushXiaoMiSupportUtils.isSupported(context)
                || FPushVivoPushSupportUtils.isSupported(context)
                || FPushOppoSupportUtils.isSupported(context);
    }
}
