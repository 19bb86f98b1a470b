/*
 * Connects RecordRecyListFragment's view fields to the views in its layout, wires two click
 * handlers, and undoes all of it on unbind. The constructor looks up each view by id in source,
 * checks its type and assigns it to the fragment field; a missing or wrongly typed view raises an
 * error that names the field. The filter and switch containers get debouncing click listeners that
 * call filterDilog and switchBaby, and those two views are kept here so unbind can detach the
 * listeners. unbind may run only once.
 */
package com.pelvatec.patriarch.ui.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvatec.patriarch.R;

public class RecordRecyListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private RecordRecyListFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the fl_filter view.
   */
  private View filterView;

  private View switchView;

  @UiThread
  public RecordRecyListFragment_ViewBinding(final RecordRecyListFragment target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mPinbar = Utils.findRequiredViewAsType(source, R.id.pinbar, "field 'mPinbar'", Toolbar.class);
    target.llinfo = Utils.findRequiredViewAsType(source, R.id.llinfo, "field 'llinfo'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    // fl_filter is looked up once as a plain View, so the same instance serves the field, the
    // click listener and filterView.
    view = Utils.findRequiredView(source, R.id.fl_filter, "field 'flFilter' and method 'filterDilog'");
    target.flFilter = Utils.castView(view, R.id.fl_filter, "field 'flFilter'", FrameLayout.class);
    filterView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // filterDilog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterDilog(v);
      }
    });
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_fliter, "field 'ivFilter'", ImageView.class);
    target.tvFilterType = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tvFilterType'", TextView.class);
    target.tvFilterDate = Utils.findRequiredViewAsType(source, R.id.tv_filter_date, "field 'tvFilterDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_switch, "field 'flSwitch' and method 'switchBaby'");
    // The fragment's flSwitch field is a plain View, so no cast is needed here.
    target.flSwitch = view;
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchBaby(v);
      }
    });
    target.tvswitch = Utils.findRequiredViewAsType(source, R.id.tvswitch, "field 'tvswitch'", TextView.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.mSubscriptionTitle = Utils.findRequiredViewAsType(source, R.id.subscription_title, "field 'mSubscriptionTitle'", TextView.class);
    target.tvschooldate = Utils.findRequiredViewAsType(source, R.id.tvschooldate, "field 'tvschooldate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRecyListFragment target = this.target;
    // A second unbind fails here instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mPinbar = null;
    target.llinfo = null;
    target.llFilter = null;
    target.flFilter = null;
    target.ivFilter = null;
    target.tvFilterType = null;
    target.tvFilterDate = null;
    target.flSwitch = null;
    target.tvswitch = null;
    target.mHeadImage = null;
    target.llName = null;
    target.mSubscriptionTitle = null;
    target.tvschooldate = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners.
    filterView.setOnClickListener(null);
    filterView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
