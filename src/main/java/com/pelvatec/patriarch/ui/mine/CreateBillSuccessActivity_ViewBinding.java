/*
 * Routes the two buttons of CreateBillSuccessActivity to its onmclick, which branches on view id,
 * and keeps both views so unbind can remove their listeners. A second unbind throws.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class CreateBillSuccessActivity_ViewBinding implements Unbinder {
  private CreateBillSuccessActivity target;

  private View btn1View;

  private View btn2View;

  @UiThread
  public CreateBillSuccessActivity_ViewBinding(CreateBillSuccessActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBillSuccessActivity_ViewBinding(final CreateBillSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without this id fails binding with a message that names
    // onmclick.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onmclick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onmclick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBillSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches a repeated call.
    this.target = null;

    // Removing the listeners frees the anonymous classes, which capture the activity.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
