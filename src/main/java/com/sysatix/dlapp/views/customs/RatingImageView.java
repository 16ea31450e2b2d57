/*
 * A CustomGaugeView whose drawing is cut to the shape of the ic_mask_rating drawable. Both
 * constructors prepare a plain paint and an SRC_IN paint. onSizeChanged records the view bounds,
 * and onDraw composites the gauge over the mask in offscreen layers.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.sysatix.dlapp.R;

import dl.CustomGaugeView;

public class RatingImageView extends CustomGaugeView {

    private Context mContext = null;

    Paint mCopyPaint;
    Paint mMaskedPaint;
    Drawable mMaskDrawable;
    Rect mBounds;
    RectF mBoundsF;

    public RatingImageView(Context context) {
        super(context);
        mContext = context;

        mMaskedPaint = new Paint();
        mMaskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCopyPaint = new Paint();
        mMaskDrawable = ContextCompat.getDrawable(context, R.drawable.ic_mask_rating);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        // onDraw uses these bounds, so drawing needs at least one size change first.
        mBounds = new Rect(0, 0, width, height);
        mBoundsF = new RectF(mBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the mask first, then the content clipped to it with SRC_IN
        int count = canvas.saveLayer(mBoundsF, mCopyPaint);
        mMaskDrawable.setBounds(mBounds);
        mMaskDrawable.draw(canvas);
        // The inner layer carries SRC_IN, so when it is merged down the gauge pixels remain only
        // where the mask has alpha.
        canvas.saveLayer(mBoundsF, mMaskedPaint);
        super.onDraw(canvas);
        // Restoring to the first save count pops both layers in order, inner onto outer and outer
        // onto the view's canvas.
        canvas.restoreToCount(count);
    }

    public RatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mMaskedPaint = new Paint();
        mMaskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCopyPaint = new Paint();
        mMaskDrawable = ContextCompat.getDrawable(context, R.drawable.ic_mask_rating);
    }
}
