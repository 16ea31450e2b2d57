/*
 * Binds six view fields of MainGroupSettingActivity to views in a layout root, including the
 * settings list, the not-set text and the empty container. unbind nulls them again. No listeners
 * are attached, so unbinding is only field clearing, and it throws if it already ran.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class MainGroupSettingActivity_ViewBinding implements Unbinder {

    private MainGroupSettingActivity target;

    public MainGroupSettingActivity_ViewBinding(MainGroupSettingActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // This list is looked up by main_group_setting_list, not by the selectable_list id that
        // the item chooser and home shop bindings use.
        target.settingsView = Utils.findRequiredViewAsType(source, R.id.main_group_setting_list, "field 'settingsView'", RecyclerView.class);
        target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
        // Both the not-set text and emptyContainer are required, so a layout missing either one
        // fails here.
        target.notSetText = Utils.findRequiredViewAsType(source, R.id.not_set, "field 'notSetText'", NotoSansTextView.class);
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.emptyContainer, "field 'emptyContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainGroupSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call sees null and throws.
        this.target = null;

        target.toolbar = null;
        target.settingsView = null;
        target.blockLayout = null;
        target.toolbarTitle = null;
        target.notSetText = null;
        target.emptyContainer = null;
    }
}
