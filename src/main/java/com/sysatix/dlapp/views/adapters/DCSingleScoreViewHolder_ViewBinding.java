/*
 * Binds three text views of a DCSingleScoreViewHolder: an item name, an own score and a rival
 * score. unbind() clears them again and throws if called a second time.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * 1つのスコアを表示するViewHolderのバインディングクラス
 */
public final class DCSingleScoreViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private DCSingleScoreViewHolder target;

    public DCSingleScoreViewHolder_ViewBinding(DCSingleScoreViewHolder target, View source) {
        this.target = target;

        target.itemTextView = Utils.findRequiredViewAsType(source, R.id.data_comparison_item_name, "field 'itemTextView'",
                NotoSansTextView.class);
        // These score ids are also used by DCStatsViewHolder_ViewBinding. Here, though, the item
        // name must be a NotoSansTextView, while both scores must be DinTextView.
        target.ownTextView = Utils.findRequiredViewAsType(source, R.id.data_comparison_own_score, "field 'ownTextView'",
                DinTextView.class);
        target.rivalTextView = Utils.findRequiredViewAsType(source, R.id.data_comparison_rival_score,
                "field 'rivalTextView'", DinTextView.class);
    }

    @Override
    public void unbind() {
        DCSingleScoreViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemTextView = null;
        target.ownTextView = null;
        target.rivalTextView = null;
    }
}
