/*
 * Binds the switch of a FriendsAllNotifyViewHolder and routes clicks on a second view,
 * R.id.sw_all, to the holder's switched() method. The clicked view is kept in switchAllView so
 * unbind() can detach the listener later. unbind() must follow the constructor and run only once.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class FriendsAllNotifyViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private FriendsAllNotifyViewHolder target;

    /**
     * This view is held only so its listener can be removed in unbind().
     */
    private View switchAllView;

    public FriendsAllNotifyViewHolder_ViewBinding(FriendsAllNotifyViewHolder target, View source) {
        this.target = target;

        target.button = Utils.findRequiredViewAsType(source, R.id.listSwitch, "field 'button'", SwitchCompat.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sw_all, "method 'switched'");
        switchAllView = view;
        // The debouncing listener ignores a click that arrives before an earlier one has finished
        // being handled, so one quick double tap does not call switched() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.switched();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsAllNotifyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.button = null;

        // The listener refers to the constructor's target, not this.target, so it has to be
        // removed here or clicks would still reach the holder after unbinding.
        this.switchAllView.setOnClickListener(null);
        this.switchAllView = null;
    }
}
