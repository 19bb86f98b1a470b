package com.smart.android.net;

import com.google.gson.Gson;

/**
 * The JSON of the network layer and the envelopes it makes up itself.
 */
public final class NetUtils {

    private static final Gson GSON = new Gson();

    private NetUtils() {
    }

    /**
     * The one Gson of the network layer: JSON keys are the Java field names.
     */
    public static Gson getGson() {
        return GSON;
    }

    /**
     * The envelope that stands for a request that got no answer: a failure with a message.
     */
    public static String emptyResponse() {
        return "{\"code\":0,\"message\":\"网络异常，请稍后重试\",\"data\":null}";
    }

    /**
     * emptyResponse as a StdResponse.
     */
    public static StdResponse<Object> errorResponse() {
        return GSON.fromJson(emptyResponse(), TypeUtil.parameterize(StdResponse.class, Object.class));
    }

    /**
     * The failure that answers a request refused because a proxy is in use.
     */
    public static StdResponse<Object> getProxyResponse() {
        return GSON.fromJson("{\"code\":0,\"message\":\"访问异常，使用了代理\",\"data\":null}",
                TypeUtil.parameterize(StdResponse.class, Object.class));
    }
}
