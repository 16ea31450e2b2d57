/*
 * Wires the setup label of an empty main-group placeholder to
 * MainGroupEmptyViewHolder.setupMainGroup. No holder fields are bound, so unbind only rejects a
 * repeat call and detaches the label's listener.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MainGroupEmptyViewHolder_ViewBinding implements Unbinder {
  private MainGroupEmptyViewHolder target;

  private View setupLabelView;

  public MainGroupEmptyViewHolder_ViewBinding(final MainGroupEmptyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setupLabel, "method 'setupMainGroup'");
    // Held only here so unbind can reach the label again and remove the listener that captures
    // target.
    setupLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setupMainGroup();
      }
    });
  }

  @Override
  public void unbind() {
    MainGroupEmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    setupLabelView.setOnClickListener(null);
    setupLabelView = null;
  }
}
