/*
 * Binds RankListActivity's radio group and pager by required ID lookup, with the decor view as
 * root in the one-argument constructor. unbind() nulls both fields and throws if it is called a
 * second time.
 */
package com.pelvatec.patriarch.ui.find.rank;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    // A missing ID or a view of another class fails here instead of leaving the field null.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.mViewPager = null;
  }
}
