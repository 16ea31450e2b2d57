package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

/**
 * Binds the drawer's card list (account_layout) as a required lookup, as the fragment's @BindView
 * names it. No listeners are attached, so unbind only nulls the field, and a repeated call throws.
 */
public final class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.accountView = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountView = null;
  }
}
