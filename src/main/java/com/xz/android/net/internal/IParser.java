/*
 * Turns a response body, with its status code and headers, into a typed value through Gson;
 * subclasses supply parse. DEFAULT reads the body as a ResponseData envelope and returns an empty
 * ResponseData when the JSON does not match, so a JsonSyntaxException never reaches its caller.
 */
package com.xz.android.net.internal;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xz.android.net.ResponseData;

import okhttp3.Headers;

/**
 * 数据解析器
 *
 * @param <T> 解析后的数据类型
 */
public abstract class IParser<T> {

    public static final IParser<ResponseData> DEFAULT = new IParser<ResponseData>() {
        @Override
        public ResponseData parse(
                @NonNull Gson gson,
                int code,
                Headers header,
                String result) {
            ResponseData responseData;
            try {
                responseData = gson.fromJson(result, ResponseData.class);
            } catch (JsonSyntaxException exception) {
                // 非ResponseData结构
                responseData = new ResponseData();
            }
            return responseData;
        }
    };

    public abstract T parse(
            @NonNull Gson gson,
            int code,
            Headers header,
            String result);

}
