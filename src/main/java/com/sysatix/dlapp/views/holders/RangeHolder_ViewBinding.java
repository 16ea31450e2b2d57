/*
 * Binds the required segment view into RangeHolder.segmentImageView, typed as RangeView despite
 * the field's name, and clears it again in unbind.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class RangeHolder_ViewBinding implements Unbinder {
  private RangeHolder target;

  public RangeHolder_ViewBinding(RangeHolder target, View source) {
    this.target = target;

    target.segmentImageView = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentImageView'", RangeView.class);
  }

  @Override
  public void unbind() {
    RangeHolder target = this.target;
    // Guards against a second unbind, which would otherwise pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentImageView = null;
  }
}
