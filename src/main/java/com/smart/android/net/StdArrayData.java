/*
 * Holds one page of a list with getters only; a key absent from the parsed JSON leaves array null
 * and the counts at 0.
 */
package com.smart.android.net;

import java.util.List;

/**
 * One page of a list: {"array":[…],"page":1,"size":20,"totalPage":N,"totalSize":M}, pages from 1.
 */
public class StdArrayData<T> {

    private List<T> array;
    private int page;
    private int size;
    private int totalPage;
    private int totalSize;

    public List<T> getArray() {
        return array;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
