/*
 * Wires ChangePwdTwoActivity's views by hand. The constructor looks up edtone, edttwo and btndo in
 * the source view, stores them in the activity's fields, and routes btndo clicks to the activity's
 * click method through a DebouncingOnClickListener. unbind reverses this by nulling the fields and
 * removing the listener, and it may run only once.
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

public class ChangePwdTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that bindings are already cleared.
   */
  private ChangePwdTwoActivity target;

  /**
   * Kept apart from target.btndo so unbind can still remove the listener after the activity's
   * field is nulled.
   */
  private View viewBtndo;

  @UiThread
  public ChangePwdTwoActivity_ViewBinding(ChangePwdTwoActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdTwoActivity_ViewBinding(final ChangePwdTwoActivity target, View source) {
    this.target = target;

    View view;
    target.edtone = Utils.findRequiredViewAsType(source, R.id.edtone, "field 'edtone'", ClearEditText.class);
    target.edttwo = Utils.findRequiredViewAsType(source, R.id.edttwo, "field 'edttwo'", ClearEditText.class);
    // One lookup serves both the field and the click listener; the description strings only show
    // up in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
    viewBtndo = view;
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
    ChangePwdTwoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtone = null;
    target.edttwo = null;
    target.btndo = null;

    // Removing the listener stops later clicks from calling into a released activity.
    viewBtndo.setOnClickListener(null);
    viewBtndo = null;
  }
}
