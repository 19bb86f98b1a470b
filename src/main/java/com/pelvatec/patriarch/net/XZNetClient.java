/*
 * Provides one shared HTTP client that adds the app's headers to its requests and wraps responses
 * in DefaultAsyncHttpResponseHandler. The instance is created when the class loads, and both
 * getInstance and buildHeaders return it. fetchQiniuToken sends a request for an upload token and
 * turns the response body into the token object that reaches the callback.
 */
package com.pelvatec.patriarch.net;

import android.content.Context;

import com.google.gson.Gson;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;
import com.pelvatec.patriarch.net.model.QiniuToken;

import java.util.Map;

import okhttp3.Headers;

public class XZNetClient extends BaseHttpClient {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static XZNetClient instance = new XZNetClient();

    public static synchronized XZNetClient getInstance() {
        return instance;
    }

    /**
     * The client that sends requests with the app's headers; the same instance as getInstance.
     */
    public static XZNetClient buildHeaders() {
        return getInstance();
    }

    private XZNetClient() {
        super(true);
    }

    @Override
    protected Map<String, String> getHeaders() {
        // Each call builds the headers through HttpHeader.buildHeaders instead of caching them
        // here.
        return HttpHeader.buildHeaders();
    }

    @Override
    protected ResponseHandleInterface createHandler(Context context, BaseHttpClient baseHttpClient, String url, RequestParams params, boolean isReplace, boolean isTimeout, Object settingIParser, IParser parser, Gson gson, INetCallBack netCallBack) {
        return new DefaultAsyncHttpResponseHandler(context, baseHttpClient, url, params,
                isReplace, isTimeout, settingIParser, parser, netCallBack);
    }

    public void fetchQiniuToken(Context context, INetCallBack<QiniuToken> netCallBack) {
        requestAsync(context, false, "/qiniu/uptoken", new RequestParams(), new IParser<QiniuToken>() {
            @Override
            public QiniuToken parse(Gson gson, int code, Headers headers, String data) {
                // The body is read as QiniuTokenResData, and only its uptoken part reaches the
                // callback.
                return gson.fromJson(data, QiniuTokenResData.class).getUptoken();
            }
        }, netCallBack);
    }
}
