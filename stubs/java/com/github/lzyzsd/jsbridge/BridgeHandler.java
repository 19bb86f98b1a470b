package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler (JsBridge is served by no registry; see BridgeWebView).
 * Receives one page message sent to the name it is registered under.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
