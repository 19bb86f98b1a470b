/*
 * Fills an EventAdapter.ItemViewHolder's cover, name and status views from its row view and nulls
 * them on unbind. The holder constructor calls this through ButterKnife.bind, so the fields are
 * set before any row is bound.
 */
package com.pelvatec.patriarch.ui.mine.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class EventAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.ItemViewHolder target;

  @UiThread
  public EventAdapter$ItemViewHolder_ViewBinding(EventAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // If an id is missing or names a view of another type, the lookup throws, and the quoted field
    // name appears in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventAdapter.ItemViewHolder target = this.target;
    // Holding the target until unbind is what lets a repeat call be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvEvent = null;
    target.tvStatus = null;
  }
}
