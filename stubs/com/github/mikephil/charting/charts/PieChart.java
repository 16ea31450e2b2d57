// Stand-in for MPAndroidChart's PieChart: draws its data set's values as slices of a circle in the
// set's colours, with an optional white hole in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Draws only the filled slices and a plain white hole. The library's PieChart also draws entry
 * labels, values, centre text and a translucent ring around the hole, so setDrawEntryLabels
 * changes nothing here.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private final float mHoleRadiusPercent = 50f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        if (set == null || sum <= 0f) {
            return;
        }
        MPPointF center = getCenterOffsets();
        float radius = getRadius();
        RectF box = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        float phaseX = mAnimator.getPhaseX(), phaseY = mAnimator.getPhaseY();
        float angle = mRotationAngle * phaseY;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f * phaseX * phaseY;
            if (sweep > 0f) {
                mPaint.setColor(set.getColor(i));
                c.drawArc(box, angle, sweep, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            c.drawCircle(center.x, center.y, radius * mHoleRadiusPercent / 100f, mPaint);
        }
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }
}
