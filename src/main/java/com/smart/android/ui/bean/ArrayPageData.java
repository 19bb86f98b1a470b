package com.smart.android.ui.bean;

public abstract class ArrayPageData {

    private int page;
    private int size;
    private int totalPage;
    private int totalSize;

    /**
     * The number of items on this page.
     */
    public abstract int size();

    /**
     * A new PageInfo is built on each call; a paging field absent from the response is 0.
     */
    public PageInfo getPageInfo() {
        return new PageInfo(page, size, totalPage, totalSize);
    }

}
