/*
 * Binds HomeShopCardSettingActivity's view fields to views found in a layout root and routes taps
 * on the error-update view to onClickErrorUpdate. unbind reverses both steps. The constructor
 * fills six target fields and attaches one listener. unbind may run only once after that, because
 * it clears target and throws on a second call.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class HomeShopCardSettingActivity_ViewBinding implements Unbinder {

    /**
     * Held only until unbind. Null means the bindings were cleared, which is what makes a repeat
     * unbind throw.
     */
    private HomeShopCardSettingActivity target;
    /**
     * Kept here because the error-update view has no field on the activity, and unbind still needs
     * it to detach the listener.
     */
    private View errorUpdateView;

    public HomeShopCardSettingActivity_ViewBinding(final HomeShopCardSettingActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from source or the view is of another
        // class. The quoted string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.notSetView = Utils.findRequiredViewAsType(source, R.id.not_set, "field 'notSetView'", NotoSansTextView.class);
        target.selectableListView = Utils.findRequiredViewAsType(source, R.id.selectable_list, "field 'selectableListView'", RecyclerView.class);
        target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
        target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.errorUpdate, "method 'onClickErrorUpdate'");
        errorUpdateView = view;
        // The debouncing listener drops a second click that arrives before it re-enables on the
        // next main-thread pass, so a quick double tap calls onClickErrorUpdate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickErrorUpdate();
            }
        });
    }

    @Override
    public void unbind() {
        HomeShopCardSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind hits the check above.
        this.target = null;

        target.toolbar = null;
        target.notSetView = null;
        target.selectableListView = null;
        target.blockLayout = null;
        target.toolbarTitle = null;
        target.errorContainer = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        errorUpdateView.setOnClickListener(null);
        errorUpdateView = null;
    }
}
