/*
 * Binds the item name, own score and rival score of a DCStatsViewHolder, all three as DinTextView,
 * and clears those fields on unbind().
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;

public final class DCStatsViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private DCStatsViewHolder target;

    public DCStatsViewHolder_ViewBinding(DCStatsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing under source or its view is not a DinTextView.
        // This binding therefore only fits layouts that use that text view class for all three
        // ids.
        target.dataComparisonItemName = Utils.findRequiredViewAsType(source, R.id.data_comparison_item_name, "field 'dataComparisonItemName'", DinTextView.class);
        target.dataComparisonOwnScore = Utils.findRequiredViewAsType(source, R.id.data_comparison_own_score, "field 'dataComparisonOwnScore'", DinTextView.class);
        target.dataComparisonRivalScore = Utils.findRequiredViewAsType(source, R.id.data_comparison_rival_score, "field 'dataComparisonRivalScore'", DinTextView.class);
    }

    @Override
    public void unbind() {
        DCStatsViewHolder target = this.target;
        if (target == null) {
            // The holder reference doubles as the bound state, so a second unbind() lands here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dataComparisonItemName = null;
        target.dataComparisonOwnScore = null;
        target.dataComparisonRivalScore = null;
    }
}
