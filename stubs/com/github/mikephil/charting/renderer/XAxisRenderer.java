// Stand-in for MPAndroidChart's XAxisRenderer: the x axis' renderer, holding the transformer its
// label positions are mapped with.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;

public class XAxisRenderer extends AxisRenderer {

    public XAxisRenderer(XAxis xAxis, Transformer trans) {
        super(xAxis, trans);
    }
}
