package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, served by no registry),
 * written from this project's callers: a WebView whose page sends messages to the native
 * BridgeHandler registered under their name (registerHandler); the handler answers through its
 * CallBackFunction.
 *
 * The page side: each finished page gets (from BridgeWebViewClient) a script that defines
 * window.WebViewJavascriptBridge.callHandler(name, data, responseCallback) and fires the document
 * event "WebViewJavascriptBridgeReady". callHandler hands the message to the Java object added
 * under the name {@link #JS_INTERFACE} (a {@link PageMessages}); an answer comes back to the
 * page's responseCallback. Under Robolectric a test can play the page:
 * ((BridgeWebView.PageMessages) shadowOf(webView).getJavascriptInterface("JsBridgeNative"))
 * .send("filePreview", json, null).
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE = "JsBridgeNative";

    static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id=null;if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + JS_INTERFACE + ".send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_respond:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageMessages(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * One page message to the handler of its name; a name with no handler gets no answer.
     */
    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId != null) {
                    evaluateJavascript("WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId)
                            + "," + JSONObject.quote(responseData == null ? "" : responseData) + ")", null);
                }
            }
        });
    }

    /**
     * The page's way in. The WebView calls it on a thread of its own, so the message is handed to
     * the main thread.
     */
    public class PageMessages {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(handlerName, data, callbackId);
            } else {
                mainHandler.post(() -> dispatch(handlerName, data, callbackId));
            }
        }
    }
}
