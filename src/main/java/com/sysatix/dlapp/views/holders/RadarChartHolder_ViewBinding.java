/*
 * Binds a radar chart card into a RadarChartHolder: the RadarChart itself plus, for each of six
 * positions (top and bottom rows, each with left, center and right), a score, a title, a label and
 * a RelativeLayout. Every lookup is optional, so an id absent from the inflated layout leaves its
 * field null, while a view of the wrong class under a present id still throws. unbind marks the
 * binding as used and then clears all 25 fields, so it may be called once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.github.mikephil.charting.charts.RadarChart;

public final class RadarChartHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value means the bindings are
   * already gone.
   */
  private RadarChartHolder target;

  public RadarChartHolder_ViewBinding(RadarChartHolder target, View source) {
    this.target = target;

    // Optional, so callers must null-check radarChart before configuring it when the layout may
    // not contain holderRadarChart.
    target.radarChart = Utils.findOptionalViewAsType(source, R.id.holderRadarChart, "field 'radarChart'", RadarChart.class);
    // Scores use DinTextView, while the titles and labels below use NotoSansTextView; the class
    // passed here must match the layout's element or binding throws.
    target.topLeftScore = Utils.findOptionalViewAsType(source, R.id.topLeftScore, "field 'topLeftScore'", DinTextView.class);
    target.topCenterScore = Utils.findOptionalViewAsType(source, R.id.topCenterScore, "field 'topCenterScore'", DinTextView.class);
    target.topRightScore = Utils.findOptionalViewAsType(source, R.id.topRightScore, "field 'topRightScore'", DinTextView.class);
    target.bottomLeftScore = Utils.findOptionalViewAsType(source, R.id.bottomLeftScore, "field 'bottomLeftScore'", DinTextView.class);
    target.bottomCenterScore = Utils.findOptionalViewAsType(source, R.id.bottomCenterScore, "field 'bottomCenterScore'", DinTextView.class);
    target.bottomRightScore = Utils.findOptionalViewAsType(source, R.id.bottomRightScore, "field 'bottomRightScore'", DinTextView.class);
    // Titles for the six positions, in the same top-left to bottom-right order as the scores.
    target.topLeftTitle = Utils.findOptionalViewAsType(source, R.id.topLeftTitle, "field 'topLeftTitle'", NotoSansTextView.class);
    target.topCenterTitle = Utils.findOptionalViewAsType(source, R.id.topCenterTitle, "field 'topCenterTitle'", NotoSansTextView.class);
    target.topRightTitle = Utils.findOptionalViewAsType(source, R.id.topRightTitle, "field 'topRightTitle'", NotoSansTextView.class);
    target.bottomLeftTitle = Utils.findOptionalViewAsType(source, R.id.bottomLeftTitle, "field 'bottomLeftTitle'", NotoSansTextView.class);
    target.bottomCenterTitle = Utils.findOptionalViewAsType(source, R.id.bottomCenterTitle, "field 'bottomCenterTitle'", NotoSansTextView.class);
    target.bottomRightTitle = Utils.findOptionalViewAsType(source, R.id.bottomRightTitle, "field 'bottomRightTitle'", NotoSansTextView.class);
    // Labels for the six positions, again in the same order.
    target.topLeftLabel = Utils.findOptionalViewAsType(source, R.id.topLeftLabel, "field 'topLeftLabel'", NotoSansTextView.class);
    target.topCenterLabel = Utils.findOptionalViewAsType(source, R.id.topCenterLabel, "field 'topCenterLabel'", NotoSansTextView.class);
    target.topRightLabel = Utils.findOptionalViewAsType(source, R.id.topRightLabel, "field 'topRightLabel'", NotoSansTextView.class);
    target.bottomLeftLabel = Utils.findOptionalViewAsType(source, R.id.bottomLeftLabel, "field 'bottomLeftLabel'", NotoSansTextView.class);
    target.bottomCenterLabel = Utils.findOptionalViewAsType(source, R.id.bottomCenterLabel, "field 'bottomCenterLabel'", NotoSansTextView.class);
    target.bottomRightLabel = Utils.findOptionalViewAsType(source, R.id.bottomRightLabel, "field 'bottomRightLabel'", NotoSansTextView.class);
    // Despite the radarChart prefix in their ids, these six views are cast to RelativeLayout, not
    // to a chart class.
    target.radarChartTopLeft = Utils.findOptionalViewAsType(source, R.id.radarChartTopLeft, "field 'radarChartTopLeft'", RelativeLayout.class);
    target.radarChartTopCenter = Utils.findOptionalViewAsType(source, R.id.radarChartTopCenter, "field 'radarChartTopCenter'", RelativeLayout.class);
    target.radarChartTopRight = Utils.findOptionalViewAsType(source, R.id.radarChartTopRight, "field 'radarChartTopRight'", RelativeLayout.class);
    target.radarChartBottomLeft = Utils.findOptionalViewAsType(source, R.id.radarChartBottomLeft, "field 'radarChartBottomLeft'", RelativeLayout.class);
    target.radarChartBottomCenter = Utils.findOptionalViewAsType(source, R.id.radarChartBottomCenter, "field 'radarChartBottomCenter'", RelativeLayout.class);
    target.radarChartBottomRight = Utils.findOptionalViewAsType(source, R.id.radarChartBottomRight, "field 'radarChartBottomRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RadarChartHolder target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's view fields are cleared, which drops its references to the views; nothing
    // else on the holder changes.
    target.radarChart = null;
    target.topLeftScore = null;
    target.topCenterScore = null;
    target.topRightScore = null;
    target.bottomLeftScore = null;
    target.bottomCenterScore = null;
    target.bottomRightScore = null;
    target.topLeftTitle = null;
    target.topCenterTitle = null;
    target.topRightTitle = null;
    target.bottomLeftTitle = null;
    target.bottomCenterTitle = null;
    target.bottomRightTitle = null;
    target.topLeftLabel = null;
    target.topCenterLabel = null;
    target.topRightLabel = null;
    target.bottomLeftLabel = null;
    target.bottomCenterLabel = null;
    target.bottomRightLabel = null;
    target.radarChartTopLeft = null;
    target.radarChartTopCenter = null;
    target.radarChartTopRight = null;
    target.radarChartBottomLeft = null;
    target.radarChartBottomCenter = null;
    target.radarChartBottomRight = null;
  }
}
