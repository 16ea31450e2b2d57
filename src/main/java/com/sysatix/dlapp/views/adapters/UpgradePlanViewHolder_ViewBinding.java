/*
 * Wires a click on the upgrade item text to the holder's onClickupGrade, through a listener that
 * filters rapid repeat clicks, and removes that listener on unbind.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class UpgradePlanViewHolder_ViewBinding implements Unbinder {
  private UpgradePlanViewHolder target;

  /**
   * Only the clicked view is kept; the holder gets no field from this binding.
   */
  private View upgradeItemTextView;

  public UpgradePlanViewHolder_ViewBinding(final UpgradePlanViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upgradeItemText, "method 'onClickupGrade'");
    upgradeItemTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickupGrade();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    upgradeItemTextView.setOnClickListener(null);
    upgradeItemTextView = null;
  }
}
