/*
 * Binds the five view fields of a NoCardAccountViewViewHolder, an account row with a main layout,
 * account name, RatingView, selection view and card status, and clears them in unbind. Lookups
 * throw if an id is absent or has the wrong type. unbind throws if the bindings were already
 * cleared.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

public final class NoCardAccountViewViewHolder_ViewBinding implements Unbinder {
  private NoCardAccountViewViewHolder target;

  public NoCardAccountViewViewHolder_ViewBinding(NoCardAccountViewViewHolder target,
      View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_account_main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.accountNameView = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountNameView'", NotoSansTextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingView'", RatingView.class);
    // selected_view is looked up without a type check, so any View subclass under that id is
    // accepted.
    target.selectedView = Utils.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
    target.cardStatusView = Utils.findRequiredViewAsType(source, R.id.card_status, "field 'cardStatusView'", NotoSansTextView.class);
  }

  @Override
  
  public void unbind() {
    NoCardAccountViewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.accountNameView = null;
    target.ratingView = null;
    target.selectedView = null;
    target.cardStatusView = null;
  }
}
