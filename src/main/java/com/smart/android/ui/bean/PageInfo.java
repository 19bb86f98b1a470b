/*
 * Tracks paging state: the current page, counted from 1, the page size, defaulting to 20, and the
 * total page and item counts that callers set through the setters.
 */
package com.smart.android.ui.bean;

/**
 * 建议不再使用
 */
@Deprecated
public final class PageInfo {
    private static final int PAGE_SIZE = 20;  //默认一页的数量
    private int page;      //当前页
    private int size;      //一页数量
    private int totalPage;   // 总页数
    private int totalSize; // 总数量

    public PageInfo() {
        //初始化数据
        init();
    }

    private void init() {
        // init resets only page and size, so reset leaves totalPage and totalSize at their old
        // values.
        page = 1;
        size = PAGE_SIZE;
    }

    /**
     * 复制另一个分页信息的全部数据
     */
    public void copy(PageInfo pageInfo) {
        // A null argument throws NullPointerException. All four fields are overwritten here, which
        // is why the copy constructor needs no init call.
        this.page = pageInfo.page;
        this.size = pageInfo.size;
        this.totalSize = pageInfo.totalSize;
        this.totalPage = pageInfo.totalPage;
    }

    public int getPageNum() {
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

    /**
     * 是否还有更多数据（更多页）
     *
     * @return true有，false无
     */
    public boolean hasMoreData() {
        // For example, page 2 with totalPage 3 gives true; if the totals were never set, totalPage
        // is 0 and this returns false.
        return page < totalPage;
    }

    /**
     * 是否还有更多数据（通过总数据数量判断）
     *
     * @return true有，false无
     */
    public boolean hasMoreDataByTotalSize() {
        // Compares the items covered so far with the total: size 20 on page 2 covers 40, which is
        // less than a totalSize of 45, so the result is true.
        return (size * page) < totalSize;
    }

    /**
     * 重置初始值
     */
    public void reset() {
        init();
    }

    public void setPageNum(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public PageInfo(int page, int size, int totalPage, int totalSize) {
        this.totalPage = totalPage;
        this.size = size;
        this.page = page;
        this.totalSize = totalSize;
    }

    /**
     * Skips init, so both totals start at 0 and both hasMore checks return false until the totals
     * are set.
     */
    public PageInfo(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public PageInfo(PageInfo pageInfo) {
        this.copy(pageInfo);
    }

}
