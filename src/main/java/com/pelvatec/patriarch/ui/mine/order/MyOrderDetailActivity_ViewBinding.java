/*
 * Finds every view the order-detail screen uses and stores it in the activity's fields. Binding
 * fails if any required view is missing or has the wrong type. unbind() nulls every field and
 * empties target, so it can run once; a second call throws IllegalStateException. The lookup order
 * follows the field declarations and does not affect the result.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class MyOrderDetailActivity_ViewBinding implements Unbinder {
    private MyOrderDetailActivity target;

    @UiThread
    public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
        // Searches from the window's decor view, so views anywhere in the activity's window can be
        // bound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        // The title id comes from com.smart.android.ui.R, not the app's R. The layout must contain
        // a view with that library id, or binding fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.smart.android.ui.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tvOriginalPrice'", TextView.class);
        target.tvCouponsName = Utils.findRequiredViewAsType(source, R.id.tv_couponsName, "field 'tvCouponsName'", TextView.class);
        target.tvCouponsPrice = Utils.findRequiredViewAsType(source, R.id.tv_couponsPrice, "field 'tvCouponsPrice'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        // line3 and line4 are declared as plain View, so they are fetched without a type check.
        // Any view with that id is accepted.
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        // cl3 must be a ConstraintLayout; showBill toggles it along with the pay-time and pay-type
        // rows.
        target.cl3 = Utils.findRequiredViewAsType(source, R.id.cl3, "field 'cl3'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the check above and
        // throws.
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.tvPrice = null;
        target.tvOrderNum = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.tvPayType = null;
        target.tvOriginalPrice = null;
        target.tvCouponsName = null;
        target.tvCouponsPrice = null;
        target.tvTotal = null;
        target.line3 = null;
        target.tv3 = null;
        target.line4 = null;
        target.tv4 = null;
        target.cl3 = null;
    }
}
