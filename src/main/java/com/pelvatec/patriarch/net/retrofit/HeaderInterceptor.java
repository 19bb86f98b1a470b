/*
 * Copies each outgoing request and sets on it the headers from HttpHeader.buildHeaders(), rebuilt
 * on every call, then passes the copy down the OkHttp chain.
 */
package com.pelvatec.patriarch.net.retrofit;

import android.text.TextUtils;

import com.pelvatec.patriarch.net.HttpHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        Map<String, String> headers = HttpHeader.buildHeaders();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String value = entry.getValue();
            // Null or empty values are skipped, so a header the request already carried is kept
            // rather than blanked.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.header(entry.getKey(), value);
        }

        return chain.proceed(builder.build());
    }
}
