/*
 * Connects a PhotoGalleryActivity's view fields and click handling to views found under a root
 * view, by default the window's decor view. Ten fields are looked up by id with required-view
 * checks. The llshare, ivback and llsave views each get a debouncing listener that forwards to the
 * activity's click method. Those three views are kept so unbind can detach their listeners. unbind
 * nulls the target's fields and these listeners, and throws IllegalStateException if called a
 * second time.
 */
package com.pelvatec.patriarch.ui.photo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.MyViewPager;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the two fields
   * below.
   */
  private View ivbackView;

  private View llshareView;

  private View llsaveView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has a different type.
    target.llroot = Utils.findRequiredViewAsType(source, R.id.llroot, "field 'llroot'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", RelativeLayout.class);
    target.llbottom = Utils.findRequiredViewAsType(source, com.altanix.patriarch.R.id.llbottom, "field 'llbottom'", LinearLayout.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    // llshare is both a field and a click source, so it is found once, cast for the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.llshare, "field 'llshare' and method 'click'");
    target.llshare = Utils.castView(view, R.id.llshare, "field 'llshare'", LinearLayout.class);
    llshareView = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // viewLine is stored as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // ivback and llsave have no fields on the activity; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.ivback, "method 'click'");
    ivbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llsave, "method 'click'");
    llsaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    // Clearing target first means any later unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llroot = null;
    target.viewpager = null;
    target.lltop = null;
    target.llbottom = null;
    target.tvdate = null;
    target.tvtime = null;
    target.tvname = null;
    target.tvcontent = null;
    target.llshare = null;
    target.viewLine = null;

    // Removing the listeners stops these views from keeping the activity reachable through them.
    llshareView.setOnClickListener(null);
    llshareView = null;
    ivbackView.setOnClickListener(null);
    ivbackView = null;
    llsaveView.setOnClickListener(null);
    llsaveView = null;
  }
}
