/*
 * Binds five view fields of ItemChooserActivity to views in a layout root and clears them again on
 * unbind. No click listeners are set, so unbind only nulls fields. Calling unbind twice throws,
 * because target is cleared on the first call.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * Unlike the sibling bindings, this class is not final, so it can be subclassed.
 */
public class ItemChooserActivity_ViewBinding implements Unbinder {

    private ItemChooserActivity target;

    public ItemChooserActivity_ViewBinding(ItemChooserActivity target, View source) {
        this.target = target;
        // A missing id or a view of another class makes this throw at bind time instead of leaving
        // the field null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.notSetView = Utils.findRequiredViewAsType(source, R.id.not_set, "field 'notSetView'", NotoSansTextView.class);
        target.selectableListView = Utils.findRequiredViewAsType(source, R.id.selectable_list, "field 'selectableListView'", RecyclerView.class);
        target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    }

    @Override
    public void unbind() {
        ItemChooserActivity target = this.target;
        // target is null only after a previous unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.notSetView = null;
        target.selectableListView = null;
        target.blockLayout = null;
        target.toolbarTitle = null;
    }
}
