package com.pelvatec.patriarch.vendor

import android.app.Application
import android.content.Context
import com.smart.android.open.OpenHelper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.pelvatec.patriarch.app.DiffConfig

/**
 * The original id of the sport mini program that a sport notice opens.
 */
private const val SPORT_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

/**
 * WeChat sharing and analytics, with the keys of DiffConfig.
 */
fun initShare(app: Application, debug: Boolean, applicationId: String) {
    OpenHelper.initWeixin(DiffConfig.WECHAT_APP_ID, DiffConfig.WECHAT_APP_SECRET, applicationId)
    OpenHelper.initUmeng(app, DiffConfig.ANALYTICS_APP_KEY, DiffConfig.CHANNEL_NAME, debug, true)
}

/**
 * Crash reporting is an outside service that is not part of this build; there is nothing to set up.
 */
fun initBugly(app: Application) {
}

fun Context.isWXAvailable(): Boolean =
    WXAPIFactory.createWXAPI(this, DiffConfig.WECHAT_APP_ID, false).isWXAppInstalled

/**
 * Opens the sport mini program on the notice's record; the reply comes back to WXEntryActivity.
 * preview picks the preview build of the mini program instead of the release.
 */
fun Context.pullUpWX(messageId: Long?, preview: Boolean) {
    val api = WXAPIFactory.createWXAPI(this, DiffConfig.WECHAT_APP_ID, false)
    val req = WXLaunchMiniProgram.Req()
    req.userName = SPORT_MINI_PROGRAM_ID
    req.path = if (messageId == null) "" else "pages/index/index?id=$messageId"
    req.miniprogramType = if (preview) WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
    else WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    api.sendReq(req)
}
