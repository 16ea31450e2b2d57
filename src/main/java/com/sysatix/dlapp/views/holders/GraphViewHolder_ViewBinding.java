/*
 * Connects a GraphViewHolder's view fields to the child views of a layout, and disconnects them
 * again in unbind. Every lookup in the constructor is optional, so an ID that is missing from the
 * layout leaves its field null instead of failing. Any code that reads these fields has to allow
 * for null. unbind can succeed only once per binding.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DartsLineChart;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GraphViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private GraphViewHolder target;

  /**
   * source is the root view whose descendants are searched by ID.
   */
  public GraphViewHolder_ViewBinding(GraphViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the ID is absent. It throws, naming the quoted
    // field, only when a view is found but is not the requested class.
    target.mGameTypeIcon = Utils.findOptionalViewAsType(source, R.id.gameTypeIcon, "field 'mGameTypeIcon'", ImageView.class);
    target.mGameTypeText = Utils.findOptionalViewAsType(source, R.id.gameTypeTitle, "field 'mGameTypeText'", TextView.class);
    target.mDartsLineChart = Utils.findOptionalViewAsType(source, R.id.dartsLineChart, "field 'mDartsLineChart'", DartsLineChart.class);
    target.mDartsLineChartLabels = Utils.findOptionalViewAsType(source, R.id.dartsLineChartLabels, "field 'mDartsLineChartLabels'", RelativeLayout.class);
    target.mGameGraphLink = Utils.findOptionalViewAsType(source, R.id.gameGraphLink, "field 'mGameGraphLink'", ImageView.class);
    target.dartsLineChartContainer = Utils.findOptionalViewAsType(source, R.id.dartsLineChartContainer, "field 'dartsLineChartContainer'", RelativeLayout.class);
    target.iconNoDataContainer = Utils.findOptionalViewAsType(source, R.id.iconNoDataContainer, "field 'iconNoDataContainer'", RelativeLayout.class);
    target.kakinLabel = Utils.findOptionalViewAsType(source, R.id.kakinLabel, "field 'kakinLabel'", RelativeLayout.class);
    target.kakinText = Utils.findOptionalViewAsType(source, R.id.kakinText, "field 'kakinText'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    GraphViewHolder target = this.target;
    // A second unbind reaches this throw, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the layout's views.
    target.mGameTypeIcon = null;
    target.mGameTypeText = null;
    target.mDartsLineChart = null;
    target.mDartsLineChartLabels = null;
    target.mGameGraphLink = null;
    target.dartsLineChartContainer = null;
    target.iconNoDataContainer = null;
    target.kakinLabel = null;
    target.kakinText = null;
  }
}
