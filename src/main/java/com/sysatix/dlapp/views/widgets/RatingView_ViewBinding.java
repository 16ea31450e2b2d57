/*
 * ButterKnife binding that fills RatingView's two text fields from the given root on construction
 * and clears them on unbind.
 */
package com.sysatix.dlapp.views.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;

public final class RatingView_ViewBinding implements Unbinder {
    private RatingView target;

    public RatingView_ViewBinding(RatingView target, View view) {
        this.target = target;

        target.ratingView = Utils.findRequiredViewAsType(view, R.id.result_rating, "field 'ratingView'", DinTextView.class);
        target.ratingRankView = Utils.findRequiredViewAsType(view, R.id.rating_rank, "field 'ratingRankView'", DinTextView.class);
    }

    @Override
    public void unbind() {
        RatingView target = this.target;
        // The first unbind nulls the stored target, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingView = null;
        target.ratingRankView = null;
    }
}
