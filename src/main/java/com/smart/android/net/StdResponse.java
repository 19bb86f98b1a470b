package com.smart.android.net;

import com.xz.android.net.ResponseData;

/**
 * The response envelope with its typed data: {"code":…,"message":…,"validation":…,"data":T}.
 */
public class StdResponse<T> extends ResponseData {

    private T data;

    public T getData() {
        return data;
    }
}
