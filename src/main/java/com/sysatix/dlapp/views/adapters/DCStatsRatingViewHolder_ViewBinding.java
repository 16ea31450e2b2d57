/*
 * Binds a DCStatsRatingViewHolder to an item name text and two RatingView widgets, one for the own
 * side and one for the rival, each found by id under the source view. unbind() forgets the holder
 * before nulling the three fields, so a repeated call fails with IllegalStateException.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

/**
 * スタッツ表示のレーティングのバインディングクラス
 */
public final class DCStatsRatingViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private DCStatsRatingViewHolder target;

    public DCStatsRatingViewHolder_ViewBinding(DCStatsRatingViewHolder target, View source) {
        this.target = target;

        // The item name here must be a DinTextView, unlike the NotoSansTextView that
        // DCSingleScoreViewHolder_ViewBinding expects under the same id.
        target.dataComparisonItemName = Utils.findRequiredViewAsType(source, R.id.data_comparison_item_name,
                "field 'dataComparisonItemName'", DinTextView.class);
        target.ownRatingView = Utils.findRequiredViewAsType(source, R.id.own_rating, "field 'ownRatingView'",
                RatingView.class);
        target.rivalRatingView = Utils.findRequiredViewAsType(source, R.id.rival_rating, "field 'rivalRatingView'",
                RatingView.class);
    }

    @Override
    public void unbind() {
        DCStatsRatingViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dataComparisonItemName = null;
        target.ownRatingView = null;
        target.rivalRatingView = null;
    }
}
