/*
 * Connects a DCRadarChartViewHolder to the views in its item layout and later lets them go. The
 * constructor looks up twenty views under the source view by id and writes each into a field of
 * the holder: one radar chart, six title texts, six label texts, six RelativeLayout containers and
 * one legend text. The titles, labels and containers each cover the top and bottom rows at left,
 * center and right. unbind() must come after the constructor and may run only once; it forgets the
 * holder and sets all twenty fields back to null.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.github.mikephil.charting.charts.RadarChart;

/**
 * レーダーチャートを表示するViewHolderのバインディングクラス
 */
public final class DCRadarChartViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private DCRadarChartViewHolder target;

    /**
     * Every id below must resolve within source. Each lookup throws an exception naming its field
     * if the layout lacks that id or holds a view of another class there.
     */
    public DCRadarChartViewHolder_ViewBinding(DCRadarChartViewHolder target, View source) {
        this.target = target;

        // The chart comes from R.id.holderRadarChart, so the field name and the id differ, and a
        // layout edit must keep that id.
        target.radarChart = Utils.findRequiredViewAsType(source, R.id.holderRadarChart, "field 'radarChart'",
                RadarChart.class);
        // The titles follow a fixed order: the top row left, center and right, then the bottom row
        // left, center and right. The labels and containers below repeat that order, and unbind()
        // clears them in the same order.
        target.topLeftTitle = Utils
                .findRequiredViewAsType(source, R.id.topLeftTitle, "field 'topLeftTitle'", NotoSansTextView.class);
        target.topCenterTitle = Utils
                .findRequiredViewAsType(source, R.id.topCenterTitle, "field 'topCenterTitle'", NotoSansTextView.class);
        target.topRightTitle = Utils
                .findRequiredViewAsType(source, R.id.topRightTitle, "field 'topRightTitle'", NotoSansTextView.class);
        target.bottomLeftTitle = Utils.findRequiredViewAsType(source, R.id.bottomLeftTitle, "field 'bottomLeftTitle'",
                NotoSansTextView.class);
        target.bottomCenterTitle = Utils.findRequiredViewAsType(source, R.id.bottomCenterTitle,
                "field 'bottomCenterTitle'", NotoSansTextView.class);
        target.bottomRightTitle = Utils.findRequiredViewAsType(source, R.id.bottomRightTitle,
                "field 'bottomRightTitle'", NotoSansTextView.class);

        target.topLeftLabel = Utils
                .findRequiredViewAsType(source, R.id.topLeftLabel, "field 'topLeftLabel'", NotoSansTextView.class);
        target.topCenterLabel = Utils
                .findRequiredViewAsType(source, R.id.topCenterLabel, "field 'topCenterLabel'", NotoSansTextView.class);
        target.topRightLabel = Utils
                .findRequiredViewAsType(source, R.id.topRightLabel, "field 'topRightLabel'", NotoSansTextView.class);
        target.bottomLeftLabel = Utils.findRequiredViewAsType(source, R.id.bottomLeftLabel, "field 'bottomLeftLabel'",
                NotoSansTextView.class);
        target.bottomCenterLabel = Utils.findRequiredViewAsType(source, R.id.bottomCenterLabel,
                "field 'bottomCenterLabel'", NotoSansTextView.class);
        target.bottomRightLabel = Utils.findRequiredViewAsType(source, R.id.bottomRightLabel, "field 'bottomRightLabel'",
                NotoSansTextView.class);

        // The six positional containers must be RelativeLayout in the layout, or the cast fails at
        // bind time.
        target.radarChartTopLeft = Utils
                .findRequiredViewAsType(source, R.id.radarChartTopLeft, "field 'radarChartTopLeft'",
                        RelativeLayout.class);
        target.radarChartTopCenter = Utils
                .findRequiredViewAsType(source, R.id.radarChartTopCenter, "field 'radarChartTopCenter'",
                        RelativeLayout.class);
        target.radarChartTopRight = Utils
                .findRequiredViewAsType(source, R.id.radarChartTopRight, "field 'radarChartTopRight'",
                        RelativeLayout.class);
        target.radarChartBottomLeft = Utils
                .findRequiredViewAsType(source, R.id.radarChartBottomLeft, "field 'radarChartBottomLeft'",
                        RelativeLayout.class);
        target.radarChartBottomCenter = Utils
                .findRequiredViewAsType(source, R.id.radarChartBottomCenter, "field 'radarChartBottomCenter'",
                        RelativeLayout.class);
        target.radarChartBottomRight = Utils
                .findRequiredViewAsType(source, R.id.radarChartBottomRight, "field 'radarChartBottomRight'",
                        RelativeLayout.class);

        target.ownLegendText = Utils
                .findRequiredViewAsType(source, R.id.ownLegendText, "field 'ownLegendText'", NotoSansTextView.class);
    }

    @Override
    public void unbind() {
        // Copying the field to a local lets the method clear it and still reach the holder for the
        // nulling that follows.
        DCRadarChartViewHolder target = this.target;
        // A null here means unbind() already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared before the views, so the guard above rejects any later
        // call.
        this.target = null;

        // After this the holder must not read these fields, because each one is null until a new
        // binding sets it.
        target.radarChart = null;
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

        target.ownLegendText = null;
    }
}
