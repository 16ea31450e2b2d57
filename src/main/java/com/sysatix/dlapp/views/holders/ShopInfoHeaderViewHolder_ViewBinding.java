/*
 * Binds a ShopInfoHeaderViewHolder. Its text, image and layout fields are looked up as required.
 * Four views get debounced click listeners that call the holder's phone, shop info, map and share
 * handlers. Only two of those clickable views are also stored in holder fields; the map and share
 * buttons are wired for clicks and never reach the holder. Each clickable view is kept in a
 * private field so unbind can remove its listener after nulling the holder fields. All lookups are
 * required, so a missing id throws in the constructor.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ShopInfoHeaderViewHolder_ViewBinding implements Unbinder {
  private ShopInfoHeaderViewHolder target;

  /**
   * Kept only for unbind, because the listener attached to this view captures the holder.
   */
  private View button_phone_appView;

  private View shopInfoTextView;

  private View button_map_appView;

  private View button_shareView;

  public ShopInfoHeaderViewHolder_ViewBinding(final ShopInfoHeaderViewHolder holder,
      View source) {
    this.target = holder;

    holder.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", NotoSansTextView.class);
    holder.home_shop_image = Utils.findRequiredViewAsType(source, R.id.home_shop_image, "field 'home_shop_image'", ImageView.class);
    holder.imanage_index = Utils.findRequiredViewAsType(source, R.id.imanage_index, "field 'imanage_index'", ImageView.class);
    holder.shop_genre = Utils.findRequiredViewAsType(source, R.id.shop_genre, "field 'shop_genre'", NotoSansTextView.class);
    holder.shop_new_text = Utils.findRequiredViewAsType(source, R.id.shop_new_text, "field 'shop_new_text'", NotoSansTextView.class);
    holder.units_machine = Utils.findRequiredViewAsType(source, R.id.units_machine, "field 'units_machine'", NotoSansTextView.class);
    holder.constraintLayout3 = Utils.findRequiredViewAsType(source, R.id.constraintLayout3, "field 'constraintLayout3'", ConstraintLayout.class);
    holder.newShopiconLayout = Utils.findRequiredViewAsType(source, R.id.newShopiconLayout, "field 'newShopiconLayout'", ConstraintLayout.class);
    View view;
    // One lookup serves both the field and the handler, which is why the failure message names
    // both.
    view = Utils.findRequiredView(source, R.id.button_phone_app, "field 'button_phone_app' and method 'onClickPhoneApp'");
    // castView checks that the view is an ExtendedFloatingActionButton; any other widget type
    // makes binding fail here.
    holder.button_phone_app = Utils.castView(view, R.id.button_phone_app, "field 'button_phone_app'", ExtendedFloatingActionButton.class);
    button_phone_appView = view;
    // Debounced listener: repeat taps before the first is handled do not call onClickPhoneApp
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      
      public void doClick(View source) {
        holder.onClickPhoneApp();
      }
    });
    holder.about_shop_app_layout = Utils.findRequiredViewAsType(source, R.id.about_shop_app_layout, "field 'about_shop_app_layout'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.shopInfoText, "field 'shopInfoText' and method 'onClickShopInfo'");
    holder.shopInfoText = Utils.castView(view, R.id.shopInfoText, "field 'shopInfoText'", NotoSansTextView.class);
    shopInfoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      
      public void doClick(View source) {
        holder.onClickShopInfo();
      }
    });
    // Only the click is bound here; the holder gets no reference to the map button itself.
    view = Utils.findRequiredView(source, R.id.button_map_app, "method 'onClickMapApp'");
    button_map_appView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        holder.onClickMapApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onClickShareApp'");
    button_shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        holder.onClickShareApp();
      }
    });
  }

  @Override
  
  public void unbind() {
    ShopInfoHeaderViewHolder holder = this.target;
    // The bound state lives in target, so a null value means unbind already ran and a second call
    // throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    holder.shopName = null;
    holder.home_shop_image = null;
    holder.imanage_index = null;
    holder.shop_genre = null;
    holder.shop_new_text = null;
    holder.units_machine = null;
    holder.constraintLayout3 = null;
    holder.newShopiconLayout = null;
    holder.button_phone_app = null;
    holder.about_shop_app_layout = null;
    holder.shopInfoText = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // unbound holder.
    button_phone_appView.setOnClickListener(null);
    button_phone_appView = null;
    shopInfoTextView.setOnClickListener(null);
    shopInfoTextView = null;
    button_map_appView.setOnClickListener(null);
    button_map_appView = null;
    button_shareView.setOnClickListener(null);
    button_shareView = null;
  }
}
