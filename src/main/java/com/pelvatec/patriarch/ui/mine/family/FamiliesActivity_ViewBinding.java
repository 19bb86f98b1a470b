/*
 * Connects the share icon in FamiliesActivity's views to its onshare method and detaches that
 * click handler on unbind. The binding keeps the icon so unbind can reach it; unbind works once.
 */
package com.pelvatec.patriarch.ui.mine.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class FamiliesActivity_ViewBinding implements Unbinder {
  private FamiliesActivity target;

  /**
   * Kept only so that unbind can remove the click handler later.
   */
  private View shareButton;

  @UiThread
  public FamiliesActivity_ViewBinding(FamiliesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamiliesActivity_ViewBinding(FamiliesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onshare'");
    shareButton = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous
    // one, so a double tap opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onshare(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamiliesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the handler drops the listener's reference to the activity; the nulls then make a
    // second unbind throw.
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
