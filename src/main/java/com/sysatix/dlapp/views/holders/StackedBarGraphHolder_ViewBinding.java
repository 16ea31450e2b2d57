/*
 * Looks up the view pager and circle indicator of a stacked-bar graph layout by id and stores them
 * in a StackedBarGraphHolder's fields. unbind nulls both fields and the target and throws
 * IllegalStateException on a second call. No listeners are attached, so unbinding is only field
 * clearing.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

import me.relex.circleindicator.CircleIndicator;

public final class StackedBarGraphHolder_ViewBinding implements Unbinder {
  private StackedBarGraphHolder target;

  public StackedBarGraphHolder_ViewBinding(StackedBarGraphHolder target, View source) {
    this.target = target;

    target.mGraphViewPager = Utils.findRequiredViewAsType(source, R.id.graphViewPager, "field 'mGraphViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    StackedBarGraphHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraphViewPager = null;
    target.mIndicator = null;
  }
}
