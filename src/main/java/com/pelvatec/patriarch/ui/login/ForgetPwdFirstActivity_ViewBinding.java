/*
 * Connects ForgetPwdFirstActivity's btnnext button to its click method with a
 * DebouncingOnClickListener. No fields are injected, so unbind only has to clear the target and
 * detach the listener.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ForgetPwdFirstActivity_ViewBinding implements Unbinder {
  private ForgetPwdFirstActivity target;

  /**
   * The button is never stored on the activity, so this reference is the only way unbind can reach
   * it to remove the listener.
   */
  private View viewBtnnext;

  @UiThread
  public ForgetPwdFirstActivity_ViewBinding(ForgetPwdFirstActivity target) {
    // Searches the window's decor view, which requires the layout to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdFirstActivity_ViewBinding(final ForgetPwdFirstActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if btnnext is missing from the layout, and the message names the click
    // method.
    view = Utils.findRequiredView(source, R.id.btnnext, "method 'click'");
    viewBtnnext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdFirstActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listener keeps a late click from reaching the finished activity.
    viewBtnnext.setOnClickListener(null);
    viewBtnnext = null;
  }
}
