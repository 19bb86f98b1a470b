/*
 * Connects LoginActivity to its layout. The constructor finds each bound view by id under a root
 * view, casts it into the matching field of the target, and gives the switch, login and
 * forget-password views a listener that calls target.clcik. unbind reverses this by clearing the
 * fields and listeners, and it works only once per instance.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewSwitch;

  private View viewLogin;

  private View viewForgetPassword;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, lookups search the activity window's decor view, so the layout's views
    // must already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field from the description text. Binding therefore fails at once rather than leaving a null
    // field.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'clcik'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    // The clickable views are kept here so unbind can remove their listeners after the target's
    // fields have been cleared.
    viewSwitch = view;
    // The debouncing listener ignores taps that arrive before the previous tap's reset has been
    // posted on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clcik(v);
      }
    });
    target.llmobilecode = Utils.findRequiredViewAsType(source, R.id.llmobilecode, "field 'llmobilecode'", LinearLayout.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccount'", ClearEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'clcik'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPwd' and method 'clcik'");
    target.mForgetPwd = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPwd'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clcik(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.tvSwitch = null;
    target.llmobilecode = null;
    target.ll_account = null;
    target.mAccount = null;
    target.mPassword = null;
    target.btn_login = null;
    target.mForgetPwd = null;

    // Listeners are detached through the kept views, since the target's fields are already null at
    // this point.
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
  }
}
