/*
 * Finds the tab strip and the view pager in a MyCouponsActivity's views and stores them in its
 * fields, then sets those fields back to null on unbind. Construct first and unbind at most once.
 */
package com.pelvatec.patriarch.ui.mine.coupons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelvatec.patriarch.R;

public class MyCouponsActivity_ViewBinding implements Unbinder {
  private MyCouponsActivity target;

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
