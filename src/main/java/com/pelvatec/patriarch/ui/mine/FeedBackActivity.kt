/*
 * Shows a feedback web page in a WebView, with a progress bar that follows page loading. initViews
 * sets up the WebView (JavaScript, DOM storage, a bridge client and a chrome client) and initData
 * then loads the page, so webView must be assigned before initData runs. When a user is logged in,
 * their id, name and avatar are sent by POST; otherwise the same URL is fetched by a plain GET.
 */
package com.pelvatec.patriarch.ui.mine

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.smart.android.ui.BaseActivity
import com.smart.android.ui.web.LollipopFixedWebView
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.vendor.feedback.FeedBackUtil
import kotlinx.android.synthetic.main.activity_feed_back.progressbar

class FeedBackActivity : BaseActivity() {

    /**
     * Set only in initViews; initData reading it first would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: LollipopFixedWebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        super.initViews()
        setTitleText("意见反馈")
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : BridgeWebViewClient(webView) {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load, so the page is never shown over a failed
                // TLS check.
                handler?.cancel()
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start, including redirects, shows the bar again and resets it to 0.
                progressbar?.run {
                    visibility = View.VISIBLE
                    progress = 0
                }
            }
        }
        webView.webChromeClient =  object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressbar?.run {
                    progress = newProgress
                    // The bar hides only at 100; a later onPageStarted shows it again.
                    if (newProgress == 100){
                        visibility = View.GONE
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    override fun initData() {
        super.initData()
        val userBean = GlobalInfo.getInstance().userBean
        // With no user bean, the elvis branch loads the base URL by GET, with no user fields.
        userBean?.run {
            webView.postUrl(FeedBackUtil.getBaseUrl(), FeedBackUtil.buildPostData(userBean.personId, userBean.name, userBean.avatar))
        } ?: webView.loadUrl(FeedBackUtil.getBaseUrl())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }
}
