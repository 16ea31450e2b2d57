// Stand-in for MPAndroidChart's RadarData: the shapes of a radar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {

    public RadarData(List<IRadarDataSet> dataSets) {
        super(dataSets);
    }

    /** The most entries in any set: the number of spokes of the web. */
    public int getMaxEntryCount() {
        int max = 0;
        for (IRadarDataSet set : getDataSets()) max = Math.max(max, set.getEntryCount());
        return max;
    }
}
