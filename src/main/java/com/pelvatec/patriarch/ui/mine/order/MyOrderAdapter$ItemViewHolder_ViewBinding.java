/*
 * Finds the cover, event, status, pay and price views inside one order row and stores them in the
 * holder's fields. A missing view or a view of the wrong type fails at bind time. unbind() clears
 * all five fields and empties target, so a second unbind throws.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class MyOrderAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyOrderAdapter.ItemViewHolder target;

  /**
   * source is the row's root view, which the holder's constructor passes to ButterKnife.bind.
   */
  @UiThread
  public MyOrderAdapter$ItemViewHolder_ViewBinding(MyOrderAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast instead of
    // running silently.
    this.target = null;

    target.ivCover = null;
    target.tvEvent = null;
    target.tvStatus = null;
    target.tvPay = null;
    target.tvPrice = null;
  }
}
