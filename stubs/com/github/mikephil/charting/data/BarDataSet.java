// Stand-in for MPAndroidChart's BarDataSet: bars, stacked ones coloured segment by segment with the
// set's colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Stacked bars span from their lowest negative to their highest positive sum. */
    @Override
    public void calcMinMax() {
        super.calcMinMax();
        for (BarEntry e : mEntries) {
            if (e.isStacked()) {
                float neg = 0f, pos = 0f;
                for (float v : e.getYVals()) {
                    if (v < 0) neg += v; else pos += v;
                }
                mYMin = Math.min(mYMin, neg);
                mYMax = Math.max(mYMax, pos);
            }
        }
    }
}
