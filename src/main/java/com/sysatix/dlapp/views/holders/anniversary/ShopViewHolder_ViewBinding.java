/*
 * Binds the single text view of a ShopViewHolder and clears it on unbind. The lookup is required,
 * so a layout without anniversary_shop_text_view fails at construction.
 */
package com.sysatix.dlapp.views.holders.anniversary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ShopViewHolder_ViewBinding implements Unbinder {
  private ShopViewHolder target;

  public ShopViewHolder_ViewBinding(ShopViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.anniversary_shop_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
