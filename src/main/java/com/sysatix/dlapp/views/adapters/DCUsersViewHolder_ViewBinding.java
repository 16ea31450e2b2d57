/*
 * Binds the own and rival user panels of a DCUsersViewHolder, eight views in all, found by id
 * under the source view. Each side has a name, an experience text, a ring name text and a leader
 * ImageView. unbind() nulls the eight fields once and throws if the binding was already cleared.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * ユーザ名データを表示するViewHolderのバインディングクラス
 */
public final class DCUsersViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private DCUsersViewHolder target;

    public DCUsersViewHolder_ViewBinding(DCUsersViewHolder target, View source) {
        this.target = target;

        // The own-side fields use ids with an own_ prefix, and the rival fields below mirror them
        // with rival_, so the layout needs both sets.
        target.ownName = Utils.findRequiredViewAsType(source, R.id.own_name, "field 'ownName'", NotoSansTextView.class);
        target.ownExp = Utils.findRequiredViewAsType(source, R.id.own_exp, "field 'ownExp'", NotoSansTextView.class);
        target.ownRingName = Utils.findRequiredViewAsType(source, R.id.own_ring_name, "field 'ownRingName'",
                NotoSansTextView.class);
        // The leader marker is bound as an ImageView, so the lookup fails if the layout puts a
        // text view under that id.
        target.ownLeader = Utils.findRequiredViewAsType(source, R.id.own_leader, "field 'ownLeader'", ImageView.class);

        target.rivalName = Utils.findRequiredViewAsType(source, R.id.rival_name, "field 'rivalName'", NotoSansTextView.class);
        target.rivalExp = Utils.findRequiredViewAsType(source, R.id.rival_exp, "field 'rivalExp'", NotoSansTextView.class);
        target.rivalRingName = Utils.findRequiredViewAsType(source, R.id.rival_ring_name, "field 'rivalRingName'",
                NotoSansTextView.class);
        target.rivalLeader = Utils.findRequiredViewAsType(source, R.id.rival_leader, "field 'rivalLeader'", ImageView.class);
    }

    @Override
    public void unbind() {
        DCUsersViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first is what makes the guard above reject a later call.
        this.target = null;

        target.ownName = null;
        target.ownExp = null;
        target.ownRingName = null;
        target.ownLeader = null;
        target.rivalName = null;
        target.rivalExp = null;
        target.rivalRingName = null;
        target.rivalLeader = null;
    }
}
