package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WMRouter's UriRequest (see com.sankuai.waimai.router.Router): a URI to open from a
 * context, with named fields that the handlers read (extras, request code).
 */
public class UriRequest {

    private final Context context;
    private final Uri uri;
    private final Map<String, Object> fields = new HashMap<>();

    public UriRequest(Context context, String uri) {
        this.context = context;
        this.uri = uri == null ? Uri.EMPTY : Uri.parse(uri);
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The field under key if it is of the given type, else null.
     */
    public <T> T getField(Class<T> clazz, String key) {
        Object value = fields.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
