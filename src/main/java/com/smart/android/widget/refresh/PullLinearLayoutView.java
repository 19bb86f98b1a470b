/*
 * A PullRefreshView whose two-argument constructor inflates a linear-layout content into itself.
 * Built with only a Context, it has no inflated content.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.smart.android.widget.R;

public class PullLinearLayoutView extends PullRefreshView{
	public PullLinearLayoutView(Context context) {
		super(context);
	}

	public PullLinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_layout_pull_refresh_linearlayout, this);
	}
}
