/*
 * Injects GuideActivity's ViewPager, button, bottom bar, link text and checkbox from the source
 * view. It sends debounced btndo clicks to the activity's click method. unbind nulls all five
 * fields and detaches the button's listener, and a second call throws IllegalStateException.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept so unbind can remove the listener after target.btndo has been nulled.
   */
  private View viewBtndo;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // When no root is given, views are looked up in the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guide_ViewPager = Utils.findRequiredViewAsType(source, R.id.guide_ViewPager, "field 'guide_ViewPager'", ViewPager.class);
    // One lookup supplies both the btndo field and the click listener; a missing id throws with
    // this description.
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", TextView.class);
    viewBtndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The tv_link id comes from com.altanix.patriarch.R, not the imported R, so the lookup depends
    // on that class's id value.
    target.mLink = Utils.findRequiredViewAsType(source, com.altanix.patriarch.R.id.tv_link, "field 'mLink'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide_ViewPager = null;
    target.btndo = null;
    target.llBottom = null;
    target.mLink = null;
    target.cbCheck = null;

    // Without this, a late click could call click on an activity whose fields are already null.
    viewBtndo.setOnClickListener(null);
    viewBtndo = null;
  }
}
