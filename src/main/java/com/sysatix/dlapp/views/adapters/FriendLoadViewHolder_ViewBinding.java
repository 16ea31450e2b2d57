/*
 * Binds the single ProgressBar of a FriendLoadViewHolder, found under R.id.loading_indicator and
 * stored as loadIcon. unbind(), which may run only once, sets that field back to null.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class FriendLoadViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private FriendLoadViewHolder target;

    public FriendLoadViewHolder_ViewBinding(FriendLoadViewHolder target, View source) {
        this.target = target;

        // The cast fails if the layout puts any other view class under that id.
        target.loadIcon = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadIcon'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        FriendLoadViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loadIcon = null;
    }
}
