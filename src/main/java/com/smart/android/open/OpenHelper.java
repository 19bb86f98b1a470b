/*
 * Static entry points that configure the Umeng share and analytics SDKs, open the share sheet and
 * forward lifecycle events to analytics. initWeixin and initUmeng set SDK-wide configuration that
 * later shares and analytics use. The show methods build a Resource and pass it to
 * ActionSharePopupDialog, whose taps call SinglePlatformShare.share.
 */
package com.smart.android.open;

import android.content.Context;

import androidx.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class OpenHelper {

    public static void initWeixin(String wxAppId, String wxAppSecret, String applicationId) {
        PlatformConfig.setWeixin(wxAppId, wxAppSecret);
        // The FileProvider authority is the application id plus a fixed suffix, for example "a.b"
        // gives "a.b.fileprovider"; it has to match the authority declared in the manifest.
        PlatformConfig.setWXFileProvider(applicationId + ".fileprovider");
    }

    public static void initUmeng(Context context, @NonNull String umengKey,
                                 @NonNull String channel, boolean isDebug, boolean isInit) {
        UMConfigure.setLogEnabled(isDebug);
        // preInit always runs, but the full init runs only when isInit is true, so the caller can
        // defer it.
        UMConfigure.preInit(context, umengKey, channel);
        if (isInit) {
            UMConfigure.init(context, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    public static void setScenarioNormal(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void showSharePopup(Context context, SinglePlatformShare.Resource resource) {
        new ActionSharePopupDialog(context, resource).show();
    }

    @Deprecated
    public static void showSharePopupLegacy(Context context, String title, String desc,
                                            String imageUrl, String url) {

        // No platform is set, so the Resource holds 0 until a tap in the dialog picks one.
        new ActionSharePopupDialog(context,
                new SinglePlatformShare.Resource()
                        .setTitle(title)
                        .setDescription(desc)
                        .setContentType(ResourceType.WEB)
                        .setImageUrl(imageUrl)
                        .setUrl(url))
                .show();
    }

    @Deprecated
    public static void showSharePopupByUrl(Context context, String url) {
        new ActionSharePopupDialog(context,
                new SinglePlatformShare.Resource().setImageUrl(url)
                .setContentType(ResourceType.IMAGE)).show();
    }

    /**
     * When preview is true nothing is recorded; pair each call with resumeAnalytics under the same
     * flag.
     */
    public static void pauseAnalytics(Context context, boolean preview) {
        if (preview) {
            return;
        }
        MobclickAgent.onPause(context);
    }

    public static void resumeAnalytics(Context context, boolean preview) {
        if (preview) {
            return;
        }
        MobclickAgent.onResume(context);
    }

    public static void releaseShare(Context context) {
        UMShareAPI.get(context).release();
    }
}
