package com.sysatix.dlapp.fragments;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

/**
 * Binds the AccountFragment views and click handlers that its @BindView and @OnClick annotations name;
 * every lookup is required. Calling unbind a second time throws.
 */
public final class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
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
