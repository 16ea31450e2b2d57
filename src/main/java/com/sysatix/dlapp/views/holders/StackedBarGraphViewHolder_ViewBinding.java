/*
 * Fills the eight view fields of a StackedBarGraphViewHolder from one inflated root: the game-type
 * icon and title, the DartsCombinedChart with its label layout and container, a no-data container,
 * and the kakinLabel and kakinText pair. The constructor does every lookup. unbind clears the same
 * fields and the target reference, and a repeat call throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DartsCombinedChart;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class StackedBarGraphViewHolder_ViewBinding implements Unbinder {
  private StackedBarGraphViewHolder target;

  public StackedBarGraphViewHolder_ViewBinding(StackedBarGraphViewHolder target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException if its id is absent from source or the view has
    // another class, so the layout must contain all eight ids.
    target.mGameTypeIcon = Utils.findRequiredViewAsType(source, R.id.gameTypeIcon, "field 'mGameTypeIcon'", ImageView.class);
    // Field and id names differ here: the view with id gameTypeTitle goes into mGameTypeText.
    target.mGameTypeText = Utils.findRequiredViewAsType(source, R.id.gameTypeTitle, "field 'mGameTypeText'", TextView.class);
    target.mDartsLineChart = Utils.findRequiredViewAsType(source, R.id.dartsLineChart, "field 'mDartsLineChart'", DartsCombinedChart.class);
    target.mDartsLineChartLabels = Utils.findRequiredViewAsType(source, R.id.dartsLineChartLabels, "field 'mDartsLineChartLabels'", RelativeLayout.class);
    target.dartsLineChartContainer = Utils.findRequiredViewAsType(source, R.id.dartsLineChartContainer, "field 'dartsLineChartContainer'", RelativeLayout.class);
    target.iconNoDataContainer = Utils.findRequiredViewAsType(source, R.id.iconNoDataContainer, "field 'iconNoDataContainer'", RelativeLayout.class);
    target.kakinLabel = Utils.findRequiredViewAsType(source, R.id.kakinLabel, "field 'kakinLabel'", RelativeLayout.class);
    target.kakinText = Utils.findRequiredViewAsType(source, R.id.kakinText, "field 'kakinText'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    StackedBarGraphViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the null check instead
    // of clearing the fields again.
    this.target = null;

    target.mGameTypeIcon = null;
    target.mGameTypeText = null;
    target.mDartsLineChart = null;
    target.mDartsLineChartLabels = null;
    target.dartsLineChartContainer = null;
    target.iconNoDataContainer = null;
    target.kakinLabel = null;
    target.kakinText = null;
  }
}
