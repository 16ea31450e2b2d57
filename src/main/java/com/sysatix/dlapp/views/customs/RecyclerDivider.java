/*
 * The divider is created through Builder and asks the size provider for each child in two places:
 * getItemOffsets reserves the gap inside the child's decorated bounds, and onDraw then paints the
 * far edge of those same bounds. Both use isHorizontal, so the side that is reserved and the side
 * that is painted always match. The paint and rect are reused across calls.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerColorProvider;
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerSizeProvider;

/**
 * Leaves a gap after each item, as thick as the size provider says, and fills it with the color
 * provider's color. Without a color provider the gap stays empty. The gap is below each item, or
 * to its right when the list's LinearLayoutManager is horizontal.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    private final DividerSizeProvider sizeProvider;
    private final DividerColorProvider colorProvider;
    /**
     * Reused for every divider; only its color changes per child, and it is set just before each
     * draw.
     */
    private final Paint paint = new Paint();
    /**
     * Scratch rect filled by getDecoratedBoundsWithMargins in onDraw, kept as a field so drawing
     * allocates nothing per child.
     */
    private final Rect bounds = new Rect();

    private RecyclerDivider(Builder builder) {
        this.sizeProvider = builder.sizeProvider;
        this.colorProvider = builder.colorProvider;
        paint.setStyle(Paint.Style.FILL);
    }

    private int sizeAt(int position, RecyclerView parent) {
        // NO_POSITION comes for a child with no adapter position, such as one being removed; it
        // gets no gap, and onDraw skips it before asking the color provider.
        if (sizeProvider == null || position == RecyclerView.NO_POSITION) {
            return 0;
        }
        // A negative size from the provider is clamped to 0, so it can't pull items into each
        // other.
        return Math.max(0, sizeProvider.dividerSize(position, parent));
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager, or none, counts as vertical.
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int size = sizeAt(parent.getChildAdapterPosition(view), parent);
        if (isHorizontal(parent)) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (colorProvider == null) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int size = sizeAt(position, parent);
            if (size == 0) {
                continue;
            }
            // These bounds already include the offset from getItemOffsets, so the divider is the
            // last size pixels of them: with bounds.bottom 300 and size 2 it spans 298 to 300.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the child's translation keeps the divider moving with it during item
            // animations.
            int translationX = Math.round(child.getTranslationX());
            int translationY = Math.round(child.getTranslationY());
            paint.setColor(colorProvider.dividerColor(position, parent));
            if (horizontal) {
                int right = bounds.right + translationX;
                canvas.drawRect(right - size, child.getTop() + translationY, right,
                        child.getBottom() + translationY, paint);
            } else {
                int bottom = bounds.bottom + translationY;
                canvas.drawRect(child.getLeft() + translationX, bottom - size,
                        child.getRight() + translationX, bottom, paint);
            }
        }
    }

    public static class Builder {
        private DividerSizeProvider sizeProvider;
        private DividerColorProvider colorProvider;

        public Builder(Context context) {
        }

        public Builder sizeProvider(DividerSizeProvider provider) {
            this.sizeProvider = provider;
            return this;
        }

        public Builder colorProvider(DividerColorProvider provider) {
            this.colorProvider = provider;
            return this;
        }

        public RecyclerDivider build() {
            return new RecyclerDivider(this);
        }
    }
}
