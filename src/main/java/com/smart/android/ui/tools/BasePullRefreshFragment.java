/*
 * Base fragment that binds a PullRefreshView from its layout and remembers whether the running
 * load is a pull refresh or a load-more. onRefresh and onLoadMore set that flag through
 * setRefreshing, and finishLoading reads it to close the matching indicator. So finishLoading has
 * to be called after each load ends, or the indicator stays open.
 */
package com.smart.android.ui.tools;

import android.view.View;

import androidx.annotation.CallSuper;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.widget.refresh.PullRefreshView;

/**
 * 可下拉刷新的Fragment
 * 可以使PullRefreshListView
 */

public abstract class BasePullRefreshFragment extends BaseFragment implements PullRefreshView.IXListViewListener {
    protected PullRefreshView refreshView;

    private boolean isRefreshing = false;

    /**
     * Starts a refresh as a pull would, so the list loads its first page again: the first lazy
     * load, a changed filter, a return from payment and a relaunch all reload through it.
     */
    public void finishRefresh() {
        if (refreshView == null) {
            return;
        }
        refreshView.autoRefresh();
    }

    /**
     * 设置没有更多数据时使用
     */
    public void setNoMoreData() {
        if (refreshView != null) {
            refreshView.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 加载完数据后，可调用此方法进行收尾，
     * 根据当前是刷新还是加载更多结束对应状态
     */
    public void finishLoading() {
        if (refreshView == null) {
            return;
        }
        if (!isRefreshing) {
            refreshView.finishLoadMore();
        } else {
            refreshView.finishRefresh();
        }
    }

    @Override
    public void onRefresh(PullRefreshView refreshView) {

        setRefreshing(true);
    }

    @Override
    public void onLoadMore(PullRefreshView refreshView) {

        setRefreshing(false);
    }

    /**
     * Overrides must call super; without it the flag goes stale and finishLoading closes the wrong
     * indicator.
     */
    @CallSuper
    protected void setRefreshing(boolean isRefresh) {
        this.isRefreshing = isRefresh;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
    }

    @CallSuper
    @Override
    protected void initView(View view) {
        super.initView(view);
        initView2(view);
    }

    protected void initView2(View view) {
        // If the layout has no view with this id, refreshView stays null, and finishRefresh,
        // setNoMoreData and finishLoading then return without doing anything.
        refreshView = (PullRefreshView) view.findViewById(R.id.pull_refresh_view);
        if (refreshView != null) {
            refreshView.setIXListViewListener(this);
        }
    }
}
