/*
 * Binds the single blockLayout field of KakinCheckActivity to the block_layout view in a layout
 * root. unbind clears it and throws if the bindings were already cleared.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class KakinCheckActivity_ViewBinding implements Unbinder {

    private KakinCheckActivity target;

    public KakinCheckActivity_ViewBinding(KakinCheckActivity target, View source) {
        this.target = target;
        // Throws if block_layout is missing or is not a FrameLayout.
        target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        KakinCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blockLayout = null;
    }
}
