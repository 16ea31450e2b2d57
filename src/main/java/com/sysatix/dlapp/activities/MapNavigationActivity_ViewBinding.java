/*
 * Binds MapNavigationActivity's bottom navigation, block layout and the shop-data loading overlay
 * pieces (messages, icons, spinner and two buttons) to views in a layout root. The constructor
 * does ten required lookups and attaches no listeners, so no click handling for the retry and
 * return buttons is set here. unbind nulls the same ten fields and throws if called again.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.extensions.ShopDownloadSpinner;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MapNavigationActivity_ViewBinding implements Unbinder {

    private MapNavigationActivity target;

    public MapNavigationActivity_ViewBinding(MapNavigationActivity target, View source) {
        this.target = target;
        // Every lookup throws on a missing id or a wrong class, so all ten views must exist in the
        // layout passed as source.
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.mapBottomNavigation, "field 'bottomNavigation'", BottomNavigationView.class);
        target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
        target.shopDataLoadingOverlay = Utils.findRequiredViewAsType(source, R.id.loading_overlay, "field 'shopDataLoadingOverlay'", ConstraintLayout.class);
        target.shopDataLoadingMessage = Utils.findRequiredViewAsType(source, R.id.loading_message, "field 'shopDataLoadingMessage'", TextView.class);
        target.shopDataFailedMessage = Utils.findRequiredViewAsType(source, R.id.failed_message, "field 'shopDataFailedMessage'", TextView.class);
        // The spinner must be the app's ShopDownloadSpinner type, so a plain progress view with
        // this id would fail the type check.
        target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinner'", ShopDownloadSpinner.class);
        target.returnDashBoard = Utils.findRequiredViewAsType(source, R.id.return_dashBoard_button, "field 'returnDashBoard'", Button.class);
        // The field name is spelled shopDatafailedIcon with a lowercase f, and unbind clears it
        // under the same name.
        target.shopDatafailedIcon = Utils.findRequiredViewAsType(source, R.id.failed_icon, "field 'shopDatafailedIcon'", ImageView.class);
        target.shopDataLoadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'shopDataLoadingIcon'", ImageView.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    }

    @Override
    public void unbind() {
        MapNavigationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigation = null;
        target.blockLayout = null;
        target.shopDataLoadingOverlay = null;
        target.shopDataLoadingMessage = null;
        target.shopDataFailedMessage = null;
        target.loadingSpinner = null;
        target.returnDashBoard = null;
        target.shopDatafailedIcon = null;
        target.shopDataLoadingIcon = null;
        // Clearing all ten fields keeps the activity from holding the view tree after unbind.
        target.retryButton = null;
    }
}
