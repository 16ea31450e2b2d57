/*
 * Binds MemoActivity's toolbar, title, edit field and count text to views in a layout root and
 * clears them on unbind. There are no listeners, and a second unbind throws.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class MemoActivity_ViewBinding implements Unbinder {

    private MemoActivity target;

    public MemoActivity_ViewBinding(MemoActivity target, View source) {
        this.target = target;
        // The toolbar comes from memo_toolbar rather than the toolbar id the other screens use, so
        // this layout must define that id.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.memo_toolbar, "field 'mToolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.memo_edit_text, "field 'mEditText'", EditText.class);
        // Required lookups throw when the id is absent or the view cannot be cast to the given
        // class.
        target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.memo_count_text_view, "field 'mCountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MemoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.toolbarTitle = null;
        target.mEditText = null;
        target.mCountTextView = null;
    }
}
