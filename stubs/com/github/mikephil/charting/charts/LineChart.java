// Stand-in for MPAndroidChart's LineChart: a chart of lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The library draws lines with a LineChartRenderer; this stub returns data here.
     */
    @Override
    protected LineData getLineDataToDraw() {
        return mData;
    }

    @Override
    protected BarData getBarDataToDraw() {
        return null;
    }
}
