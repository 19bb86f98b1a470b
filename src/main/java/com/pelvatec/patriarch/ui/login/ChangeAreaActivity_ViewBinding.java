/*
 * Butter Knife binding that attaches a debouncing click listener to each of the three area views
 * of ChangeAreaActivity. All three listeners call the activity's single onClick, which tells the
 * views apart by their id. It writes no fields on the activity and keeps the three views itself,
 * so that unbind() can detach their listeners.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ChangeAreaActivity_ViewBinding implements Unbinder {
  private ChangeAreaActivity target;

  /**
   * This view and the two below are held only so that unbind() can remove their listeners.
   */
  private View chianView;

  private View twView;

  private View usaView;

  /**
   * Binds against the window's decor view, so it must run after the activity has set its content
   * view.
   */
  @UiThread
  public ChangeAreaActivity_ViewBinding(ChangeAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAreaActivity_ViewBinding(final ChangeAreaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvchian, "method 'onClick'");
    chianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvtw, "method 'onClick'");
    twView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvusa, "method 'onClick'");
    usaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here, before any listener is touched, so the views are never detached
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    chianView.setOnClickListener(null);
    chianView = null;
    twView.setOnClickListener(null);
    twView = null;
    usaView.setOnClickListener(null);
    usaView = null;
  }
}
