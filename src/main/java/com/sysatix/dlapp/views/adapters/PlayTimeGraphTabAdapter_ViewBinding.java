/*
 * Binds the graphRangeViewPager field of a PlayTimeGraphTabAdapter to the NestViewPager with that
 * id inside the source view, and unbind nulls it. The constructor throws if the view is missing or
 * is not a NestViewPager, and a second unbind throws.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NestViewPager;

public final class PlayTimeGraphTabAdapter_ViewBinding implements Unbinder {
  private PlayTimeGraphTabAdapter target;

  public PlayTimeGraphTabAdapter_ViewBinding(PlayTimeGraphTabAdapter target, View source) {
    this.target = target;

    target.graphRangeViewPager = Utils.findRequiredViewAsType(source, R.id.graphRangeViewPager, "field 'graphRangeViewPager'", NestViewPager.class);
  }

  @Override
  
  public void unbind() {
    PlayTimeGraphTabAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphRangeViewPager = null;
  }
}
