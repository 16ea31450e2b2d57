// Stand-in for com.hrskrs:instadotlib's InstaDotView: a row of page dots. At most six dots show at
// once; the dot of the current page is the active one, and when there are more pages than dots the
// window of dots slides with the page, the dots at an edge of the window that has pages beyond it
// drawn smaller, as the library does.
package com.hrskrs.instadotlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class InstaDotView extends View {

    private static final int VISIBLE_DOTS = 6;

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float activeSize;
    private final float inactiveSize;
    private final float mediumSize;
    private final float smallSize;
    private final float margin;
    private int noOfPages;
    private int currentPage;
    /** The first page whose dot shows. */
    private int windowStart;

    public InstaDotView(Context context) {
        this(context, null);
    }

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(Color.parseColor("#ADADAD"));
        activeSize = dp(6);
        inactiveSize = dp(5);
        mediumSize = dp(4);
        smallSize = dp(3);
        margin = dp(4);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setNoOfPages(int noOfPages) {
        this.noOfPages = Math.max(0, noOfPages);
        currentPage = 0;
        windowStart = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Makes the dot of the page the active one, sliding the window of dots to keep it in view. */
    public void onPageChange(int page) {
        if (noOfPages == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, noOfPages - 1));
        int shown = Math.min(noOfPages, VISIBLE_DOTS);
        if (currentPage < windowStart) {
            windowStart = currentPage;
        } else if (currentPage >= windowStart + shown) {
            windowStart = currentPage - shown + 1;
        }
        invalidate();
    }

    private int shownDots() {
        return Math.min(noOfPages, VISIBLE_DOTS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int shown = shownDots();
        int width = (int) Math.ceil(shown * activeSize + Math.max(0, shown - 1) * margin)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(activeSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int shown = shownDots();
        if (shown == 0) {
            return;
        }
        float rowWidth = shown * activeSize + (shown - 1) * margin;
        float left = (getWidth() - rowWidth) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < shown; i++) {
            int page = windowStart + i;
            float size;
            if (page == currentPage) {
                size = activeSize;
            } else if ((i == 0 && windowStart > 0) || (i == shown - 1 && page < noOfPages - 1)) {
                size = smallSize;
            } else if ((i == 1 && windowStart > 0) || (i == shown - 2 && windowStart + shown < noOfPages)) {
                size = mediumSize;
            } else {
                size = inactiveSize;
            }
            float centerX = left + i * (activeSize + margin) + activeSize / 2f;
            canvas.drawCircle(centerX, centerY, size / 2f, page == currentPage ? activePaint : inactivePaint);
        }
    }
}
