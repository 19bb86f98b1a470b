package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction (see BridgeWebView): a handler's answer to the page.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
