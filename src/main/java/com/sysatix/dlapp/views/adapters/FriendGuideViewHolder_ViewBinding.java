/*
 * Binds three ConstraintLayout containers of a FriendGuideViewHolder and releases them in
 * unbind().
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class FriendGuideViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private FriendGuideViewHolder target;

    public FriendGuideViewHolder_ViewBinding(FriendGuideViewHolder target, View source) {
        this.target = target;

        // The field names do not match the ids: bubbleFavs comes from R.id.TabContainer and
        // bubbleAll from R.id.HowToContainer. Renaming either side must keep this pairing.
        target.bubbleFavs = Utils.findRequiredViewAsType(source, R.id.TabContainer, "field 'bubbleFavs'",
                ConstraintLayout.class);
        target.bubbleAll = Utils.findRequiredViewAsType(source, R.id.HowToContainer, "field 'bubbleAll'",
                ConstraintLayout.class);
        // Only bubble shares its name with its id.
        target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        FriendGuideViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These fields are cleared after the holder reference, so a rejected second call never
        // reaches these lines.
        target.bubbleFavs = null;
        target.bubbleAll = null;
        target.bubble = null;
    }
}
