// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie, each coloured by its place with
// the set's colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }
}
