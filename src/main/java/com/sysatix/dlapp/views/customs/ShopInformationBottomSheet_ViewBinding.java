/*
 * ButterKnife binding for ShopInformationBottomSheet. The constructor stores the bottom sheet's
 * LinearLayout and RecyclerView in the target's fields by id. unbind nulls both fields and throws
 * if called a second time.
 */
package com.sysatix.dlapp.views.customs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ShopInformationBottomSheet_ViewBinding implements Unbinder {

    private ShopInformationBottomSheet target;

    public ShopInformationBottomSheet_ViewBinding(ShopInformationBottomSheet target) {
        // The sheet is its own source, so its layout must already be inflated.
        this(target, target);
    }

    public ShopInformationBottomSheet_ViewBinding(ShopInformationBottomSheet target, View source) {
        this.target = target;

        // A missing id or a view of another class throws here, naming the field.
        target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.shop_information_bottom_sheet_layout, "field 'bottomSheetLayout'", LinearLayout.class);
        target.shopInformation = Utils.findRequiredViewAsType(source, R.id.shopInformation, "field 'shopInformation'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShopInformationBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomSheetLayout = null;
        target.shopInformation = null;
    }
}
