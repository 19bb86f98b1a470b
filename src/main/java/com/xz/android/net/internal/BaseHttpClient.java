/*
 * Builds and sends POST requests through one OkHttpClient and hands each outcome to a response
 * handler created by the subclass. applyBuilder, initDefault or configureSsl must run first, since
 * they set the client that execute, cancelAll and cancelRequests use. The public request methods
 * all funnel into execute. It checks its arguments, collects subclass headers and the form or
 * multipart body, and forms the URL from a base or named host plus platform and relative path. It
 * then calls the handler's onStart and either enqueues the call with the handler as callback or
 * executes it on the calling thread. Requests are tagged with their context so they can be
 * cancelled per screen.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.smart.android.host.HostSdk;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.net.TypeUtil;
import com.smart.android.utils.net.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http Client
 *
 *
 */
public abstract class BaseHttpClient {
    /**
     * Log tag shared with AsyncHttpResponseHandler's debug output.
     */
    public static final String  TAG                = "tag-net";
    /**
     * Read once when the class loads; every public request method inserts it between host and
     * relative path.
     */
    private static final String PLATFORM           = HostSdk.INSTANCE.getHost2("platform");
    /**
     * Applied by Builder.build to connect, read and write timeouts alike.
     */
    private static final int    TIMEOUT_MS         = 20 * 1000;//20s
    /**
     * logEnabled and proxyAllowed are copied from the Builder by applyBuilder. logEnabled switches
     * on the request logging in execute and becomes each handler's debug flag. proxyAllowed
     * decides whether execute refuses to send while a device proxy is on.
     */
    private              boolean logEnabled        = false;
    private              boolean proxyAllowed      = false;
    private              boolean allowProxy;
    /**
     * Null until applyBuilder runs; replaced wholesale on each applyBuilder call.
     */
    private OkHttpClient client;
    /**
     * An empty value is filled lazily from HostSdk by execute.
     */
    private String       baseUrl;

    public BaseHttpClient() {
        this(false);
    }

    /**
     * Converts the subclass header map into OkHttp Headers, skipping any entry whose key or value
     * is empty; a null map gives empty headers. Called once per request, so header values may
     * change between requests.
     */
    private Headers buildHeaders() {
        Map<String, String> headers = this.getHeaders();
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * Replaces the client with one whose other settings are the Builder defaults, so base URL,
     * logging, proxy policy and interceptors from an earlier applyBuilder are not kept.
     */
    public void configureSsl(InputStream cert, InputStream key, String password) {
        this.applyBuilder(new Builder(cert, key, password).setSslEnabled(true));
    }

    /**
     * 取消所有的请求
     */
    public void cancelAll() {
        // Cancels queued and running calls on this client; handlers built on
        // AsyncHttpResponseHandler then drop their results without a callback.
        client.dispatcher().cancelAll();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void initDefault() {
        // Default Builder: base URL from HostSdk, logging off, proxies refused, no interceptors
        // and no SSL setup.
        applyBuilder(new Builder());
    }

    public BaseHttpClient(boolean allowProxy) {
        super();
        this.allowProxy = allowProxy;
    }

    public void applyBuilder(Builder builder) {
        // Values are copied out of the Builder, so later changes to the same Builder have no
        // effect until applyBuilder is called again.
        this.client = builder.build();
        this.baseUrl = builder.baseUrl;
        this.logEnabled = builder.logEnabled;
        this.proxyAllowed = builder.proxyAllowed;
    }

    /**
     * 请求并转化成StdResponse<T>
     *
     * @param context     必传，生命周期
     * @param relativeUrl 必传，相对路径
     * @param params      必传，请求的入参
     * @param clazz       可选，是StdResponse<T>中的T
     * @param callBack    可选，接口回调可选为null
     * @param <T>         标准返回
     */
    @UiThread
    public final <T extends StdResponse<?>> void requestStd(
            @NonNull Context context,
            String relativeUrl,
            @NonNull RequestParams params,
            Class<?> clazz,
            @Nullable INetStdCallback<T> callBack) {
        // An empty host makes execute use baseUrl rather than a named host.
        requestStdWithHost(context, "", relativeUrl, params, clazz, callBack);
    }

    /**
     * 请求并转化成StdResponse<T>
     *
     * @param context     必传，生命周期
     * @param host        域名地址的key，在hosts.json中
     * @param relativeUrl 必传，相对路径
     * @param params      必传，请求的入参
     * @param clazz       可选，是StdResponse<T>中的T
     * @param callBack    可选，接口回调可选为null
     * @param <T>         标准返回
     */
    @UiThread
    public final <T extends StdResponse<?>> void requestStdWithHost(
            @NonNull Context context,
            String host,
            String relativeUrl,
            @NonNull RequestParams params,
            Class<?> clazz,
            @Nullable INetStdCallback<T> callBack) {
        // TypeUtil.parameterize combines StdResponse with clazz into the type the response JSON is
        // read into.
        requestTyped(
                context, PLATFORM, host, relativeUrl, params,
                callBack, StdResponse.class, clazz
        );
    }

    /**
     * 请求并转化成StdListResponse<T>
     *
     * @param context     必传，生命周期
     * @param relativeUrl 必传，相对路径
     * @param params      必传，请求的入参
     * @param clazz       可选，是StdListResponse<T>中的T
     * @param callBack    可选，接口回调可选为null
     * @param <T>         标准返回
     */
    @UiThread
    public final <T extends StdListResponse<?>> void requestStdList(
            @NonNull Context context,
            String relativeUrl,
            @NonNull RequestParams params,
            @Nullable INetStdCallback<T> callBack,
            Class<?> clazz) {
        // Argument order differs from requestStd: callBack precedes clazz.
        requestStdListWithHost(context, "", relativeUrl, params, callBack, clazz);
    }

    /**
     * 请求并转化成StdListResponse<T>
     *
     * @param context     必传，生命周期
     * @param host        域名地址的key，在hosts.json中
     * @param relativeUrl 必传，相对路径
     * @param params      必传，请求的入参
     * @param clazz       可选，是StdListResponse<T>中的T
     * @param callBack    可选，接口回调可选为null
     * @param <T>         标准返回
     */
    @UiThread
    public final <T extends StdListResponse<?>> void requestStdListWithHost(
            @NonNull Context context,
            String host,
            String relativeUrl,
            @NonNull RequestParams params,
            @Nullable INetStdCallback<T> callBack,
            Class<?> clazz) {
        requestTyped(context, PLATFORM, host, relativeUrl, params,
                callBack, StdListResponse.class, clazz
        );
    }

    /**
     * 请求并转化成对应的type类型
     *
     * @param context     必传，生命周期
     * @param platform    平台，路径的一部分
     * @param host        域名地址的key，在hosts.json中
     * @param relativeUrl 相对路径
     * @param params      请求的入参
     * @param callBack    可选，接口回调可选为null
     * @param typeReference 类型的入参
     * @param typeRest    类型中多余的入参，比如 {@link StdListResponse<T>}中的T的具体参数
     * @param <T> 标准返回
     */
    @UiThread
    public final <T extends StdResponse<?>> void requestTyped(
            @NonNull Context context,
            String platform,
            String host,
            String relativeUrl,
            @NonNull RequestParams params,
            @Nullable INetStdCallback<T> callBack,
            Type typeReference,
            Type... typeRest) {
        // Built once per request and captured by the anonymous parser below, whose type argument
        // is the method's type variable T, which AsyncHttpResponseHandler.isStdResponseType
        // recognises as a standard response.
        ParameterizedType type = TypeUtil.parameterize(typeReference, typeRest);
        // sync is false and async true, so the call is enqueued and the result reaches callBack
        // through the handler.
        execute(context, false, platform, host, relativeUrl, params,
                new IParser<T>() {
                    @Override
                    public T parse(
                            @NonNull Gson gson,
                            int code,
                            Headers header,
                            String result) {
                        // Gson reads the body text into the parameterized type, so the generic
                        // argument is known at runtime despite erasure.
                        return gson.fromJson(result, type);
                    }
                }, callBack, true
        );
    }

    /**
     * @param context     防止从Activity发起的调用而销毁时不需要回调
     * @param relativeUrl 相对路径
     * @param params      请求的入参
     * @param parser      转化的入参
     * @param callBack    回调的入参
     * @param async       针对同步请求和异步请求
     */
    protected final Response execute(
            @NonNull Context context,
            boolean sync,
            String platform,
            String host,
            String relativeUrl,
            @NonNull RequestParams params,
            @Nullable IParser parser,
            @Nullable INetCallBack callBack,
            boolean async) {
        // Checks run before anything is built: params must be non-null, and a non-empty
        // relativeUrl must begin with a slash, while an empty one is accepted and leaves the URL
        // as host plus platform.
        if (params == null) {
            throw new RuntimeException("Http params must be not null!");
        }
        if (!TextUtils.isEmpty(relativeUrl)) {
            if (!relativeUrl.startsWith("/")) {
                throw new RuntimeException("relativeUrl must be start with /!");
            }
        }
        Headers headers = buildHeaders();
        FormBody formBody = params.formBody();
        MultipartBody.Builder multipartBuilder = params.getMultipartBuilder();
        RequestBody tempBody = formBody;
        // With a multipart builder the whole form body becomes one part of the multipart body;
        // otherwise the form body is sent as is.
        if (multipartBuilder != null) {
            multipartBuilder.addPart(formBody);
            tempBody = multipartBuilder.build();
        }
        // Falls back to HostSdk's base host and stores it, so later requests reuse it.
        if (TextUtils.isEmpty(this.baseUrl)) {
            this.baseUrl = HostSdk.INSTANCE.getBaseHost();
        }
        String           newUrl;
        if (TextUtils.isEmpty(host)) {
            // Plain concatenation with no separator added: base URL or host, then platform, then
            // the relative path.
            newUrl = this.baseUrl + platform + relativeUrl;
        } else {
            String hostUrl = HostSdk.INSTANCE.getHost2(host);
            // A named host missing from the host configuration stops the request with a
            // NullPointerException before anything is sent.
            if (TextUtils.isEmpty(hostUrl)) {
                throw new NullPointerException("请在./app/assets/hosts.json中配置[" + host + "]的域名");
            }
            newUrl = hostUrl + platform + relativeUrl;
        }
        if (TextUtils.isEmpty(newUrl)) {
            throw new RuntimeException("请求url不能为空");
        }

        // Logs the URL, headers and form fields only; multipart parts are not logged.
        if (logEnabled) {
            Log.i(TAG,
                    String.format("Http original url-> %s", newUrl));
            Log.i(TAG, "Http headers from local to server->\n" + headers.toString());
            StringBuilder sb = new StringBuilder();
            int           j  = formBody.size();
            for (int i = 0; i < j; i++) {
                sb.append(formBody.name(i));
                sb.append("=");
                sb.append(formBody.value(i));
                sb.append("&");
            }
            // Fields are joined as name=value pairs each followed by an ampersand, and the last
            // one is cut off here; e.g. fields a=1 and b=2 log as a=1&b=2, and no fields log an
            // empty string.
            if (sb.length() > 0) {
                sb.replace(sb.length() - 1, sb.length(), "");
            }
            Log.i(TAG, String.format("Http params -> %s", sb.toString()));
        }

        // The handler receives relativeUrl as its url and the context twice, as context and as
        // tag, matching the tag set on the request.
        ResponseHandleInterface responseHandler = this.createHandler(
                context, this, relativeUrl,
                params, this.logEnabled, sync, context,
                parser, NetUtils.getGson(), callBack
        );
        // Runs on the calling thread before the request exists, even when the proxy check below
        // fails the request at once.
        responseHandler.onStart();
        // Tagging with the context is what lets cancelRequests(context) find this call.
        Request request = new Request.Builder()
                .url(newUrl)
                .headers(headers)
                .post(tempBody)
                .tag(context)
                .build();
        Call call = this.client.newCall(request);
        // With proxies disallowed and a device proxy on, the request is never sent: the handler's
        // onFailure runs synchronously and execute returns null.
        if (!this.proxyAllowed && NetworkUtils.isProxyEnabled()) {
            Log.i(TAG, "http proxy allow=" + this.proxyAllowed);
            responseHandler.onFailure(call, new IOException("访问异常，使用了代理"));
        } else {
            // Synchronous path: the Response goes back to the caller, who then owns it and must
            // close it, and the handler never sees it; an IOException goes to onFailure and null
            // is returned.
            if (!async) {
                try {
                    return call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    responseHandler.onFailure(call, e);
                }
            } else {
                // Asynchronous path: OkHttp calls the handler's onResponse or onFailure on its own
                // thread and execute returns null.
                call.enqueue(responseHandler);
            }
        }
        return null;
    }

    /**
     * 通过同一个tag取消请求
     *
     * @param tag，{@link #requestAsync(Context, boolean, String, RequestParams, IParser, INetCallBack)}
     */
    public void cancelRequests(Object tag) {
        // Compares with equals against each request's tag in both the queued and running lists; a
        // null tag cancels nothing.
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * @param context     防止从Activity发起的调用而销毁时不需要回调
     * @param relativeUrl 相对路径
     * @param params      请求的入参
     * @param parser      转化的入参
     * @param callback    回调的入参
     */
    @UiThread
    public final void requestAsync(
            @NonNull Context context,
            boolean sync,
            String relativeUrl,
            @NonNull RequestParams params,
            @Nullable IParser parser,
            @Nullable INetCallBack callback) {
        // Always enqueues; the sync flag only reaches the handler.
        execute(context, sync, PLATFORM, "", relativeUrl, params,
                parser, callback, true
        );
    }

    /**
     * @param context     防止从Activity发起的调用而销毁时不需要回调
     * @param host        域名地址的key，在hosts.json中
     * @param relativeUrl 相对路径
     * @param params      请求的入参
     * @param parser      转化的入参
     * @param callback    回调的入参
     */
    @UiThread
    public final void requestAsyncWithHost(
            @NonNull Context context,
            boolean sync,
            String host,
            String relativeUrl,
            @NonNull RequestParams params,
            @Nullable IParser parser,
            @Nullable INetCallBack callback) {
        // Like requestAsync, but the URL starts from the host that HostSdk maps the host key to.
        execute(context, sync, PLATFORM, host, relativeUrl, params,
                parser, callback, true
        );
    }

    /**
     * @param context     防止从Activity发起的调用而销毁时不需要回调
     * @param relativeUrl 相对路径
     * @param params      请求的入参
     * @param parser      转化的入参
     * @return Response
     */
    @WorkerThread
    public final Response requestSync(
            @NonNull Context context,
            boolean sync,
            String relativeUrl,
            @NonNull RequestParams params,
            @Nullable IParser parser) {
        // Blocks the calling thread and passes no callback; the result is the Response, or null
        // when the proxy check or an IOException stops it.
        return execute(context, sync, PLATFORM, "", relativeUrl, params,
                parser, null, false
        );
    }

    /**
     * 创建返回数据处理类
     */
    protected abstract ResponseHandleInterface createHandler(
            Context context,
            BaseHttpClient client,
            String url,
            RequestParams params,
            boolean log,
            boolean sync,
            Object tag,
            IParser parser,
            Gson gson,
            INetCallBack callback
    );

    /**
     * 请求头
     */
    protected abstract Map<String, String> getHeaders();

    /**
     * Collects OkHttp settings; nothing takes effect until build, which applyBuilder calls.
     */
    public static class Builder {
        boolean  logEnabled;
        /**
         * Defaults are read from HostSdk when the Builder is created.
         */
        String   baseUrl         = HostSdk.INSTANCE.getBaseHost();
        String   platform        = HostSdk.INSTANCE.getHost2("platform");
        InputStream certStream,
                    keyStream;
        String   keyPassword;
        boolean  sslEnabled, proxyAllowed;
        List<Interceptor> interceptors = new ArrayList<>();
        List<Interceptor> networkInterceptors = new ArrayList<>();

        public Builder() {
        }

        public Builder setKeyStream(InputStream keyStream) {
            this.keyStream = keyStream;
            return this;
        }

        public Builder setCertStream(InputStream certStream) {
            this.certStream = certStream;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            if (TextUtils.isEmpty(baseUrl)) {
                return this;
            }
            if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) {
                this.baseUrl = baseUrl;
            }
            return this;
        }

        public Builder setKeyPassword(String keyPassword) {
            this.keyPassword = keyPassword;
            return this;
        }

        /**
         * 平台
         */
        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSslEnabled(boolean sslEnabled) {
            this.sslEnabled = sslEnabled;
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            this.networkInterceptors.add(interceptor);
            return this;
        }

        public Builder setProxyAllowed(boolean proxyAllowed) {
            this.proxyAllowed = proxyAllowed;
            return this;
        }

        /**
         * Stores certificate material but leaves sslEnabled false; configureSsl turns it on
         * separately.
         */
        public Builder(InputStream certStream, InputStream keyStream, String keyPassword) {
            this.certStream = certStream;
            this.keyStream = keyStream;
            this.keyPassword = keyPassword;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public OkHttpClient build() {
            // All three timeouts are 20 seconds and pings are sent every 6 seconds. Proxy.NO_PROXY
            // makes OkHttp bypass any system proxy unless proxyAllowed, where null leaves the
            // choice to OkHttp's default proxy selector.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    // 默认6s
                    .pingInterval(6_000, TimeUnit.MILLISECONDS)
                    // 防代理套路
                    .proxy(this.proxyAllowed ? null : Proxy.NO_PROXY);
            // Application and network interceptors are added in the order they were registered.
            for (Interceptor interceptor : this.interceptors) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : this.networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }

            // Certificate and key setup is delegated to SSLManagerUtils only when SSL was enabled.
            if (this.sslEnabled) {
                SSLManagerUtils.setCertificates(
                        builder, this.certStream, this.keyStream, this.keyPassword
                );
            }
            return builder.build();
        }

    }
}
