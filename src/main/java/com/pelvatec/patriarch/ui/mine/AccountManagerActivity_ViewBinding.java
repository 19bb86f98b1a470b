/*
 * Connects AccountManagerActivity's phone label and its two clickable rows to the layout, and
 * sends both clicks to the activity's single onclick, which tells them apart by view id. Missing
 * views fail at bind time with the quoted field or method name in the message. unbind clears the
 * label and both listeners and can run only once.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View llphoneView;

  private View tvpwdView;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvphone = Utils.findRequiredViewAsType(source, R.id.tvphone, "field 'tvphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llphone, "method 'onclick'");
    llphoneView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpwd, "method 'onclick'");
    tvpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvphone = null;

    // Removing the listeners releases the anonymous classes, each of which captures the activity.
    llphoneView.setOnClickListener(null);
    llphoneView = null;
    tvpwdView.setOnClickListener(null);
    tvpwdView = null;
  }
}
