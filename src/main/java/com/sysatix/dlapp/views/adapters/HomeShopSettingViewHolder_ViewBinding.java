/*
 * Looks up the home-shop setting Button and the close ImageView for a HomeShopSettingViewHolder
 * and nulls both in unbind; no click listeners are set by this binding.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class HomeShopSettingViewHolder_ViewBinding implements Unbinder {
  private HomeShopSettingViewHolder target;

  public HomeShopSettingViewHolder_ViewBinding(HomeShopSettingViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or is bound to a view of another type, with
    // the field named in the message.
    target.homeShopSettingButton = Utils.findRequiredViewAsType(source, R.id.btn_home_shop_setting, "field 'homeShopSettingButton'", Button.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeShopSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeShopSettingButton = null;
    target.closeButton = null;
  }
}
