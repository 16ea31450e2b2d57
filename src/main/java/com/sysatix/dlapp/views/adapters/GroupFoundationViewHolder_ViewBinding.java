/*
 * Extends the group history binding with one extra TextView, founder, for a
 * GroupFoundationViewHolder. The parent binds its own fields first, and the parent's unbind() runs
 * last.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

/**
 * グループ設立のバインディングクラス
 */
public final class GroupFoundationViewHolder_ViewBinding extends GroupHistoryViewHolder_ViewBinding {

    /**
     * Bindingの先
     */
    private GroupFoundationViewHolder target;

    public GroupFoundationViewHolder_ViewBinding(GroupFoundationViewHolder target, View source) {
        super(target, source);
        this.target = target;

        // The founder view is looked up only after the parent has finished its own lookups.
        target.founder = Utils.findRequiredViewAsType(source, R.id.founder, "field 'founder'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupFoundationViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.founder = null;

        // super.unbind() comes after this class's own check, so a repeated call fails there before
        // the parent's guard is reached.
        super.unbind();
    }
}
