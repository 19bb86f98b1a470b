/*
 * Binds OptionTagAdapter.OViewHolder's optionName field to the tv_name TextView in the item view,
 * failing with the field name if that view is missing or of another type; unbind clears the field
 * and rejects a second call.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanix.patriarch.R;

public class OptionTagAdapter$OViewHolder_ViewBinding implements Unbinder {
  private OptionTagAdapter.OViewHolder target;

  @UiThread
  public OptionTagAdapter$OViewHolder_ViewBinding(OptionTagAdapter.OViewHolder target,
      View source) {
    this.target = target;

    target.optionName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'optionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionTagAdapter.OViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionName = null;
  }
}
