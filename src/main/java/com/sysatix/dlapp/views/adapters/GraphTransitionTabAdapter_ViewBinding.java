/*
 * Binds one NestViewPager, found under R.id.graphRangeViewPager in the source view, to a
 * GraphTransitionTabAdapter and nulls it again on unbind().
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NestViewPager;

/**
 * グラフのPagerのバインディングクラス
 */
public final class GraphTransitionTabAdapter_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private GraphTransitionTabAdapter target;

    public GraphTransitionTabAdapter_ViewBinding(GraphTransitionTabAdapter target, View source) {
        this.target = target;

        // The adapter reaches the pager only through this field, which is null before this line
        // runs and again after unbind().
        target.graphRangeViewPager = Utils.findRequiredViewAsType(source, R.id.graphRangeViewPager,
                "field 'graphRangeViewPager'", NestViewPager.class);
    }

    @Override
    public void unbind() {
        GraphTransitionTabAdapter target = this.target;
        if (target == null) {
            // A repeated unbind() stops here because the reference was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.graphRangeViewPager = null;
    }
}
