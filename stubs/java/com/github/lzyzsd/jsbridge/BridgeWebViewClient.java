package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for JsBridge's BridgeWebViewClient (see BridgeWebView): puts the bridge script into
 * every finished page, so the page can reach the handlers registered on the BridgeWebView.
 * Subclasses that override onPageFinished call super.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(BridgeWebView.BRIDGE_SCRIPT, null);
    }
}
