package com.xz.android.net.internal;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The parameters of a request: values are sent as their string form in a form-urlencoded body;
 * files, when any were put, make the request multipart.
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(String key, Object value) {
        put(key, value);
    }

    /**
     * A File is sent as a file part; any other value as String.valueOf(value). A later put of the
     * same key replaces the earlier value.
     */
    public RequestParams put(String key, Object value) {
        if (value instanceof File) {
            files.put(key, (File) value);
        } else {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public FormBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    /**
     * A multipart builder holding the file parts, or null when there are no files.
     */
    public MultipartBody.Builder getMultipartBuilder() {
        if (files.isEmpty()) {
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> e : files.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        return builder;
    }
}
