/*
 * Butter Knife binding for ChangeMobileSecondActivity. It fills the account label, the code input
 * and the next button, and sends debounced taps on the button to clcik(). unbind() clears those
 * fields and detaches the listener, and it must be called at most once.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ChangeMobileSecondActivity_ViewBinding implements Unbinder {
  private ChangeMobileSecondActivity target;

  private View btnnextView;

  /**
   * Uses the decor view as its root, so it needs the content view to be set first.
   */
  @UiThread
  public ChangeMobileSecondActivity_ViewBinding(ChangeMobileSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileSecondActivity_ViewBinding(final ChangeMobileSecondActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvaccountNo = Utils.findRequiredViewAsType(source, R.id.tvaccountNo, "field 'tvaccountNo'", TextView.class);
    target.et_vcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'et_vcode'", ClearEditText.class);
    // The button is first found as a View, because that same instance is cast into the btnnext
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'clcik'");
    target.btnnext = Utils.castView(view, R.id.btnnext, "field 'btnnext'", Button.class);
    btnnextView = view;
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
    // Reading target into a local and clearing the field first makes a second unbind() throw,
    // rather than touching fields that are already null.
    ChangeMobileSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvaccountNo = null;
    target.et_vcode = null;
    target.btnnext = null;

    btnnextView.setOnClickListener(null);
    btnnextView = null;
  }
}
