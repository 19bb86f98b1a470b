/*
 * Wraps a WebView together with the Builder that configured it. Builder setters fill
 * WebViewParams, and build applies them to the given or a new WebView, puts it full-size into the
 * container and returns the wrapper, which holds the builder for later use. Navigation calls go
 * straight to the WebView, except that loadUrl records the requested URL and canGoBack compares
 * against it. destroy ends the wrapper's use: it detaches and destroys the view and drops the
 * builder.
 */
package com.smart.android.ui.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.smart.android.utils.Logger;

/**
 * 描述：Global WebView Wrapper
 */
public class WebViewGlobal {

    private WebView webView;
    /**
     * Kept after build to reach the container and error listener; set to null by destroy.
     */
    private Builder builder;

    public WebViewGlobal(Builder builder) {
        this.builder = builder;
        this.webView = this.builder.webView;
    }
    public void attachActivity(Activity activity){

    }

    /**
     * Last URL given to loadUrl; null until then, and not changed by link clicks, redirects or
     * loadDataWithBaseURL.
     */
    private String currentUrl;
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        Logger.d(url);
        currentUrl = url;
        webView.loadUrl(url);
    }

    public boolean canGoForward(){
        return webView.canGoForward();
    }

    /**
     * Call once: it clears builder, which both this method and getErrorListener read.
     * removeAllViews also drops any other children of the container.
     */
    public void destroy() {
        // must call webView remove all view
        builder.container.removeView(webView);
        builder.container.removeAllViews();
        webView.destroy();
        builder = null;
    }

    @Nullable
    public OnReceiveErrorListener getErrorListener() {
        return builder.errorListener;
    }

    public WebView getWebView () {
        return webView;
    }

    public void goBack () {
        webView.goBack();
    }

    public void goForward () {
        webView.goForward();
    }

    public void reload () {
        webView.reload();
    }

    public void setWebViewClient (WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public void setWebChromeClient (WebChromeClient webViewClient) {
        webView.setWebChromeClient(webViewClient);
    }

    public boolean canGoBack() {

        if (currentUrl != null && currentUrl.equals(webView.getUrl())) {
            return false;
        }
        return webView.canGoBack();
    }

    /**
     * Defaults used by build unless a Builder setter changes them: no cache, JavaScript on, wide
     * viewport, zoom and built-in zoom on, overview mode and single-column layout.
     */
    private static class WebViewParams {

        final Context context;

        int cacheMode = WebSettings.LOAD_NO_CACHE;

        boolean javaScriptEnabled = true;

        boolean wideViewPort = true;

        boolean supportZoom = true;

        boolean builtInZoomControls = true;

        boolean loadWithOverview = true;

        public boolean displayZoomControls = true;

        public boolean appCacheEnabled = true;

        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;


        WebViewParams(Context ctx) {
            context = ctx;
        }
    }

    public static class Builder {

        private final WebViewParams params;
        private OnReceiveErrorListener errorListener;
        private ViewGroup container;
        private WebView webView;

        public Builder(Context context) {
            params = new WebViewParams(context);
        }

        public Builder setUrl (String url) {
            return this;
        }

        public Builder setWideViewPort (boolean wideViewPort) {
            params.wideViewPort = wideViewPort;
            return this;
        }

        public Builder setCacheMode (int cacheMode) {
            params.cacheMode = cacheMode;
            return this;
        }

        public Builder setLoadWithOverview (boolean loadWithOverview) {
            params.loadWithOverview = loadWithOverview;
            return this;
        }

        public Builder setSupportZoom (boolean supportZoom) {
            params.supportZoom = supportZoom;
            return this;
        }

        /**
         * 设置是否支持javascript
         * @param javaScriptEnabled true-支持 false-不支持
         * @return this
         */
        public Builder setJavaScriptEnabled (boolean javaScriptEnabled) {
            params.javaScriptEnabled = javaScriptEnabled;
            return this;
        }

        public Builder setLayoutAlgorithm (WebSettings.LayoutAlgorithm layoutAlgorithm) {
            params.layoutAlgorithm = layoutAlgorithm;
            return this;
        }

        public Builder setContainer (ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setErrorListener (OnReceiveErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setWebView (WebView webView) {
            this.webView = webView;
            return this;
        }

        public WebViewGlobal build () {
            // A missing container fails build; a missing web view is created from the params
            // context.
            if (container == null)
                throw new NullPointerException("attach view must be not null!!");

            if (webView == null)
                webView = new WebView(params.context);

            // App cache and on-screen zoom buttons are turned off and DOM storage and plugins on,
            // whatever the params hold; the other settings come from the params.
            WebSettings settings = webView.getSettings();

            // 禁用AppCache(app缓存)
            settings.setAppCacheEnabled(false);

            // 去掉放大缩小按钮(显示在屏幕的右下角)
            settings.setDisplayZoomControls(false);

            settings.setCacheMode(params.cacheMode); // 设置缓存模式

            // 是否支持javascript
            settings.setJavaScriptEnabled(params.javaScriptEnabled);

            // 让 WebView 将页面放大到 zoomed out 模式, 直到适应屏幕宽度.
            settings.setUseWideViewPort(params.wideViewPort);

            settings.setSupportZoom(params.supportZoom); //支持缩放，默认为true。是下面那个的前提。

            // 屏幕缩放 setSupportZoom(true) 设置为true才会有效果
            settings.setBuiltInZoomControls(params.builtInZoomControls);

            settings.setLayoutAlgorithm(params.layoutAlgorithm); // 排版

            settings.setLoadWithOverviewMode(params.loadWithOverview);

            settings.setDomStorageEnabled(true);//本地存储

            settings.setUseWideViewPort(params.wideViewPort);

            settings.setPluginState(WebSettings.PluginState.ON);

            // Mixed content mode exists from API 21; compatibility mode lets an https page load
            // some http resources.
            if(Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Clears the container so the web view is its only child, filling it in both
            // directions.
            container.removeAllViews();
            ViewGroup.LayoutParams w = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(webView, w);
            // The wrapper keeps this builder, so container or listener changes made on it later
            // are what destroy and getErrorListener use.
            return new WebViewGlobal(this);
        }
    }
}
