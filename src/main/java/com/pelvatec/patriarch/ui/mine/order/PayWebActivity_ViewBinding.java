/*
 * Binds the webview field of a PayWebActivity to the view with id webview under a root view, by
 * default the window's decor view. unbind clears that field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.ui.web.LollipopFixedWebView;
import com.pelvatec.patriarch.R;

public class PayWebActivity_ViewBinding implements Unbinder {
  private PayWebActivity target;

  @UiThread
  public PayWebActivity_ViewBinding(PayWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWebActivity_ViewBinding(PayWebActivity target, View source) {
    this.target = target;

    // Fails at bind time if no view with this id exists or it is not a LollipopFixedWebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LollipopFixedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
