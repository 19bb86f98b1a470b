/*
 * A SmartRefreshLayout that listens to its own refresh and load-more events, registered in both
 * constructors. It forwards each event to one IXListViewListener and passes itself along, so the
 * receiver can act on this view. Without a listener, the events are dropped.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PullRefreshView extends SmartRefreshLayout implements OnRefreshListener, OnLoadMoreListener
{
	/**
	 * Implemented by the caller. onRefresh follows a pull down and onLoadMore a pull up past the
	 * end.
	 */
	public interface IXListViewListener {
		void onRefresh(PullRefreshView refreshView);
		void onLoadMore(PullRefreshView refreshView);
	}

	/**
	 * Holds at most one listener. setIXListViewListener replaces it, and null stops forwarding.
	 */
	private IXListViewListener listener ;
	private RefreshHeader refreshHeader;

	public PullRefreshView(Context context)
	{
		super(context);
		setOnRefreshListener((OnRefreshListener)this);
		setOnLoadMoreListener((OnLoadMoreListener)this);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		if(null!=listener){
			listener.onRefresh(this);
		}
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		if(null!=listener){
			listener.onLoadMore(this);
		}
	}

	/**
	 * Turns load-more off, for lists that only pull to refresh; finishLoading turns it back on.
	 */
	public void stopRefreshing() {
		setEnableLoadMore(false);
	}

	public void setIXListViewListener(IXListViewListener l) {
		this.listener = l;
	}

	public PullRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Callbacks are registered here and in the single-argument constructor.
		setOnRefreshListener((OnRefreshListener)this);
		setOnLoadMoreListener((OnLoadMoreListener)this);
	}
}
