/*
 * Finds MyEventActivity's tab strip and view pager in its view tree and assigns them to its
 * fields, then nulls them when unbound. unbind works once per binding.
 */
package com.pelvatec.patriarch.ui.mine.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelvatec.patriarch.R;

public class MyEventActivity_ViewBinding implements Unbinder {
  private MyEventActivity target;

  @UiThread
  public MyEventActivity_ViewBinding(MyEventActivity target) {
    // Without an explicit root, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEventActivity_ViewBinding(MyEventActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEventActivity target = this.target;
    // The first unbind nulls target, which is why a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
