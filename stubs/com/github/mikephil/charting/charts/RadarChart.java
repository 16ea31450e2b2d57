// Stand-in for MPAndroidChart's RadarChart: draws a web with one spoke per entry and one ring per
// label of its y axis, and each data set as a filled and/or outlined shape whose corners sit at the
// entries' values on the spokes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws no axis labels, value labels or highlights, unlike the library's RadarChart.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private float mWebLineWidth = Utils.convertDpToPixel(1.5f);
    private float mInnerWebLineWidth = Utils.convertDpToPixel(0.75f);
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private YAxis mYAxis;
    private AxisRenderer mYAxisRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        // The library's RadarChart also keeps an x axis for the spoke labels and renders the y
        // axis with a radar-specific renderer; here there is only a y axis, with a generic
        // renderer and no transformer.
        mYAxisRenderer = new AxisRenderer(mYAxis, null);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        super.notifyDataSetChanged();
        mYAxis.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mYAxisRenderer.computeAxis(mYAxis.mAxisMinimum, mYAxis.mAxisMaximum);
    }

    @Override
    protected void drawChart(Canvas c) {
        int spokes = mData.getMaxEntryCount();
        if (spokes == 0) {
            return;
        }
        MPPointF center = getCenterOffsets();
        float factor = mYAxis.mAxisRange == 0f ? 0f : getRadius() / mYAxis.mAxisRange;
        float sliceAngle = 360f / spokes;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(mWebLineWidth);
        for (int i = 0; i < spokes; i++) {
            MPPointF p = point(center, mYAxis.mAxisRange * factor, sliceAngle * i + mRotationAngle);
            c.drawLine(center.x, center.y, p.x, p.y, mPaint);
        }
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(mInnerWebLineWidth);
        for (int j = 0; j < mYAxis.mEntryCount; j++) {
            float r = (mYAxis.mEntries[j] - mYAxis.mAxisMinimum) * factor;
            for (int i = 0; i < spokes; i++) {
                MPPointF a = point(center, r, sliceAngle * i + mRotationAngle);
                MPPointF b = point(center, r, sliceAngle * (i + 1) + mRotationAngle);
                c.drawLine(a.x, a.y, b.x, b.y, mPaint);
            }
        }

        float phaseX = mAnimator.getPhaseX(), phaseY = mAnimator.getPhaseY();
        for (IRadarDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float r = (set.getEntryForIndex(i).getY() - mYAxis.mAxisMinimum) * factor * phaseY;
                MPPointF p = point(center, r, sliceAngle * i * phaseX + mRotationAngle);
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                c.drawPath(path, mPaint);
            }
            // The outline is drawn whenever the line width is positive, whereas the library's
            // renderer skips it for a filled set whose fill alpha is 255.
            if (set.getLineWidth() > 0f) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getColor());
                mPaint.setStrokeWidth(set.getLineWidth());
                c.drawPath(path, mPaint);
            }
        }
    }

    private static MPPointF point(MPPointF center, float dist, float angle) {
        double rad = Math.toRadians(angle);
        return new MPPointF((float) (center.x + dist * Math.cos(rad)), (float) (center.y + dist * Math.sin(rad)));
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidthInner() {
        return mInnerWebLineWidth;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public int getWebAlpha() {
        return mWebAlpha;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }
}
