// Stand-in for MPAndroidChart's BarLineChartBase: a chart over an x axis and a left and right y
// axis. It works out the axes' ranges and label positions and the content area as the library does,
// and draws the grid, axis lines, labels, limit lines, bars and lines; getHighlightByTouchPoint
// finds the entry drawn nearest to a point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected AxisRenderer mAxisRendererLeft;
    protected AxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawBorders = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinOffset = 15f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new AxisRenderer(mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new AxisRenderer(mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mXAxis, mLeftAxisTransformer);
    }

    /** The lines to draw, or null. */
    protected abstract LineData getLineDataToDraw();

    /** The bars to draw, or null. */
    protected abstract BarData getBarDataToDraw();

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        calculateOffsets();
    }

    /**
     * Unlike the library, no room is reserved for the legend or for extra offsets set on the
     * chart; only axis labels and the 15 dp minimum count.
     */
    protected void calculateOffsets() {
        float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
        if (needsOffset(mAxisLeft)) offsetLeft += mAxisLeft.getRequiredWidthSpace(mPaint);
        if (needsOffset(mAxisRight)) offsetRight += mAxisRight.getRequiredWidthSpace(mPaint);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(mXAxis.getTextSize());
            float labelHeight = mPaint.getFontSpacing() + Utils.convertDpToPixel(4f);
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) offsetBottom += labelHeight;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) offsetTop += labelHeight;
        }
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange,
                mAxisLeft.mAxisMinimum, mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum, mAxisRight.isInverted());
    }

    private static boolean needsOffset(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    @Override
    protected void drawChart(Canvas c) {
        // Axes and limit lines are drawn before the data, and nothing is clipped to the content
        // area, whereas the library clips data to it and by default draws limit lines over the
        // data; no legend is drawn either.
        drawXAxis(c);
        drawYAxis(c, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxis(c, mAxisRight, mRightAxisTransformer, false);
        BarData bars = getBarDataToDraw();
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) drawBars(c, set, bars.getBarWidth());
        }
        LineData lines = getLineDataToDraw();
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) drawLine(c, set);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xff000000);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            c.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mPaint);
        }
    }

    private void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        float bottom = mViewPortHandler.contentBottom(), top = mViewPortHandler.contentTop();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = mLeftAxisTransformer.xToPixel(mXAxis.mEntries[i]);
            if (mXAxis.isDrawGridLinesEnabled()) {
                strokePaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
                c.drawLine(x, top, x, bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                textPaint(mXAxis, Paint.Align.CENTER);
                // Only TOP puts labels above the content, so BOTH_SIDED and the inside positions
                // draw them once below it; the library draws BOTH_SIDED labels on both edges and
                // inside labels within the content.
                boolean atBottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
                float y = atBottom ? bottom + mXAxis.getTextSize() + Utils.convertDpToPixel(2f) : top - Utils.convertDpToPixel(2f);
                c.drawText(mXAxis.getFormattedLabel(i), x, y, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            strokePaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
        // Limit lines are drawn as plain lines, without the label text or dashes the library can
        // draw for a LimitLine.
        for (LimitLine l : mXAxis.getLimitLines()) {
            float x = mLeftAxisTransformer.xToPixel(l.getLimit());
            strokePaint(l.getLineColor(), l.getLineWidth());
            c.drawLine(x, top, x, bottom, mPaint);
        }
    }

    private void drawYAxis(Canvas c, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled()) return;
        float contentLeft = mViewPortHandler.contentLeft(), contentRight = mViewPortHandler.contentRight();
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = trans.yToPixel(axis.mEntries[i]);
            if (axis.isDrawGridLinesEnabled()) {
                strokePaint(axis.getGridColor(), axis.getGridLineWidth());
                c.drawLine(contentLeft, y, contentRight, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? contentLeft - axis.getXOffset() : contentRight + axis.getXOffset();
                c.drawText(axis.getFormattedLabel(i), x, y + axis.getTextSize() / 2.5f, mPaint);
            }
        }
        // The zero line takes the grid color and width here; the library draws it with the axis's
        // own zero-line color and width.
        if (axis.isDrawZeroLineEnabled()) {
            float y = trans.yToPixel(0f);
            strokePaint(axis.getGridColor(), axis.getGridLineWidth());
            c.drawLine(contentLeft, y, contentRight, y, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? contentLeft : contentRight;
            strokePaint(axis.getAxisLineColor(), axis.getAxisLineWidth());
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
        }
        for (LimitLine l : axis.getLimitLines()) {
            float y = trans.yToPixel(l.getLimit());
            strokePaint(l.getLineColor(), l.getLineWidth());
            c.drawLine(contentLeft, y, contentRight, y, mPaint);
        }
    }

    private void drawBars(Canvas c, BarDataSet set, float barWidth) {
        Transformer trans = getTransformer(set.getAxisDependency());
        mPaint.setStyle(Paint.Style.FILL);
        float phaseY = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float left = trans.xToPixel(e.getX() - barWidth / 2f), right = trans.xToPixel(e.getX() + barWidth / 2f);
            float[] vals = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
            // Segments pile up from zero in order whatever their sign, so {3, -1} runs 0 to 3 then
            // 3 down to 2; the library stacks negative values downward from zero on their own.
            float base = 0f;
            for (int k = 0; k < vals.length; k++) {
                mPaint.setColor(e.isStacked() ? set.getColor(k) : set.getColor(i));
                float from = trans.yToPixel(base * phaseY), to = trans.yToPixel((base + vals[k]) * phaseY);
                c.drawRect(left, Math.min(from, to), right, Math.max(from, to), mPaint);
                base += vals[k];
            }
            if (set.isDrawValuesEnabled()) drawValue(c, e.getY(), (left + right) / 2f, trans.yToPixel(e.getY() * phaseY));
        }
    }

    private void drawLine(Canvas c, LineDataSet set) {
        Transformer trans = getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float phaseY = mAnimator.getPhaseY();
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = trans.xToPixel(e.getX()), y = trans.yToPixel(e.getY() * phaseY);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        if (set.getLineWidth() > 0f) {
            strokePaint(set.getColor(), set.getLineWidth());
            c.drawPath(path, mPaint);
        }
        // Every entry gets a circle with a white hole of half the radius, between straight
        // segments; the library honours the data set's circle switch, hole color and radius, and
        // its cubic, stepped and fill modes.
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = trans.xToPixel(e.getX()), y = trans.yToPixel(e.getY() * phaseY);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor(i));
            c.drawCircle(x, y, set.getCircleRadius(), mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(0xffffffff);
                c.drawCircle(x, y, set.getCircleRadius() / 2f, mPaint);
            }
            if (set.isDrawValuesEnabled()) drawValue(c, e.getY(), x, y - set.getCircleRadius());
        }
    }

    private void drawValue(Canvas c, float value, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xff000000);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Utils.convertDpToPixel(9f));
        // Always one decimal in 9 dp black text, where the library uses the data set's value
        // formatter, text size and color.
        c.drawText(String.format(java.util.Locale.getDefault(), "%.1f", value), x, y - Utils.convertDpToPixel(3f), mPaint);
    }

    private void strokePaint(int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
    }

    private void textPaint(AxisBase axis, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(axis.getTextSize());
        mPaint.setTextAlign(align);
    }

    /**
     * The entry drawn nearest to the point among the highlight-enabled data sets: the entries
     * whose x is nearest to the point's x value, then the one nearest in pixels, within 500 dp.
     * Null when there is none.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xVal = mLeftAxisTransformer.pixelToX(x);
        Highlight closest = null;
        float minDistance = Utils.convertDpToPixel(500f);
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry nearest = null;
            for (int k = 0; k < set.getEntryCount(); k++) {
                Entry e = set.getEntryForIndex(k);
                // Strict < keeps the first of entries at equal x distance; the library's
                // highlighter weighs all entries at the nearest x.
                if (nearest == null || Math.abs(e.getX() - xVal) < Math.abs(nearest.getX() - xVal)) nearest = e;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            float px = trans.xToPixel(nearest.getX()), py = trans.yToPixel(nearest.getY());
            float distance = (float) Math.hypot(x - px, y - py);
            if (distance < minDistance) {
                minDistance = distance;
                closest = new Highlight(nearest.getX(), nearest.getY(), px, py, i, set.getAxisDependency());
            }
        }
        return closest;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    /**
     * Only stored: this stub handles no touch gestures, so the chart never pinch-zooms or scales.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }
}
