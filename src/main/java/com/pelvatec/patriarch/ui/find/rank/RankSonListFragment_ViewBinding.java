/*
 * Butter Knife view binding for RankSonListFragment. The constructor looks up nine views under the
 * fragment's inflated root and writes them into the fragment's fields, and unbind() sets those
 * same fields back to null. The fragment must create the binding after its layout is inflated, and
 * call unbind() once when its views go away, because a second call throws.
 */
package com.pelvatec.patriarch.ui.find.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.refresh.PullRefreshView;
import com.pelvatec.patriarch.R;

public class RankSonListFragment_ViewBinding implements Unbinder {
  private RankSonListFragment target;

  /**
   * Each lookup throws if source has no view with that id, or if the view is not of the stated
   * class, so a layout that lacks any of the nine views fails here rather than later through a
   * null field. Unlike the activity bindings, there is no one-argument form, so the caller must
   * pass the root view.
   */
  @UiThread
  public RankSonListFragment_ViewBinding(RankSonListFragment target, View source) {
    this.target = target;

    target.mllContent = Utils.findRequiredViewAsType(source, R.id.llcontent, "field 'mllContent'", LinearLayout.class);
    target.mllBottom = Utils.findRequiredViewAsType(source, com.altanix.patriarch.R.id.llbottom, "field 'mllBottom'", LinearLayout.class);
    target.mllAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mllAdd'", LinearLayout.class);
    target.pullView = Utils.findRequiredViewAsType(source, com.altanix.patriarch.R.id.pullView, "field 'pullView'", PullRefreshView.class);
    target.rv_two = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rv_two'", RecyclerView.class);
    target.mRankText = Utils.findRequiredViewAsType(source, R.id.tvrank, "field 'mRankText'", TextView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'mLogoIv'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTitleText'", TextView.class);
    target.mScoreText = Utils.findRequiredViewAsType(source, R.id.tvscore, "field 'mScoreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field before anything else makes a repeated
    // unbind() fail at once with IllegalStateException, instead of nulling the fields of an
    // already released fragment a second time.
    RankSonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllContent = null;
    target.mllBottom = null;
    target.mllAdd = null;
    target.pullView = null;
    target.rv_two = null;
    target.mRankText = null;
    target.mLogoIv = null;
    target.mTitleText = null;
    target.mScoreText = null;
  }
}
