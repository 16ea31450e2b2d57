/*
 * Binds the label text and switch of a FriendsNotifyViewHolder and makes a tap on R.id.listItem
 * call the holder's switched() method. The row view is kept in listItemView so that unbind() can
 * remove its click listener after nulling the two fields.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FriendsNotifyViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private FriendsNotifyViewHolder target;

    private View listItemView;

    public FriendsNotifyViewHolder_ViewBinding(FriendsNotifyViewHolder target, View source) {
        this.target = target;

        // The label comes from R.id.listLabel, although the field is named cardNameView.
        target.cardNameView = Utils.findRequiredViewAsType(source, R.id.listLabel, "field 'cardNameView'",
                NotoSansTextView.class);
        // The switch itself gets no listener here; only the listItem view is given one below.
        target.button = Utils.findRequiredViewAsType(source, R.id.listSwitch, "field 'button'", SwitchCompat.class);
        View view;
        view = Utils.findRequiredView(source, R.id.listItem, "method 'switched'");
        listItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.switched();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsNotifyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardNameView = null;
        target.button = null;

        // The listener captures the holder, so removing it stops a later tap on this view from
        // calling switched() on a holder that has been unbound.
        this.listItemView.setOnClickListener(null);
        this.listItemView = null;
    }
}
