/*
 * Opens the health page in the shared WebActivity and can be reached by the router path or by
 * start(). After super.initViews, initViews writes the page address, a title key and an
 * access-token cookie into the launching intent.
 */
package com.pelvatec.patriarch.ui.mine

import android.content.Context
import android.content.Intent

import com.sankuai.waimai.router.annotation.RouterUri
import com.smart.android.host.HostSdk
import com.smart.android.ui.web.WebActivity
import com.pelvatec.patriarch.GlobalInfo

@RouterUri(
    path = ["/android/parent/health"]
)
class HealthClockActivity : WebActivity() {

    override fun initViews() {
        super.initViews()
        intent?.run {
            putExtra("uri", HostSdk.getHost("health"))
            putExtra("str", "title")
            // The cookie has the form "accesstoken=<sessionId>", taken from the current user data.
            var mCookieStr = "accesstoken=${GlobalInfo.getInstance().userData.sessionId}"
            putExtra("cookies", mCookieStr)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, HealthClockActivity::class.java)
            context.startActivity(intent)
        }
    }
}
