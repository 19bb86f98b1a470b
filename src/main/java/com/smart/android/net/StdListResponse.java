package com.smart.android.net;

/**
 * A response whose data is one page of a list.
 */
public class StdListResponse<T> extends StdResponse<StdArrayData<T>> {
}
