/*
 * Butter Knife binding for ChangeMobileFirstActivity. It fills the four label fields and the next
 * button, and sends debounced taps on btnnext and on the area row llarea to the activity's
 * onclick, which switches on the view id. The views that carry listeners are also kept here, so
 * that unbind() can detach them after clearing the activity's fields.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ChangeMobileFirstActivity_ViewBinding implements Unbinder {
  private ChangeMobileFirstActivity target;

  private View btnnextView;

  private View llareaView;

  /**
   * The one-argument form binds against the window's decor view, so it needs the content view to
   * be set already.
   */
  @UiThread
  public ChangeMobileFirstActivity_ViewBinding(ChangeMobileFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileFirstActivity_ViewBinding(final ChangeMobileFirstActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.tvmobile = Utils.findRequiredViewAsType(source, R.id.tvmobile, "field 'tvmobile'", TextView.class);
    target.tvarea = Utils.findRequiredViewAsType(source, R.id.tvarea, "field 'tvarea'", TextView.class);
    target.tvarea_num = Utils.findRequiredViewAsType(source, R.id.tvarea_num, "field 'tvarea_num'", TextView.class);
    // btnnext is both a field and a click target, so it is found once as a plain View, then cast
    // to Button for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'onclick'");
    target.btnnext = Utils.castView(view, R.id.btnnext, "field 'btnnext'", Button.class);
    btnnextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // llarea has no field on the activity, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.llarea, "method 'onclick'");
    llareaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first means a repeated unbind() throws, instead of nulling the fields
    // and detaching the listeners a second time.
    ChangeMobileFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcontent = null;
    target.tvmobile = null;
    target.tvarea = null;
    target.tvarea_num = null;
    target.btnnext = null;

    btnnextView.setOnClickListener(null);
    btnnextView = null;
    llareaView.setOnClickListener(null);
    llareaView = null;
  }
}
