/*
 * Binds a GroupCareerViewHolder to a TextView under R.id.group_career and an ImageView under
 * R.id.group_career_icon, and nulls both on unbind().
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GroupCareerViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private GroupCareerViewHolder target;

    public GroupCareerViewHolder_ViewBinding(GroupCareerViewHolder target, View source) {
        this.target = target;

        // The lookup asks only for TextView, so any TextView subclass placed in the layout under
        // this id passes the cast.
        target.groupCareerView = Utils.findRequiredViewAsType(source, R.id.group_career, "field 'groupCareerView'",
                TextView.class);
        target.groupCareerIconView = Utils.findRequiredViewAsType(source, R.id.group_career_icon,
                "field 'groupCareerIconView'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupCareerViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Forgetting the holder first makes any later unbind() throw at the check above.
        this.target = null;

        target.groupCareerView = null;
        target.groupCareerIconView = null;
    }
}
