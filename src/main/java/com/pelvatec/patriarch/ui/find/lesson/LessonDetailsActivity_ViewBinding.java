/*
 * Fills LessonDetailsActivity's view fields from a root view and wires btnsign both as a field and
 * as the debounced trigger for onSign. unbind clears every field and the click listener, and
 * throws if called again.
 */
package com.pelvatec.patriarch.ui.find.lesson;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.ui.web.LollipopFixedWebView;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.banner.BannerView;

public class LessonDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind checks it to refuse a second call.
     */
    private LessonDetailsActivity target;

    /**
     * Holds the sign button so unbind can remove its listener after the field is cleared.
     */
    private View clickView;

    @UiThread
    public LessonDetailsActivity_ViewBinding(LessonDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonDetailsActivity_ViewBinding(final LessonDetailsActivity target, View source) {
        this.target = target;
        target.llbtn = Utils.findRequiredViewAsType(source, R.id.llbtn, "field 'llbtn'", LinearLayout.class);
        // The sign button is looked up once, then cast for the field and reused as the click
        // target. The description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.btnsign, "field 'btnsign' and method 'onSign'");
        target.btnsign = Utils.castView(view, R.id.btnsign, "field 'btnsign'", Button.class);
        clickView = view;
        // Debouncing drops rapid repeat taps, so one tap opens at most one meal dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSign();
            }
        });
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'mBannerView'", BannerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTitle'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'mPrice'", TextView.class);
        target.mNum = Utils.findRequiredViewAsType(source, R.id.tvnum, "field 'mNum'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LollipopFixedWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llbtn = null;
        target.btnsign = null;
        target.mBannerView = null;
        target.mTitle = null;
        target.mPrice = null;
        target.mNum = null;
        target.mWebView = null;

        // Removing the listener stops a late tap from calling onSign on an unbound activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
