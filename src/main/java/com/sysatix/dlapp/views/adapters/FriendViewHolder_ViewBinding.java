/*
 * Binds seven views of a FriendViewHolder, each looked up by id under the source view. They are a
 * played-time image, a card name, two icons, a shop name, a rating widget and a border. unbind()
 * clears the holder reference and then all seven fields, and throws if run again.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

public final class FriendViewHolder_ViewBinding implements Unbinder {

    /**
     * Bindingの先
     */
    private FriendViewHolder target;

    public FriendViewHolder_ViewBinding(FriendViewHolder target, View source) {
        this.target = target;

        // playedTimeView is bound as an ImageView, so the layout must hold an image view under
        // R.id.played_time.
        target.playedTimeView = Utils.findRequiredViewAsType(source, R.id.played_time, "field 'playedTimeView'",
                ImageView.class);
        target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'",
                NotoSansTextView.class);
        target.iconFavs = Utils.findRequiredViewAsType(source, R.id.icon_favs, "field 'iconFavs'", ImageView.class);
        target.iconPro = Utils.findRequiredViewAsType(source, R.id.icon_pro, "field 'iconPro'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", NotoSansTextView.class);
        target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingView'", RatingView.class);
        // The border is fetched with findRequiredView and no class, so any View type is accepted
        // there; only a missing id fails.
        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    }

    @Override
    public void unbind() {
        FriendViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields, which is why a repeated call stops at the
        // check above.
        this.target = null;

        target.playedTimeView = null;
        target.cardNameView = null;
        target.iconFavs = null;
        target.iconPro = null;
        target.shopName = null;
        target.ratingView = null;
        target.border = null;
    }
}
