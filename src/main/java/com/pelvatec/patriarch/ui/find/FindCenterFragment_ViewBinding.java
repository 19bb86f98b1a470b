/*
 * Binds FindCenterFragment's views by id and routes the three more buttons to onMclcik, then
 * undoes it all in unbind. The constructor fills the fragment's fields and keeps the clickable
 * views, and unbind clears the same fields and detaches those listeners; a second unbind throws.
 */
package com.pelvatec.patriarch.ui.find;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.refresh.PullRefreshView;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.banner.BannerView;

public class FindCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private FindCenterFragment target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View eventMoreView;
    private View lessonMoreView;
    private View newsMoreView;

    @UiThread
    public FindCenterFragment_ViewBinding(final FindCenterFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing or of another type, naming the field in
        // the message.
        target.mllEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'mllEvent'", RelativeLayout.class);
        target.mllNewss = Utils.findRequiredViewAsType(source, R.id.ll_newss, "field 'mllNewss'", RelativeLayout.class);
        target.mllCourse =
                Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'mllCourse'", RelativeLayout.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'mEmptyText'",
                TextView.class);
        target.bannerview = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'bannerview'",
                BannerView.class);
        target.pullView = Utils.findRequiredViewAsType(source, com.altanix.patriarch.R.id.pullView,
                "field 'pullView'", PullRefreshView.class);
        target.rv_event = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rv_event'",
                RecyclerView.class);
        target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
        target.rv_lesson = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'rv_lesson'",
                RecyclerView.class);
        // view is reused for each button, and each is stored in its own field before its listener
        // is set.
        view = Utils.findRequiredView(source, R.id.tvevent_more, "method 'onMclcik'");
        eventMoreView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, then calls
        // onMclcik with the tapped view, whose id picks the list kind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMclcik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvlesson_more, "method 'onMclcik'");
        lessonMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMclcik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvnews_more, "method 'onMclcik'");
        newsMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMclcik(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        FindCenterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields keeps the fragment from holding the old views after unbinding.
        target.mllEvent = null;
        target.mllNewss = null;
        target.mllCourse = null;
        target.mEmptyText = null;
        target.bannerview = null;
        target.pullView = null;
        target.rv_event = null;
        target.rv_news = null;
        target.rv_lesson = null;

        // Listeners are removed so the views no longer reference this binding or the fragment.
        eventMoreView.setOnClickListener(null);
        eventMoreView = null;
        lessonMoreView.setOnClickListener(null);
        lessonMoreView = null;
        newsMoreView.setOnClickListener(null);
        newsMoreView = null;
    }
}
