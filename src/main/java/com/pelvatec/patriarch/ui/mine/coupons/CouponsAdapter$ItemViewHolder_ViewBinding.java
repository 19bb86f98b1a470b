/*
 * Binds the seven views of a coupon row (name, scope, expiry, tv1, price, use button and status
 * image) onto CouponsAdapter.ItemViewHolder's fields by id. Unbind nulls the same seven fields.
 * unbind can run only once per binding.
 */
package com.pelvatec.patriarch.ui.mine.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

/**
 * Has only the two-argument constructor, so the caller must supply the row's root view to search.
 */
public class CouponsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private CouponsAdapter.ItemViewHolder target;

    @UiThread
    public CouponsAdapter$ItemViewHolder_ViewBinding(CouponsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.tvCouponsName = Utils.findRequiredViewAsType(source, R.id.tv_couponsName, "field 'tvCouponsName'", TextView.class);
        target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
        target.tvExpiryData = Utils.findRequiredViewAsType(source, R.id.tv_expiryData, "field 'tvExpiryData'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
        target.ivInvalidation = Utils.findRequiredViewAsType(source, R.id.iv_invalidation, "field 'ivInvalidation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponsAdapter.ItemViewHolder target = this.target;
        // A second unbind throws here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.tvCouponsName = null;
        target.tvScope = null;
        target.tvExpiryData = null;
        target.tv1 = null;
        target.tvPrice = null;
        target.tvUse = null;
        target.ivInvalidation = null;
    }
}
