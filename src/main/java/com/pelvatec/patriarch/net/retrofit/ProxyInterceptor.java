/*
 * Short-circuits requests while a proxy is in use. If the shared client has a proxy set and
 * NetworkUtils reports a proxy enabled, the request is never sent. Instead a locally built 200
 * response is returned, whose body is NetUtils' proxy response serialised with Gson. Otherwise the
 * request proceeds unchanged.
 */
package com.pelvatec.patriarch.net.retrofit;

import com.smart.android.net.NetUtils;
import com.smart.android.utils.net.NetworkUtils;
import com.pelvatec.patriarch.net.XZNetClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProxyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Object proxy = XZNetClient.buildHeaders().getClient().proxy();
        if (proxy == null) {
            return chain.proceed(originalRequest);
        }

        if (!NetworkUtils.isProxyEnabled()) {
            return chain.proceed(originalRequest);
        }

        // 满足代理条件时不发出请求，直接返回本地生成的响应
        return new Response.Builder().request(originalRequest).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(
                    ResponseBody.create(MediaType.parse("*/*"), NetUtils.getGson().toJson(NetUtils.getProxyResponse())))
                    .build();
    }
}
