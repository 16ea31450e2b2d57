/*
 * Binds a GraphsViewHolder's section header, graph pager, page indicator and graph container, and
 * clears them on unbind. Every lookup is optional, so a layout that leaves out one of these ids
 * yields a null field rather than an exception. The holder must allow for each being null.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

import me.relex.circleindicator.CircleIndicator;

public final class GraphsViewHolder_ViewBinding implements Unbinder {
  private GraphsViewHolder target;

  public GraphsViewHolder_ViewBinding(GraphsViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findOptionalViewAsType(source, R.id.daydata_section_header, "field 'headerTextView'", TextView.class);
    // The androidx ViewPager type must match the widget declared in the layout, or the lookup
    // throws.
    target.mGraphViewPager = Utils.findOptionalViewAsType(source, R.id.graphViewPager, "field 'mGraphViewPager'", ViewPager.class);
    // CircleIndicator comes from the relex circleindicator library and is looked up under the
    // indicator id.
    target.mIndicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.graphContainer = Utils.findOptionalViewAsType(source, R.id.daydata_graph_container, "field 'graphContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GraphsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.mGraphViewPager = null;
    target.mIndicator = null;
    target.graphContainer = null;
  }
}
