// Stand-in for MPAndroidChart's YAxis: a vertical axis, its side, the width its labels take,
// inversion and the zero line.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private boolean mInverted = false;
    private boolean mDrawZeroLine = false;
    private float mMinWidth = 0f;
    private float mMaxWidth = Float.POSITIVE_INFINITY;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public float getMinWidth() {
        return mMinWidth;
    }

    public void setMinWidth(float minWidth) {
        mMinWidth = minWidth;
    }

    public float getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        mMaxWidth = maxWidth;
    }

    public boolean isInverted() {
        return mInverted;
    }

    public void setInverted(boolean enabled) {
        mInverted = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /** Width of the widest label, kept within minWidth..maxWidth. */
    public float getRequiredWidthSpace(android.graphics.Paint p) {
        p.setTextSize(mTextSize);
        float width = 0f;
        // Every label in use is measured and the widest one kept; the library measures only the
        // label with the most characters.
        for (int i = 0; i < mEntryCount; i++) {
            width = Math.max(width, p.measureText(getFormattedLabel(i)));
        }
        width += getXOffset() * 2f;
        float minWidth = getMinWidth() > 0f ? Utils.convertDpToPixel(getMinWidth()) : 0f;
        float maxWidth = getMaxWidth() > 0f && getMaxWidth() != Float.POSITIVE_INFINITY
                ? Utils.convertDpToPixel(getMaxWidth()) : width;
        return Math.max(minWidth, Math.min(width, maxWidth));
    }

    /** Adds the library's 10 % headroom above and below the data unless the ends were set. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin, max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        float bottomSpace = range / 100f * mSpacePercentBottom;
        float topSpace = range / 100f * mSpacePercentTop;
        float axisMin = mCustomAxisMin ? mAxisMinimum : min - bottomSpace;
        float axisMax = mCustomAxisMax ? mAxisMaximum : max + topSpace;
        mAxisMinimum = axisMin;
        mAxisMaximum = axisMax;
        mAxisRange = Math.abs(axisMax - axisMin);
    }
}
