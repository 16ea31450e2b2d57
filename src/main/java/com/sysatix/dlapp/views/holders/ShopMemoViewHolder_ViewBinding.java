/*
 * Binds a ShopMemoViewHolder's title, memo text and button as required views, failing with
 * IllegalStateException on a missing id. unbind nulls them once and throws if it is called again.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ShopMemoViewHolder_ViewBinding implements Unbinder {
  private ShopMemoViewHolder target;

  public ShopMemoViewHolder_ViewBinding(ShopMemoViewHolder target, View source) {
    this.target = target;

    target.shopMemoTitle = Utils.findRequiredViewAsType(source, R.id.shopMemoTitle, "field 'shopMemoTitle'", NotoSansTextView.class);
    target.shop_memo = Utils.findRequiredViewAsType(source, R.id.shop_memo, "field 'shop_memo'", NotoSansTextView.class);
    // The button is bound as a field only; no click listener is attached here.
    target.shop_memo_button = Utils.findRequiredViewAsType(source, R.id.shop_memo_button, "field 'shop_memo_button'", Button.class);
  }

  @Override
  
  public void unbind() {
    ShopMemoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopMemoTitle = null;
    target.shop_memo = null;
    target.shop_memo_button = null;
  }
}
