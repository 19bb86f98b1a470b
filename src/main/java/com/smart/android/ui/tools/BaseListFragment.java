/*
 * Pull-to-refresh fragment that hosts a ListView, tracks paging in a PageInfo created on first
 * use, and puts an empty-state tip over the list. The base class binds the refresh view and
 * records whether the current load is a refresh or a load-more. initView2 then takes the inner
 * ListView from that refresh view. preparePage moves the page before a fetch. finishLoading closes
 * the load afterwards and, using PageInfo, either marks the end of the data or turns load-more
 * back on.
 */
package com.smart.android.ui.tools;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.smart.android.ui.R;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshListView;

/**
 * 可下拉刷新的Fragment
 * 可以为ListView
 */

public class BaseListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {
    private PageInfo pageInfo;
    private EmptyListTipLayout emptyTipLayout;
    /**
     * 分页列表
     */
    private ListView listView;

    public interface FetchData {
        void fetch(boolean isRefresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_listview;
    }


    @Override
    public void finishLoading() {
        // Closes the pull or load-more indicator first. The paging check runs only once
        // preparePage has created pageInfo.
        super.finishLoading();
        if (pageInfo != null) {
            if (!pageInfo.hasMoreData()) {
                setNoMoreData();
            } else if (refreshView != null) {
                refreshView.setEnableLoadMore(true);
            }
        }
    }

    public EmptyListTipLayout getEmptyTipLayout() {
        return emptyTipLayout;
    }

    /**
     * 如果刷新方式是PullRefreshListView，获取列表内容
     */
    public final ListView getListView() {
        // Returns null when the layout's refresh view is some other PullRefreshView type;
        // initView2 then leaves listView and emptyTipLayout null.
        if (refreshView instanceof PullRefreshListView) {
            return ((PullRefreshListView) refreshView).getListView();
        }
        return null;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void showEmptyTip() {
        emptyTipLayout.showEmpty();
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    protected void initView2(View view) {
        super.initView2(view);
        listView = getListView();
        if (listView != null) {
            emptyTipLayout = new EmptyListTipLayout(getActivity(), listView);
            emptyTipLayout.setEmptyMessage("暂无数据");
            emptyTipLayout.setEmptyImageRes(R.drawable.image_empty_no_data);
            emptyTipLayout.setOnRetryClickListener(this);
        }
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
     * Returns whether the caller should go on with the request. On a refresh, PageInfo is reset
     * and true is returned. On a load-more with more data, the page number goes up by one (page 2
     * becomes 3) and true is returned. With no more data, the load-more is closed, a toast is
     * shown and false is returned, so no request is made.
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
            showToast("没有更多数据了");
        } else {
            pageInfo.setPageNum(pageInfo.getPageNum() + 1);
            return true;
        }
        return false;
    }

    /**
     * Retry marks the next finishLoading as a refresh and starts a refresh, which loads the first page.
     */
    @Override
    public void onRetryClick(View v, EmptyListTipLayout.Type type) {
        setRefreshing(true);
        finishRefresh();
    }

    public void setEmptyText(String empteyText) {
        this.emptyTipLayout.setEmptyMessage(empteyText);
    }
}
