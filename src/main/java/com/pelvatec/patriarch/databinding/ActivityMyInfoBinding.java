/*
 * Declares the binding for the activity_my_info layout: it exposes seven views from that layout,
 * two bindable variables (a MyViewModel and an InfoClick handler) and static factories. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_my_info, falling
 * back to DataBindingUtil's default component when none is passed. bind instead attaches to a view
 * that already holds this layout. Both setters are abstract, so the concrete subclass decides how
 * storing a variable marks bindings dirty and schedules a rebind.
 */
package com.pelvatec.patriarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.mine.myinfo.MyInfoKtActivity;
import com.pelvatec.patriarch.ui.mine.myinfo.MyViewModel;

public abstract class ActivityMyInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout nicknameLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  /**
   * Protected so the subclass setter can store it; the getter below only reads it back.
   */
  @Bindable
  protected MyViewModel mViewModel;

  @Bindable
  protected MyInfoKtActivity.InfoClick mInfoClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track; the
   * view arguments must be this layout's mapped views, given in this parameter order.
   */
  protected ActivityMyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView avatarImage, LinearLayout phoneLayout,
      LinearLayout nicknameLayout, RelativeLayout toolbarLayout, TextView titleText,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.avatarImage = avatarImage;
    this.phoneLayout = phoneLayout;
    this.nicknameLayout = nicknameLayout;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
    this.nameText = nameText;
  }

  public abstract void setViewModel(@Nullable MyViewModel viewModel);

  @Nullable
  public MyViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setInfoClick(@Nullable MyInfoKtActivity.InfoClick infoClick);

  @Nullable
  public MyInfoKtActivity.InfoClick getInfoClick() {
    return mInfoClick;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the result must be added to a parent by
    // the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The cast relies on inflateInternal returning the binding class registered for
    // activity_my_info.
    return (ActivityMyInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_info, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ActivityMyInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_info, null, false, _bindingComponent);
  }

  public static ActivityMyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyInfoBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // view is expected to be the root of an inflated activity_my_info layout.
    return (ActivityMyInfoBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_my_info);
  }
}
