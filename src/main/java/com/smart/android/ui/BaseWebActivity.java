/*
 * Activity base for pages hosted in a BridgeWebView. initWebView is not invoked by this class and
 * needs a content view containing R.id.webview and R.id.pb. It reads the uri extra, sets a
 * back-in-history toolbar action, configures the WebView settings and clients, sets cookies for
 * the URL and loads it. The clients keep url current, drive the progress bar and copy page titles
 * into the toolbar, and onKeyDown sends the back key into WebView history before the default
 * handling.
 */
package com.smart.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * WebView 基Activity
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected BridgeWebView webView;
    ProgressBar progressBar;
    /**
     * Starts as the intent extra, then is overwritten on each page start and finish, so it ends up
     * holding the latest page, not the one first requested.
     */
    protected String url = "";

    public WebView getWebView() {
        return webView;
    }

    protected void initWebView() {
        url = getIntent().getStringExtra("uri");
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = "http://" + url;
        }

        // Assigned before initToolbar, because initToolbar reads this field to decide on the up
        // arrow and to install the listener.
        navigationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    // The no-cache mode stays set for every load after the first back step.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.goBack();
                } else {
                    BaseWebActivity.this.finish();
                }
            }
        };
        initToolbar();
        webView = (BridgeWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        // With no URL the toolbar and progress bar are still set up, but the WebView is neither
        // configured nor loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            // The mixed content mode setting exists only from API 21 on.
            if (Build.VERSION.SDK_INT >= 21) {//Android5.0+
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            settings.setJavaScriptEnabled(true);
            //设置手动变焦按钮
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
            //自适应
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }

        BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String s) {
                // The hook runs before url is updated, so during onPageLoaded the field still
                // holds the URL recorded at page start.
                BaseWebActivity.this.onPageLoaded(s);
                super.onPageFinished(view, s);
                url = s;
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                url = s;
                // The bar restarts from zero on each page start and is hidden when
                // onProgressChanged reports 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load before the default handling runs.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        };

        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //html渲染进度：
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title replaces the toolbar title through setTitleText.
                setTitleText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // Cookies are written before loadUrl so the first request can carry them.
        syncCookies(getHostActivity(), url);
        webView.loadUrl(url);
    }

    protected void onPageLoaded(String url) {

    }

    /**
     * 同步cookies
     */
    public void syncCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        // Clears every cookie in the WebView store, not only those for this URL, before the three
        // fixed cookies are set.
        cookieManager.removeAllCookie();
        String token = "token_org=TOKEN_PLACEHOLDER";
        cookieManager.setCookie(url, token);
        cookieManager.setCookie(url, "rootId=68");
        cookieManager.setCookie(url, "accessCode=-1");

        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history when possible; otherwise the default handling runs.
        // Unlike the toolbar action, this leaves the cache mode unchanged.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
