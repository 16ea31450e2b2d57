/*
 * Binds RestorationActivity's block layout, its only bound view, and sends taps on it to
 * onBlockLayoutClick. unbind clears the field and the listener, and may run only once.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class RestorationActivity_ViewBinding implements Unbinder {
  private RestorationActivity target;

  private View blockLayoutView;

  public RestorationActivity_ViewBinding(final RestorationActivity target, View source) {
    this.target = target;

    View view;
    // The same found view serves as both field and click source. A missing block_layout, or one
    // that is not a FrameLayout, throws before the listener is set.
    view = Utils.findRequiredView(source, R.id.block_layout, "field 'blockLayout' and method 'onBlockLayoutClick'");
    target.blockLayout = Utils.castView(view, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    blockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlockLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    RestorationActivity target = this.target;
    // Clearing target first makes a repeated call throw before blockLayoutView, already null, is
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockLayout = null;

    blockLayoutView.setOnClickListener(null);
    blockLayoutView = null;
  }
}
