/*
 * Butter Knife binding for ChangePwdFirstActivity. It fills the password input and the submit
 * button, and sends debounced button taps to click(). unbind() clears both fields and removes the
 * listener, and it throws if called a second time.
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
import com.pelvatec.patriarch.widget.ClearEditText;

public class ChangePwdFirstActivity_ViewBinding implements Unbinder {
  private ChangePwdFirstActivity target;

  private View btndoView;

  /**
   * The one-argument form uses the window's decor view as its root, so the content view must be
   * set first.
   */
  @UiThread
  public ChangePwdFirstActivity_ViewBinding(ChangePwdFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdFirstActivity_ViewBinding(final ChangePwdFirstActivity target, View source) {
    this.target = target;

    View view;
    target.edtpwd = Utils.findRequiredViewAsType(source, R.id.edtpwd, "field 'edtpwd'", ClearEditText.class);
    // btndo is looked up once as a View, then cast to Button for the field, and the same instance
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
    btndoView = view;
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
    ChangePwdFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtpwd = null;
    target.btndo = null;

    btndoView.setOnClickListener(null);
    btndoView = null;
  }
}
