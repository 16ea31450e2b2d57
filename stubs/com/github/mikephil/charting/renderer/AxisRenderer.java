// Stand-in for MPAndroidChart's AxisRenderer: works out an axis' label positions (mEntries) from
// its range and label count, as the library does.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class AxisRenderer {

    protected final AxisBase mAxis;
    protected final Transformer mTrans;

    public AxisRenderer(AxisBase axis, Transformer trans) {
        mAxis = axis;
        mTrans = trans;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /**
     * This uses min and max as given, unlike the library, which first narrows them to the values
     * visible when the chart is zoomed.
     */
    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        double interval = Utils.roundToNextSignificant(range / labelCount);
        if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
            interval = mAxis.getGranularity();
        }
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            interval = Math.floor(10 * intervalMagnitude) == 0.0 ? interval : Math.floor(10 * intervalMagnitude);
        }
        int n = 0;
        if (mAxis.isForceLabelsEnabled()) {
            interval = (float) range / (float) (labelCount - 1);
            n = labelCount;
            if (mAxis.mEntries.length < n) mAxis.mEntries = new float[n];
            float v = min;
            for (int i = 0; i < n; i++) {
                mAxis.mEntries[i] = v;
                v += interval;
            }
        } else {
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            double last = interval == 0.0 ? 0.0 : Math.nextUp(Math.floor(max / interval) * interval);
            if (interval != 0.0 && last != first) {
                for (double f = first; f <= last; f += interval) ++n;
            } else if (last == first) {
                n = 1;
            }
            if (mAxis.mEntries.length < n) mAxis.mEntries = new float[n];
            double f = first;
            for (int i = 0; i < n; f += interval, ++i) {
                mAxis.mEntries[i] = (float) (f == 0.0 ? 0.0 : f);
            }
        }
        // Centred label positions are not worked out here, unlike the library when axis label
        // centring is on.
        mAxis.mEntryCount = n;
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }
}
