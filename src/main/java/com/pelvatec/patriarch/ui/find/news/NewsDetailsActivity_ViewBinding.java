/*
 * Connects each @BindView field of NewsDetailsActivity to its view and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given root, looking up each required ID and casting it to the field's type. unbind() nulls every
 * field the constructor set and works only once per binding.
 */
package com.pelvatec.patriarch.ui.find.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.ui.web.LollipopFixedWebView;
import com.pelvatec.patriarch.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    // Each lookup is required, so a layout lacking any of these IDs, or holding a view of another
    // class under one, fails here instead of leaving a null field.
    this.target = target;

    target.llcontent = Utils.findRequiredViewAsType(source, R.id.llcontent, "field 'llcontent'", LinearLayout.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LollipopFixedWebView.class);
    target.mlladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'mlladd'", FrameLayout.class);
    target.llone = Utils.findRequiredViewAsType(source, R.id.llone, "field 'llone'", LinearLayout.class);
    target.llweb = Utils.findRequiredViewAsType(source, R.id.llweb, "field 'llweb'", FrameLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field is null after this, so code that runs later must check them, as onDestroy() does
    // for mWebView.
    this.target = null;

    target.llcontent = null;
    target.tvname = null;
    target.tvdate = null;
    target.mWebView = null;
    target.mlladd = null;
    target.llone = null;
    target.llweb = null;
    target.pb = null;
    target.scrollView = null;
  }
}
