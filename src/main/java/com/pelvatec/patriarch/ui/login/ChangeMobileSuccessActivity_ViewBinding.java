/*
 * Butter Knife binding for ChangeMobileSuccessActivity. It fills the type label, the content label
 * and the login button, and sends debounced button taps to click(). The button view is also kept
 * here, so that unbind() can detach its listener after the activity's fields are cleared.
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

public class ChangeMobileSuccessActivity_ViewBinding implements Unbinder {
  private ChangeMobileSuccessActivity target;

  private View btnloginView;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  @UiThread
  public ChangeMobileSuccessActivity_ViewBinding(ChangeMobileSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileSuccessActivity_ViewBinding(final ChangeMobileSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvtype = Utils.findRequiredViewAsType(source, R.id.tvtype, "field 'tvtype'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    // The button is found once as a View, then serves both as the cast Button field and as the
    // view that gets the listener.
    view = Utils.findRequiredView(source, R.id.btnlogin, "field 'btnlogin' and method 'click'");
    target.btnlogin = Utils.castView(view, R.id.btnlogin, "field 'btnlogin'", Button.class);
    btnloginView = view;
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
    // Clearing this.target first makes a repeated unbind() throw IllegalStateException.
    ChangeMobileSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtype = null;
    target.tvcontent = null;
    target.btnlogin = null;

    btnloginView.setOnClickListener(null);
    btnloginView = null;
  }
}
