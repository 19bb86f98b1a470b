package com.pelvatec.patriarch.net.base;

import com.smart.android.ui.bean.PageInfo;

public abstract class ArrayData {

    private Integer page;
    private Integer size;
    private Integer totalPage;
    private Integer totalSize;

    /**
     * A new PageInfo is built on each call, and any paging field absent from the response is
     * passed as null.
     */
    public PageInfo getPageInfo() {
        return new PageInfo(page, size, totalPage, totalSize);
    }

}
