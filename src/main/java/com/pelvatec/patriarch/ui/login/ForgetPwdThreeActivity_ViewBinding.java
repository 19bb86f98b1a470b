/*
 * Injects ForgetPwdThreeActivity's password field, next button and eye checkbox, and routes
 * btnnext clicks to click through a DebouncingOnClickListener. unbind nulls all three fields,
 * detaches the button's listener, and refuses a second call.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ForgetPwdThreeActivity_ViewBinding implements Unbinder {
  private ForgetPwdThreeActivity target;

  /**
   * Kept separately so the listener can be removed after target.btnnext is nulled.
   */
  private View viewBtnnext;

  @UiThread
  public ForgetPwdThreeActivity_ViewBinding(ForgetPwdThreeActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdThreeActivity_ViewBinding(final ForgetPwdThreeActivity target, View source) {
    this.target = target;

    View view;
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", ClearEditText.class);
    // The same view is both stored in the btnnext field and given the click listener.
    view = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'click'");
    target.btnnext = Utils.castView(view, R.id.btnnext, "field 'btnnext'", Button.class);
    viewBtnnext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    // Only the checkbox view is bound here; its checked-change listener is set by the activity's
    // initViews.
    target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdThreeActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPwd = null;
    target.btnnext = null;
    target.cb_eye = null;

    // Clearing the listener stops clicks from calling click on a released activity.
    viewBtnnext.setOnClickListener(null);
    viewBtnnext = null;
  }
}
