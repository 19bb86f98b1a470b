package com.xz.android.net.internal;

import androidx.annotation.Nullable;

import com.xz.android.net.ResponseData;

/**
 * net response callback
 *
 * @param <T> data以及实际的解析类型
 */
public interface INetCallBack<T> {

    /**
     * r is non-null when delivered by AsyncHttpResponseHandler, and data is null whenever parsing
     * was skipped.
     */
    void onResult(ResponseData r, @Nullable T data);
}
