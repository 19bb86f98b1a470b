package com.smart.android.ui.web;

import android.webkit.WebView;

/**
 * Hears a page of the web fragment fail to load.
 */
public interface OnReceiveErrorListener {

    void onReceiveError(WebView view, int errorCode, String description, String failingUrl);
}
