package com.sysatix.dlapp.views.customs;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list divider drawn between items in the given orientation, and the providers through which
 * adapters choose each row's divider for {@link RecyclerDivider}.
 */
public class DividerItemDecorator extends DividerItemDecoration {

    /**
     * Thickness in pixels of the divider below (or, in a horizontal list, to the right of) the
     * item at position; 0 leaves no gap.
     */
    public interface DividerSizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    /**
     * Color of the divider after the item at position.
     */
    public interface DividerColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public DividerItemDecorator(Context context, int orientation) {
        super(context, orientation);
    }
}
