/*
 * Binds the activity's layout views into its fields by id and routes clicks on the share and edit
 * buttons to onmclick through debounced listeners; unbind reverses this. The one-argument
 * constructor binds against the window's decor view. Every lookup is required, so a layout missing
 * one of these ids fails at bind time.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelvatec.patriarch.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
    private EventDetailsActivity target;
    /**
     * The button views are kept here so unbind can remove their listeners after the target's
     * fields have been cleared.
     */
    private View viewBtnShare;
    private View viewBtnEdit;

    @UiThread
    public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_coordinatorlayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mImagebg = Utils.findRequiredViewAsType(source, R.id.iv_course_bg, "field 'mImagebg'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.llbtn = Utils.findRequiredViewAsType(source, R.id.llbtn, "field 'llbtn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onmclick'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
        viewBtnShare = view;
        // Debouncing collapses rapid repeated taps, so a quick double tap does not run sign-up or
        // start the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onmclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onmclick'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
        viewBtnEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onmclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EventDetailsActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoordinatorLayout = null;
        target.mAppBar = null;
        target.mImagebg = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.llbtn = null;
        target.mBtnShare = null;
        target.mBtnEdit = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
    }
}
