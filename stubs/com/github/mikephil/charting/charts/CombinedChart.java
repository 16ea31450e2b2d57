// Stand-in for MPAndroidChart's CombinedChart: bars with lines drawn over them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Only the line and bar parts of the combined data are exposed to the base class's drawing hooks,
 * whereas the library's CombinedChart also draws scatter, candle and bubble data in a settable
 * order.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LineData getLineDataToDraw() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    protected BarData getBarDataToDraw() {
        return mData == null ? null : mData.getBarData();
    }
}
