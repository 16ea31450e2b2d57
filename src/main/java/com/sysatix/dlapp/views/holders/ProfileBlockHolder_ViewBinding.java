/*
 * Binds the five image and text views of a ProfileBlockHolder found under a given root view,
 * checking each against its expected class, and nulls them on unbind. There are no click handlers.
 * Construction throws if any id is absent, and unbind may be called only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ProfileBlockHolder_ViewBinding implements Unbinder {
    private ProfileBlockHolder holder;

    public ProfileBlockHolder_ViewBinding(ProfileBlockHolder holder, View source) {
        // source is searched for every id below; a null holder fails on the first assignment.
        this.holder = holder;

        // Field names do not match ids here: cover uses profile_cover and ringNameView uses
        // label_ringName. A missing id or wrong class throws IllegalStateException.
        this.holder.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
        this.holder.cover = Utils.findRequiredViewAsType(source, R.id.profile_cover, "field 'cover'", ImageView.class);
        this.holder.proLogo = Utils.findRequiredViewAsType(source, R.id.proLogo, "field 'proLogo'", ImageView.class);
        this.holder.ringNameView = Utils.findRequiredViewAsType(source, R.id.label_ringName, "field 'ringNameView'", NotoSansTextView.class);
        this.holder.cardName = Utils.findRequiredViewAsType(source, R.id.label_cardName, "field 'cardName'", NotoSansTextView.class);
    }

    @Override
    public void unbind() {
        // Copies then clears this.holder so a second call reaches the throw below.
        ProfileBlockHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Nulls each of the five fields set in the constructor, so the holder stops referencing
        // the views.
        holder.cardIcon = null;
        holder.cover = null;
        holder.proLogo = null;
        holder.ringNameView = null;
        holder.cardName = null;
    }
}
