/*
 * Binds MineFragment's views and clicks against a given source view. Five fields are looked up
 * optionally and may stay null when the layout lacks them. Twelve clickable views are required,
 * and all forward to the fragment's single OnClick, which must tell them apart by id. btnswitch is
 * both a field and a click target, so it is found once and then cast. unbind nulls the six fields,
 * removes every listener, and throws if called twice.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.refresh.PullRefreshView;
import com.pelvatec.patriarch.R;

public final class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View btnswitchView;

  private View llinfoView;

  private View tvschoolactView;

  private View tvminebillView;

  private View tvCouponsView;

  private View tvOtherFamiliesView;

  private View llHealthView;

  private View tvaccountView;

  private View tvfeedbackView;

  private View tvaboutusView;

  private View btnlogoutView;

  private View tvBabysView;

  /**
   * There is no one-argument form; the caller supplies the root to search, such as the fragment's
   * inflated layout.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the id is absent, so fragment code reading
    // ivlogo, tvname, llhorn, pullView or tvHealthContent has to allow null.
    target.ivlogo = Utils.findOptionalViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findOptionalViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    // Found as required for the click and then cast. A view with this id but of another type fails
    // here, and the message names the btnswitch field.
    view = Utils.findRequiredView(source, R.id.btnswitch, "method 'OnClick'");
    target.btnswitch = Utils.castView(view, R.id.btnswitch, "field 'btnswitch'", Button.class);
    btnswitchView = view;
    // Every listener below calls the same OnClick with the clicked view, so a new click target
    // needs a case there as well as a binding here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llhorn = Utils.findOptionalViewAsType(source, R.id.llhorn, "field 'llhorn'", LinearLayout.class);
    target.pullView = Utils.findOptionalViewAsType(source, com.altanix.patriarch.R.id.pullView, "field 'pullView'", PullRefreshView.class);
    target.tvHealthContent = Utils.findOptionalViewAsType(source, R.id.tv_health_content, "field 'tvHealthContent'", TextView.class);
    // Required lookups throw with the quoted method name when the id is missing, so each of these
    // ids must exist in the layout passed as source.
    view = Utils.findRequiredView(source, R.id.llinfo, "method 'OnClick'");
    llinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvschoolact, "method 'OnClick'");
    tvschoolactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvminebill, "method 'OnClick'");
    tvminebillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupons, "method 'OnClick'");
    tvCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_families, "method 'OnClick'");
    tvOtherFamiliesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health, "method 'OnClick'");
    llHealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvaccount, "method 'OnClick'");
    tvaccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'OnClick'");
    tvfeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvaboutus, "method 'OnClick'");
    tvaboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlogout, "method 'OnClick'");
    btnlogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_babys, "method 'OnClick'");
    tvBabysView = view;
    // Like the others, this listener ignores a click arriving right after another, so a quick
    // double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and clearing target first makes a second call fail at the check instead of touching
    // fields that were already cleared.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, fragment code sees null in these fields rather than the old views.
    target.ivlogo = null;
    target.tvname = null;
    target.btnswitch = null;
    target.llhorn = null;
    target.pullView = null;
    target.tvHealthContent = null;

    // The listeners are removed so the views stop holding the anonymous classes, each of which
    // captures the fragment.
    btnswitchView.setOnClickListener(null);
    btnswitchView = null;
    llinfoView.setOnClickListener(null);
    llinfoView = null;
    tvschoolactView.setOnClickListener(null);
    tvschoolactView = null;
    tvminebillView.setOnClickListener(null);
    tvminebillView = null;
    tvCouponsView.setOnClickListener(null);
    tvCouponsView = null;
    tvOtherFamiliesView.setOnClickListener(null);
    tvOtherFamiliesView = null;
    llHealthView.setOnClickListener(null);
    llHealthView = null;
    tvaccountView.setOnClickListener(null);
    tvaccountView = null;
    tvfeedbackView.setOnClickListener(null);
    tvfeedbackView = null;
    tvaboutusView.setOnClickListener(null);
    tvaboutusView = null;
    btnlogoutView.setOnClickListener(null);
    btnlogoutView = null;
    tvBabysView.setOnClickListener(null);
    tvBabysView = null;
  }
}
