/*
 * Binds an OriginViewHolder's date, message, shop and count views, and clears all five on unbind.
 * Every lookup is required, so a layout must contain each id or construction throws
 * IllegalStateException.
 */
package com.sysatix.dlapp.views.holders.anniversary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class OriginViewHolder_ViewBinding implements Unbinder {
  private OriginViewHolder target;

  public OriginViewHolder_ViewBinding(OriginViewHolder target, View source) {
    this.target = target;

    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.origin_date_text_view, "field 'mDateTextView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.origin_message_text_view, "field 'mMessageTextView'", TextView.class);
    // This lookup is untyped, so any View kind is accepted under this id. A missing id still
    // throws.
    target.mShopView = Utils.findRequiredView(source, R.id.origin_shop_view, "field 'mShopView'");
    target.mShopTextView = Utils.findRequiredViewAsType(source, R.id.origin_shop_text_view, "field 'mShopTextView'", TextView.class);
    // Shares the niceCount id with the first-time row, so both layouts use that id for their count
    // view.
    target.niceCountView = Utils.findRequiredViewAsType(source, R.id.niceCount, "field 'niceCountView'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    OriginViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mMessageTextView = null;
    target.mShopView = null;
    target.mShopTextView = null;
    target.niceCountView = null;
  }
}
