/*
 * Pull-to-refresh fragment built on a RecyclerView, with paging tracked in a PageInfo created on
 * first use and an empty view set up on the refresh view itself. The base class binds the refresh
 * view and the refresh/load-more flag. initView2 then keeps that view as recyclerListView when it
 * is a PullRefreshRecyclerListView and sets the empty-view defaults. preparePage moves the page
 * before a fetch. finishLoading closes the indicator afterwards and either marks the end of the
 * data or turns load-more back on.
 */
package com.smart.android.ui.tools;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.R;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.ToastUtils;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;

/**
 * 可下拉刷新的Fragment
 * 可以为RecyclerView
 */

public class BaseRecyclerListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {

    private PageInfo pageInfo;
    /**
     * The same object as refreshView, but set only when refreshView is a
     * PullRefreshRecyclerListView. While it is null, setEmptyText, setEmptyTextRes and
     * setEmptyImage do nothing.
     */
    protected PullRefreshRecyclerListView recyclerListView;

    @Override
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_recyclerview;
    }

    /** 如果刷新方式是PullRefreshRecyclerListView，获取列表内容 */
    public final RecyclerView getRecyclerView() {
        if (refreshView instanceof PullRefreshRecyclerListView) {
            return ((PullRefreshRecyclerListView) refreshView).getListView();
        }
        return null;
    }

    @Override
    public void finishLoading() {
        // The indicator closes first. The paging check is skipped until preparePage has created
        // pageInfo.
        super.finishLoading();
        if (pageInfo != null) {
            if (!pageInfo.hasMoreData()) {
                setNoMoreData();
            } else if (refreshView != null) {
                refreshView.setEnableLoadMore(true);
            }
        }
    }

    /** The same as getRecyclerView. */
    public final RecyclerView getListView() {
        return getRecyclerView();
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Checks the type of refreshView on each call instead of reading recyclerListView. When it
     * returns null, showLoading, hideLoading and setAdapter do nothing.
     */
    public final PullRefreshRecyclerListView getRecyclerListView() {
        if (refreshView instanceof PullRefreshRecyclerListView) {
            return (PullRefreshRecyclerListView) refreshView;
        }
        return null;
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        PullRefreshRecyclerListView listView = getRecyclerListView();
        if (listView != null) {
            listView.showLoadingView();
        }
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        PullRefreshRecyclerListView listView = getRecyclerListView();
        if (listView != null) {
            listView.hideLoadingView();
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        PullRefreshRecyclerListView listView = getRecyclerListView();
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setEmptyText(CharSequence text){
        if(recyclerListView == null){
            return;
        }
        recyclerListView.setEmptyText(text);
    }

    /**
     * Empty-view defaults: text, image, text colour and size. They can be replaced later through
     * setEmptyText, setEmptyTextRes and setEmptyImage.
     */
    @Override
    protected void initView2(View view) {
        super.initView2(view);
        if (refreshView instanceof PullRefreshRecyclerListView) {
            recyclerListView = (PullRefreshRecyclerListView) refreshView;
            recyclerListView.setEmptyText("暂无数据");
            recyclerListView.initEmptyView();
            recyclerListView.setEmptyResId(R.drawable.image_empty_no_data);
            // Passes the colour resource id itself, not a resolved colour value.
            recyclerListView.setEmptyViewTextColor(R.color.color_66);
            recyclerListView.setEmptyViewTextSize(15);
        }
    }

    public void setEmptyImage(@DrawableRes int res){
        if(recyclerListView == null){
            return;
        }
        recyclerListView.setEmptyResId(res);
    }

    /**
     * Resolves the string through the fragment's getString and then goes through setEmptyText, so
     * it also does nothing while recyclerListView is null.
     */
    public void setEmptyTextRes(@StringRes int res){
        this.setEmptyText(getString(res));
    }

    /**
     * The first lazy load starts a refresh, which loads the first page.
     */
    @Override
    protected void lazyLoad(boolean isFirst) {
        super.lazyLoad(isFirst);
        if (isFirst) {
            finishRefresh();
        }
    }

    /**
     * Returns whether to go on with the request. With isRefresh, PageInfo is reset and true is
     * returned. Otherwise, if more data exists, the page number rises by one (page 2 becomes 3)
     * and true is returned. With no more data, the load-more is closed, a toast is shown and false
     * is returned, so the caller makes no request.
     */
    protected final boolean preparePage(boolean isRefresh) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (isRefresh) {
            pageInfo.reset();
            return true;
        } else if (!pageInfo.hasMoreData()) {
            finishLoading();
            ToastUtils.show("没有更多数据了");
        } else {
            pageInfo.setPageNum(pageInfo.getPageNum() + 1);
            return true;
        }
        return false;
    }

    @Override
    public void onRetryClick(View v, EmptyListTipLayout.Type type) {
        // Only records that the next finishLoading closes the pull indicator; it starts no load of
        // its own.
        setRefreshing(true);
    }

}
