/*
 * Gives typed access to the shop row layout's root and its two child views, so callers need not
 * look them up again. inflate builds the row from the layout, adds it to parent when asked, and
 * passes it to bind. bind finds both views by id and fails at once if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * View binding of layout/shop_item.xml: one shop row of a friend's day (name and search button).
 */
public final class ShopItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView shopButton;

    @NonNull
    public final NotoSansTextView shopName;

    private ShopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shopButton,
            @NonNull NotoSansTextView shopName) {
        this.rootView = rootView;
        this.shopButton = shopButton;
        this.shopName = shopName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding the row afterwards lets bind receive the
        // row itself, since passing true would return the parent. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.shop_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopItemBinding bind(@NonNull View rootView) {
        ImageView shopButton = rootView.findViewById(R.id.shopButton);
        NotoSansTextView shopName = rootView.findViewById(R.id.shopName);
        // If both views are missing, the message names only shopButton, because it is checked
        // first.
        if (shopButton == null || shopName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(shopButton == null ? R.id.shopButton : R.id.shopName));
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root view makes
        // bind throw ClassCastException.
        return new ShopItemBinding((ConstraintLayout) rootView, shopButton, shopName);
    }
}
