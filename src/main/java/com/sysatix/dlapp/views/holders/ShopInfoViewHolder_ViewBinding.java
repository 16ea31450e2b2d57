/*
 * Binds a ShopInfoViewHolder's comment, picture, staff, option, event and address views, with a
 * divider line view after each of the first four. Picture, staff, option and event are clickable:
 * each found view is cast into its holder field and given a debounced listener that calls the
 * matching holder method. All lookups are required and run in the order written, so binding stops
 * at the first missing id. unbind nulls the holder fields, then detaches the four listeners.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ShopInfoViewHolder_ViewBinding implements Unbinder {
  private ShopInfoViewHolder target;

  /**
   * These clickable views are remembered so unbind can detach their listeners, each of which
   * captures the holder.
   */
  private View shopPictureView;

  private View shopStaffView;

  private View shopOptionView;

  private View shopEventView;

  public ShopInfoViewHolder_ViewBinding(final ShopInfoViewHolder holder,
      View source) {
    this.target = holder;

    holder.shopComment = Utils.findRequiredViewAsType(source, R.id.shop_comment, "field 'shopComment'", NotoSansTextView.class);
    // Divider lines are plain View fields, so their widget type is not checked.
    holder.shopCommentLine = Utils.findRequiredView(source, R.id.shop_comment_line, "field 'shopCommentLine'");
    View view;
    // The shop_picture id resolves to both the shopPicture field and the onClickShopPicture
    // handler.
    view = Utils.findRequiredView(source, R.id.shop_picture, "field 'shopPicture' and method 'onClickShopPicture'");
    holder.shopPicture = Utils.castView(view, R.id.shop_picture, "field 'shopPicture'", NotoSansTextView.class);
    shopPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      
      public void doClick(View source) {
        holder.onClickShopPicture();
      }
    });
    holder.shopPictureLine = Utils.findRequiredView(source, R.id.shop_picture_line, "field 'shopPictureLine'");
    view = Utils.findRequiredView(source, R.id.shop_staff, "field 'shopStaff' and method 'onClickShopStaff'");
    holder.shopStaff = Utils.castView(view, R.id.shop_staff, "field 'shopStaff'", NotoSansTextView.class);
    shopStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      
      public void doClick(View source) {
        holder.onClickShopStaff();
      }
    });
    holder.shopStaffLine = Utils.findRequiredView(source, R.id.shop_staff_line, "field 'shopStaffLine'");
    view = Utils.findRequiredView(source, R.id.shop_option, "field 'shopOption' and method 'onClickShopOption'");
    holder.shopOption = Utils.castView(view, R.id.shop_option, "field 'shopOption'", NotoSansTextView.class);
    shopOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      
      public void doClick(View source) {
        holder.onClickShopOption();
      }
    });
    holder.shopOptionLine = Utils.findRequiredView(source, R.id.shop_option_line, "field 'shopOptionLine'");
    // The event field is bound from the shop_event_detail id, whose name differs from the field's.
    view = Utils.findRequiredView(source, R.id.shop_event_detail, "field 'shopEvent' and method 'onClickShopEvent'");
    holder.shopEvent = Utils.castView(view, R.id.shop_event_detail, "field 'shopEvent'", NotoSansTextView.class);
    shopEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      
      public void doClick(View source) {
        holder.onClickShopEvent();
      }
    });
    // The address views are display only: no listener is attached to them and none is removed in
    // unbind.
    holder.shopAddressCell = Utils.findRequiredViewAsType(source, R.id.shop_address_cell, "field 'shopAddressCell'", LinearLayout.class);
    holder.labelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'labelAddress'", NotoSansTextView.class);
    holder.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", NotoSansTextView.class);
  }

  @Override
  
  public void unbind() {
    ShopInfoViewHolder holder = this.target;
    // A second unbind throws because the first one set target to null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    holder.shopComment = null;
    holder.shopCommentLine = null;
    holder.shopPicture = null;
    holder.shopPictureLine = null;
    holder.shopStaff = null;
    holder.shopStaffLine = null;
    holder.shopOption = null;
    holder.shopOptionLine = null;
    holder.shopEvent = null;
    holder.shopAddressCell = null;
    holder.labelAddress = null;
    holder.shopAddress = null;

    // Listeners are cleared after the fields, so a reused view no longer invokes handlers on a
    // holder that has lost its views.
    shopPictureView.setOnClickListener(null);
    shopPictureView = null;
    shopStaffView.setOnClickListener(null);
    shopStaffView = null;
    shopOptionView.setOnClickListener(null);
    shopOptionView = null;
    shopEventView.setOnClickListener(null);
    shopEventView = null;
  }
}
