// Stand-in for the arc gauge view library the app ships under an obfuscated package (dl). It draws
// a 270-degree track in the stroke colour, and over it the point arc, pointSize degrees long from
// the start and at most sweepAngle, shaded from the point start colour to the point end colour.
package dl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CustomGaugeView extends View {

    private static final float START_ANGLE = 135f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private int pointStartColor = Color.WHITE;
    private int pointEndColor = Color.WHITE;
    private int sweepAngle = 270;
    private int pointSize;

    public CustomGaugeView(Context context) {
        this(context, null);
    }

    public CustomGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getPointStartColor() {
        return pointStartColor;
    }

    public void setPointStartColor(int pointStartColor) {
        this.pointStartColor = pointStartColor;
    }

    public int getPointEndColor() {
        return pointEndColor;
    }

    public void setPointEndColor(int pointEndColor) {
        this.pointEndColor = pointEndColor;
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= strokeWidth) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);

        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(strokeColor);
        canvas.drawArc(oval, START_ANGLE, 270f, false, trackPaint);

        float pointSweep = Math.min(pointSize, sweepAngle);
        if (pointSweep > 0) {
            SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(),
                    new int[] {pointStartColor, pointEndColor}, new float[] {0f, pointSweep / 360f});
            Matrix rotation = new Matrix();
            rotation.setRotate(START_ANGLE, oval.centerX(), oval.centerY());
            gradient.setLocalMatrix(rotation);
            pointPaint.setShader(gradient);
            pointPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(oval, START_ANGLE, pointSweep, false, pointPaint);
        }
    }
}
