/*
 * Binds a GraphHolder's pager and its circle indicator, both optional, and nulls them on the
 * single permitted unbind.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

import me.relex.circleindicator.CircleIndicator;

public final class GraphHolder_ViewBinding implements Unbinder {
  private GraphHolder target;

  public GraphHolder_ViewBinding(GraphHolder target, View source) {
    this.target = target;

    // Either field may be null when the layout lacks the id, so the holder must check before
    // attaching an adapter or linking the indicator to the pager.
    target.mGraphViewPager = Utils.findOptionalViewAsType(source, R.id.graphViewPager, "field 'mGraphViewPager'", ViewPager.class);
    target.mIndicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    GraphHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraphViewPager = null;
    target.mIndicator = null;
  }
}
