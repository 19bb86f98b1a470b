/*
 * Turns an OkHttp call's outcome into one callback on the main thread. onResponse and onFailure
 * run on OkHttp's thread, drop cancelled calls and calls whose Activity is gone, and fill the
 * shared parserResult with a ResponseData from IParser.DEFAULT plus the request parser's own data.
 * postCallback then hands both to the INetCallBack on the main looper, followed by onStop. A
 * failed HTTP status is closed and routed into onFailure, so both paths end in the same delivery.
 * The context is held weakly and checked again on the main thread, because the window can be
 * destroyed while the result is in transit.
 */
package com.xz.android.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * http response handler
 *
 *
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandleInterface {
    /**
     * Shared by every handler; posting through it moves callback delivery and onStop from OkHttp's
     * worker thread onto the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * data parser
     */
    private IParser parser;

    /**
     * parse result
     */
    private ParserResult parserResult;

    /**
     * packaged HttpClient
     */
    private BaseHttpClient client;

    /**
     * Net calling back
     */
    private INetCallBack callback;

    /**
     * request url
     */
    private String url;

    /**
     * request params
     */
    private RequestParams params;

    /**
     * Copied from execute's sync argument; this class only stores it and exposes it through
     * getSync and setSync.
     */
    private boolean sync;

    /**
     * ui context
     */
    private WeakReference<Context> contextRef;

    /**
     * execute passes the request's context here, the same object it sets as the OkHttp request
     * tag.
     */
    private Object tag;

    private boolean debug;

    /**
     * Holds the context through a WeakReference so a request still in flight does not keep an
     * Activity from being collected; parserResult starts with a null response until a result
     * arrives.
     */
    public AsyncHttpResponseHandler(Context context, BaseHttpClient client, String url, RequestParams model, boolean debug,
                                    boolean sync, Object tag, IParser iParser, INetCallBack callBack) {
        parserResult = new ParserResult();
        this.contextRef = new WeakReference<Context>(context);
        this.client = client;
        this.url = url;
        this.params = model;
        this.debug = debug;
        this.parser = iParser;
        this.callback = callBack;
        this.tag = tag;
        this.sync = sync;
    }

    /**
     * Gives standard-response parsers a data object on failure. It runs only when no data was
     * parsed yet, a parser exists and isStdResponseType holds, and then parses the empty-response
     * string from NetUtils with code -1 and no headers, so the callback receives whatever that
     * parser builds from an empty response.
     */
    private void parseFallback() {
        if (parserResult.data != null) {
            return;
        }
        if (parser == null) {
            return;
        }
        if (!isStdResponseType()) {
            return;
        }
        parserResult.data = parser.parse(getGson(), -1, null, NetUtils.emptyResponse());
    }

    /**
     * Called on OkHttp's thread; the posted task delivers first and calls onStop afterwards, both
     * on the main thread, so onStop still runs when delivery is skipped for a destroyed window.
     */
    private void postCallback() {
        mainHandler.post(() -> {
            deliverResult();
            onStop();
        });
    }

    private void deliverResult() {
        if (callback != null) {
            // Checked again here because the window may have been destroyed between the background
            // check and this main-thread task; the callback is then skipped.
            if (isContextDestroyed()) {
                return;
            }
            // Keeps the callback's first argument non-null, e.g. when a successful body was empty
            // and IParser.DEFAULT was never run.
            if (parserResult.response == null) {
                parserResult.response = new ResponseData();
            }
            callback.onResult(parserResult.response, parserResult.data);
        }
    }

    /**
     * Decides from the parser class's generic superclass whether it produces a standard response.
     * It is true when the first type argument is the type variable printed as T, as for the
     * anonymous IParser<T> built in BaseHttpClient.requestTyped, or a parameterized StdResponse or
     * StdListResponse; raw or non-generic parsers give false. Callers check parser for null first,
     * since it is dereferenced directly.
     */
    private boolean isStdResponseType() {
        Class<? extends IParser> aClass = parser.getClass();
        if (aClass == null) {
            return false;
        }
        Type genericSuperclass = aClass.getGenericSuperclass();
        if (genericSuperclass == null) {
            return false;
        }
        if (!(genericSuperclass instanceof ParameterizedType)) {
            return false;
        }
        Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        if (types == null || types.length == 0) {
            return false;
        }
        Type type = types[0];
        if (type == null) {
            return false;
        }
        if (TextUtils.equals("T", type.toString())) {
            return true;
        }
        if (!(type instanceof ParameterizedType)) {
            return false;
        }
        return StdListResponse.class.equals(((ParameterizedType) type).getRawType()) ||
                StdResponse.class.equals(((ParameterizedType) type).getRawType());
    }

    /**
     * A cleared reference counts as destroyed; an Activity, or a ContextThemeWrapper whose base
     * context is an Activity, counts when finishing or destroyed; any other context, such as the
     * application, never does.
     */
    private boolean isContextDestroyed() {
        if (contextRef.get() == null) {
            return true;
        }
        if (contextRef.get() instanceof Activity) {
            return isActivityDestroyed(contextRef.get());
        }
        if (contextRef.get() instanceof ContextThemeWrapper) {
            return isActivityDestroyed(((ContextThemeWrapper) contextRef.get()).getBaseContext());
        }
        return false;
    }

    public void setParserResult(ParserResult parserResult) {
        this.parserResult = parserResult;
    }

    public BaseHttpClient getClient() {
        return client;
    }

    public INetCallBack getCallback() {
        return callback;
    }

    /**
     * Reads the response stored in parserResult, so a result must have been recorded by
     * onResponse, onFailure or deliverResult first.
     */
    public int getResponseCode() {
        return parserResult.response.getCode();
    }

    public Context getContext() {
        return contextRef.get();
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public Gson getGson() {
        return NetUtils.getGson();
    }

    public BaseHttpClient getHttpClient() {
        return client;
    }

    public IParser getParser() {
        return parser;
    }

    public RequestParams getParams() {
        return params;
    }

    public ParserResult getParserResult() {
        return parserResult;
    }

    public String getUrl() {
        return url;
    }

    public ResponseData getResponseData() {
        return parserResult.response;
    }

    public Object getTag() {
        return tag;
    }

    public boolean getDebug() {
        return debug;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // A call cancelled through cancelAll or cancelRequests ends here with no callback and no
        // onStop.
        if (call.isCanceled()) {
            if (debug) {
                Log.i(BaseHttpClient.TAG, "Http is Canceled ,but fail response back, not deal");
            }
            return;
        }
        if (isContextDestroyed()) {
            //当前Window被销毁，不需要进行回调
            if (debug) {
                Log.i(BaseHttpClient.TAG, "http response, window destroy");
            }
            return;
        }

        if (debug) {
            Log.i(BaseHttpClient.TAG, String.format("request data:\n%s", call.request().url()));
            Log.i(BaseHttpClient.TAG, String.format("exception message:%s", exception.getMessage()));
        }

        // The failure path records a freshly constructed ResponseData before the fallback parse
        // and delivery.
        parserResult.response = new ResponseData();
        parseFallback();
        postCallback();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (call.isCanceled()) {
            if (debug) {
                Log.i(BaseHttpClient.TAG, "Http is Canceled ,but response back, not deal");
            }
            return;
        }
        if (isContextDestroyed()) {
            //当前Window被销毁，不需要进行回调
            if (debug) {
                Log.i(BaseHttpClient.TAG, "http response, window destroy");
            }
            return;
        }

        if (debug) {
            Log.i(BaseHttpClient.TAG, String.format("request data:\n%s", call.request().url()));
        }

        // Only statuses OkHttp counts as successful are read; others are closed and turned into an
        // IOException carrying code and message, then handled exactly like a network failure.
        if (response.isSuccessful()) {
            String data;
            ResponseBody body = response.body();
            if (body == null) {
                data = NetUtils.emptyResponse();
            } else {
                // string() reads and consumes the whole body once; the same text is then fed to
                // both IParser.DEFAULT and the request parser.
                data = body.string();
            }
            if (debug) {
                Log.i(BaseHttpClient.TAG, String.format("response data:\n%s", data));
            }
            if (!TextUtils.isEmpty(data)) {
                // An empty body leaves response null here; deliverResult substitutes an empty
                // ResponseData later.
                parserResult.response = ((ResponseData) IParser.DEFAULT.parse(getGson(), response.code(), response.headers(), data));
            }

            // The request parser runs only when it differs from DEFAULT and either produces a
            // standard response, parsed even when the envelope reports failure, or the envelope's
            // isSuccess holds; otherwise data stays null.
            if (parser != null && parser != IParser.DEFAULT && (isStdResponseType()
                    || (parserResult.response != null && parserResult.response.isSuccess()))) {
                parserResult.data = parser.parse(getGson(), response.code(), response.headers(), data);
            }
            postCallback();
        } else {
            response.close();
            onFailure(call, new IOException("http is fail, code=" + response.code() + " ,message=" + response.message()));
        }
    }

    /**
     * Called before the request is sent; shows the handler's dialog.
     */
    @Override
    public void onStart() {
        // BaseHttpClient.execute calls this on the caller's thread before the request is built or
        // sent.
        showDialog();
    }

    /**
     * A handler that shows progress while its request runs overrides this.
     */
    public void showDialog() {
    }

    /**
     * Called on the main thread after the result was delivered.
     */
    @Override
    public void onStop() {
    }

    public boolean getSync() {
        return sync;
    }

    public void setParser(IParser parser) {
        this.parser = parser;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setCallback(INetCallBack callback) {
        this.callback = callback;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setClient(BaseHttpClient client) {
        this.client = client;
    }

    /**
     * activity is Finishing or Destroyed
     * return true,  is finishing or destroyed
     * return false, otherwise
     *
     * @param context 上下文
     * @return true is destroy  false not
     */
    private boolean isActivityDestroyed(Context context) {
        Activity activity;
        boolean isDestroy = false;
        // Only a real Activity can be reported destroyed; any other context yields false.
        if (context instanceof android.app.Activity) {
            activity = (android.app.Activity) context;
            isDestroy = activity.isFinishing()
                    || activity.isDestroyed();
        }
        return isDestroy;
    }

    public void setContextRef(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    /**
     * Pairs the envelope from IParser.DEFAULT with the request parser's typed data; one instance
     * per handler, written by whichever of onResponse or onFailure runs.
     */
    private class ParserResult<T> {
        ResponseData response;

        T data;

        private ParserResult() {
            this.response = null;
        }
    }
}
