package com.pelvatec.patriarch.ui.record.keyboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private Context context;
    //数值越大，滑动越慢
    private float scrollSpeed = 0.03f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    public void setSlowScroll() {
        // The density factor cancels the division in calculateSpeedPerPixel, giving 0.3 ms per
        // pixel on any screen.
        scrollSpeed = 0.3f * context.getResources().getDisplayMetrics().density;
    }

    public void setFastScroll() {
        // Gives 0.03 ms per pixel on any screen, ten times faster than setSlowScroll, since a
        // larger value means a slower scroll.
        scrollSpeed = 0.03f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            //返回：滑过1px时经历的时间(ms)。
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. The default 0.03 at density 3 gives 0.01, so unscaled
                // speeds differ between devices.
                return scrollSpeed / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
