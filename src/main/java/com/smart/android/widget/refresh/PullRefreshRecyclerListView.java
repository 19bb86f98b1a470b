/*
 * A PullRefreshView whose two-argument constructor inflates a RecyclerView and a message TextView
 * that serves as the empty view. Callers mark loading with showLoadingView and its end with
 * hideLoadingView. hideLoadingView shows the empty view only when there is no adapter or the
 * adapter has no items. The setEmpty methods style that TextView. Built with only a Context, both
 * views stay null and the null-checked methods do nothing.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.widget.R;

public class PullRefreshRecyclerListView extends PullRefreshView{
	private RecyclerView recyclerView ;
	private TextView emptyTextView ;
	public PullRefreshRecyclerListView(Context context) {
		super(context);
	}
	private boolean hasRecyclerView(){
		return recyclerView != null ;
	}

	public RecyclerView getListView(){
		return recyclerView ;
	}
	public void hideEmptyView(){
		if(null!=emptyTextView){
			emptyTextView.setVisibility(View.GONE);
		}
	}
	public void centerEmptyView(){
		if(null!=emptyTextView){
			// The cast assumes the inflated layout places the TextView inside a FrameLayout.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyTextView.getLayoutParams() ;
			layoutParams.gravity = Gravity.CENTER ;
			emptyTextView.setLayoutParams(layoutParams);
		}
	}
	/**
	 * The empty view starts hidden and centred, until hideLoadingView finds the list empty.
	 */
	public void initEmptyView(){
		centerEmptyView();
		hideEmptyView();
	}

	/**
	 * Items are loading or shown: the empty view is hidden.
	 */
	public void showLoadingView(){
		hideEmptyView();
	}

	/**
	 * Loading is over: the empty view shows when the list has no items.
	 */
	public void hideLoadingView(){
		RecyclerView.Adapter adapter = hasRecyclerView() ? recyclerView.getAdapter() : null;
		// A missing adapter counts the same as zero items.
		if (adapter == null || adapter.getItemCount() == 0) {
			showEmptyView();
		} else {
			hideEmptyView();
		}
	}

	public void showEmptyView(){
		if(null!=emptyTextView){
			emptyTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setAdapter(RecyclerView.Adapter adapter){
		if(hasRecyclerView()){
			recyclerView.setAdapter(adapter);
		}
	}

	public void setEmptyResId(@DrawableRes int drawResId){
		// Only a positive resource id is applied, and the drawable goes above the text.
		if(drawResId>0){
			if(null!=emptyTextView){
				emptyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,drawResId,0,0);
			}
		}
	}
	public void setEmptyText(CharSequence text){
		if(null!=emptyTextView){
			emptyTextView.setText(text);
		}
	}

	public void setEmptyTop(int dp) {
		if(null!=emptyTextView) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyTextView.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			// The value is converted from dp to pixels, and the view is centered
			// horizontally.
			layoutParams.topMargin = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
			// The margin is rounded to the nearest pixel. For example, 15 dp at density 1.5 gives
			// 22.5 + 0.5, which truncates to 23 px.
			emptyTextView.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Needs the two-argument constructor, since emptyTextView is set only there.
	 */
	public void setEmptyViewTextColor(@ColorRes int colorResId){
		emptyTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
	}
	public void setEmptyViewTextSize(int textSize){
		// The int is taken in the TextView's default unit, scaled pixels.
		emptyTextView.setTextSize(textSize);
	}
	public PullRefreshRecyclerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_layout_pull_refresh_recycler_listview, this);
		recyclerView = findViewById(R.id.recycler_view);
		emptyTextView = findViewById(R.id.textViewMessage);
	}
}
