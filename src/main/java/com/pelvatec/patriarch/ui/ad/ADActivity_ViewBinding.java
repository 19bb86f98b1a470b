/*
 * Connects ADActivity's image and skip views to its fields and click handler. The constructor
 * finds each required view by id, casts it into the matching field and attaches a debouncing
 * listener that forwards the click to onViewClicked. unbind reverses that by clearing the fields
 * and listeners, and a second call throws.
 */
package com.pelvatec.patriarch.ui.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ADActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private ADActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field has already been cleared.
   */
  private View ivAdView;
  private View tvSkipView;

  @UiThread
  public ADActivity_ViewBinding(ADActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADActivity_ViewBinding(final ADActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onViewClicked'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    ivAdView = view;
    // The debouncing listener drops quick repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ADActivity target = this.target;
    // Calling unbind twice is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.tvSkip = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the view no
    // longer keeps it reachable.
    ivAdView.setOnClickListener(null);
    ivAdView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
