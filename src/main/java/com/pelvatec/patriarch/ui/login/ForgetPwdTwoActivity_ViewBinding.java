/*
 * Injects ForgetPwdTwoActivity's code field and next button, and sends debounced clicks on btnnext
 * to the activity's clcik method. unbind nulls both fields, detaches the listener, and throws if
 * bindings were already cleared.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.vcedittext.VerificationCodeEditText;

public class ForgetPwdTwoActivity_ViewBinding implements Unbinder {
  private ForgetPwdTwoActivity target;

  /**
   * Held so unbind can detach the listener regardless of the activity's btnnext field.
   */
  private View viewBtnnext;

  @UiThread
  public ForgetPwdTwoActivity_ViewBinding(ForgetPwdTwoActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdTwoActivity_ViewBinding(final ForgetPwdTwoActivity target, View source) {
    this.target = target;

    View view;
    target.edtvcode = Utils.findRequiredViewAsType(source, R.id.edtvcode, "field 'edtvcode'", VerificationCodeEditText.class);
    // The method name in the description must match the activity's clcik; lookup fails with that
    // message if the id is absent.
    view = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'clcik'");
    target.btnnext = Utils.castView(view, R.id.btnnext, "field 'btnnext'", Button.class);
    viewBtnnext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clcik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdTwoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtvcode = null;
    target.btnnext = null;

    // After this, clicks no longer reach the activity.
    viewBtnnext.setOnClickListener(null);
    viewBtnnext = null;
  }
}
