/*
 * Binds MyDartsEditActivity's toolbar, input field, title, countdown text and block layout to
 * views in a layout root. unbind clears all five and throws if it already ran.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class MyDartsEditActivity_ViewBinding implements Unbinder {

    private MyDartsEditActivity target;

    public MyDartsEditActivity_ViewBinding(MyDartsEditActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The input and countdown are found by the group_comment_input and
        // group_comment_count_down ids, so the layout given as source must define those ids.
        target.settingInput = Utils.findRequiredViewAsType(source, R.id.group_comment_input, "field 'settingInput'", EditText.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
        target.settingCountDown = Utils.findRequiredViewAsType(source, R.id.group_comment_count_down, "field 'settingCountDown'", TextView.class);
        target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyDartsEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any repeat call.
        this.target = null;

        target.toolbar = null;
        target.settingInput = null;
        target.toolbarTitle = null;
        target.settingCountDown = null;
        target.blockLayout = null;
    }
}
