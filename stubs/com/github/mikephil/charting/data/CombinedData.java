// Stand-in for MPAndroidChart's CombinedData: lines and bars drawn in one chart over shared axes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mBarData != null) sets.addAll(mBarData.getDataSets());
        if (mLineData != null) sets.addAll(mLineData.getDataSets());
        return sets;
    }

    /** Bars reach half their width beyond their x, so the x range leaves room for them. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mBarData != null && mBarData.getEntryCount() > 0) {
            mXMin = Math.min(mXMin, mBarData.getXMin() - mBarData.getBarWidth() / 2f);
            mXMax = Math.max(mXMax, mBarData.getXMax() + mBarData.getBarWidth() / 2f);
        }
    }
}
