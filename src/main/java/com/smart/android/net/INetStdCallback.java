package com.smart.android.net;

import androidx.annotation.NonNull;

import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * A callback for standard responses: the parsed StdResponse (or StdListResponse) goes to
 * onResponse, whose default hands it on to onSuccess, so an implementation overrides either. The
 * handler gives a parsed failure envelope when the request failed, so data is never null there.
 */
public interface INetStdCallback<T> extends INetCallBack<T> {

    @Override
    default void onResult(ResponseData r, T data) {
        onResponse(data);
    }

    default void onResponse(@NonNull T response) {
        onSuccess(response);
    }

    default void onSuccess(@NonNull T response) {
    }
}
