/*
 * Fills CreateBillActivity's view fields by looking up each id under a root view and casting to
 * the field's type. It also routes taps on llcoupons to onselect through a debouncing listener.
 * unbind nulls every field, detaches that listener and drops the activity reference; calling it a
 * second time throws.
 */
package com.pelvatec.patriarch.ui.find.lesson;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.PayChooseView;

public class CreateBillActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound-or-not flag. It is non-null from construction until unbind, which tests
     * it to refuse a second call.
     */
    private CreateBillActivity activity;

    /**
     * Kept only so unbind can remove the click listener it was given.
     */
    private View couponsView;

    /**
     * Uses the window's decor view as root, so the content view must already be set or the lookups
     * fail.
     */
    @UiThread
    public CreateBillActivity_ViewBinding(final CreateBillActivity _activity) {
        this(_activity, _activity.getWindow().getDecorView());
    }

    @UiThread
    public CreateBillActivity_ViewBinding(final CreateBillActivity _activity, View view) {
        this.activity = _activity;
        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has another type. The quoted description is what that message shows.
        activity.payview = Utils.findRequiredViewAsType(view, R.id.payview, "field 'payview'", PayChooseView.class);

        activity.btnnext = Utils.findRequiredViewAsType(view, R.id.btnnext, "field 'btnnext'", Button.class);

        activity.mLessonLogoIv = Utils.findRequiredViewAsType(view, R.id.ivlessonlogo, "field 'mLessonLogoIv'", ImageView.class);
        activity.mLessonNameText = Utils.findRequiredViewAsType(view, R.id.tvlessonname, "field 'mLessonNameText'", TextView.class);
        activity.mLessonIntroText = Utils.findRequiredViewAsType(view, R.id.tvintro, "field 'mLessonIntroText'", TextView.class);
        activity.mLessonPriceText = Utils.findRequiredViewAsType(view, R.id.tv_lesson_price, "field 'mLessonPriceText'", TextView.class);
        activity.mOriginalPriceText = Utils.findRequiredViewAsType(view, R.id.tv_original_price, "field 'mOriginalPriceText'", TextView.class);
        activity.mCouponsnametext = Utils.findRequiredViewAsType(view, R.id.tv_coupons_name, "field 'mCouponsnametext'", TextView.class);
        activity.mCouponsOffText = Utils.findRequiredViewAsType(view, R.id.tv_coupons_off, "field 'mCouponsOffText'", TextView.class);
        activity.mOffPayPricetext = Utils.findRequiredViewAsType(view, R.id.tv_off_payprice, "field 'mOffPayPricetext'", TextView.class);

        activity.mNameText = Utils.findRequiredViewAsType(view, R.id.tvname, "field 'mNameText'", TextView.class);
        activity.mSexText = Utils.findRequiredViewAsType(view, R.id.tvsex, "field 'mSexText'", TextView.class);
        activity.mBirText = Utils.findRequiredViewAsType(view, R.id.tvbir, "field 'mBirText'", TextView.class);
        activity.mBillNumtext = Utils.findRequiredViewAsType(view, R.id.tvbillnum, "field 'mBillNumtext'", TextView.class);
        activity.mBillDateText = Utils.findRequiredViewAsType(view, R.id.tvbilldate, "field 'mBillDateText'", TextView.class);
        activity.mPayPriceText = Utils.findRequiredViewAsType(view, R.id.tv_pay_price, "field 'mPayPriceText'", TextView.class);

        // llcoupons has no field; it is looked up only to attach the click handler.
        couponsView = Utils.findRequiredView(view, R.id.llcoupons, "method 'onselect'");
        // The debouncing listener drops rapid repeat taps, so one tap opens at most one coupon
        // picker.
        couponsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                _activity.onselect();
            }
        });
    }

    /**
     * Clears the reference first, so a later unbind hits the check above even if the clearing
     * below fails partway.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateBillActivity _activity = this.activity;
        if (_activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        _activity.payview = null;
        _activity.btnnext = null;

        _activity.mLessonLogoIv = null;
        _activity.mLessonNameText = null;
        _activity.mLessonIntroText = null;
        _activity.mLessonPriceText = null;
        _activity.mOriginalPriceText = null;
        _activity.mCouponsnametext = null;
        _activity.mCouponsOffText = null;
        _activity.mOffPayPricetext = null;

        _activity.mNameText = null;
        _activity.mSexText = null;
        _activity.mBirText = null;
        _activity.mBillNumtext = null;
        _activity.mBillDateText = null;
        _activity.mPayPriceText = null;

        // Detaching the listener stops a late tap from calling onselect on an unbound activity.
        couponsView.setOnClickListener(null);
        couponsView = null;
    }
}
