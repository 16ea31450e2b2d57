/*
 * Finds an account row's views in an item view, stores them in the view holder, and routes taps on
 * the row's main layout to the holder's onClickAccount. The main layout view is also kept in this
 * binder, so unbind can detach the click listener that captures the holder. Every listed id must
 * exist with the stated type.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

/**
 * アカウントリスト用ビューホルダーのビューバインダークラス。
 */
public final class AccountViewViewHolder_ViewBinding implements Unbinder {
  private AccountViewViewHolder target;
  private View mainLayoutView;

  public AccountViewViewHolder_ViewBinding(AccountViewViewHolder target, View source) {
    this.target = target;
    // One lookup serves both the field and the click handler. castView then checks the type, so a
    // wrong layout fails here rather than on first use.
    View view = Utils.findRequiredView(source, R.id.item_account_main_layout, "field 'mainLayout' and method 'onClickAccount'");
    target.mainLayout = Utils.<ConstraintLayout>castView(view, R.id.item_account_main_layout, "field 'mainLayout'", ConstraintLayout.class);
    this.mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccount();
      }
    });
    target.accountNameView = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.account_name, "field 'accountNameView'", NotoSansTextView.class);
    target.ratingView = Utils.<RatingView>findRequiredViewAsType(source, R.id.rating, "field 'ratingView'", RatingView.class);
    target.selectedView = Utils.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
    target.cardStatusView = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.card_status, "field 'cardStatusView'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    AccountViewViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mainLayout = null;
      target.accountNameView = null;
      target.ratingView = null;
      target.selectedView = null;
      target.cardStatusView = null;
      // Removing the listener means the row view no longer references the holder through the
      // anonymous listener.
      this.mainLayoutView.setOnClickListener(null);
      this.mainLayoutView = null;
    }
  }
}
