/*
 * Binds HomeShopFragment to its layout. The constructor stores the toolbar, the title, the
 * homeShopInformation list, the emptyHomeShopLayout container and a swipe-refresh view in the
 * fragment's fields, and unbind nulls all five. Nothing here sets listeners, and a second unbind
 * throws IllegalStateException.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class HomeShopFragment_ViewBinding implements Unbinder {
  private HomeShopFragment target;

  public HomeShopFragment_ViewBinding(HomeShopFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // The field name shopInformation differs from the id homeShopInformation; only the id has to
    // match the layout.
    target.shopInformation = Utils.findRequiredViewAsType(source, R.id.homeShopInformation, "field 'shopInformation'", RecyclerView.class);
    target.emptyHomeShopLayout = Utils.findRequiredViewAsType(source, R.id.emptyHomeShopLayout, "field 'emptyHomeShopLayout'", ConstraintLayout.class);
    // The quoted string names the field mRefresh for error messages, while the lookup itself uses
    // the homeshop_refresh id.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.homeshop_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.shopInformation = null;
    target.emptyHomeShopLayout = null;
    target.mRefresh = null;
  }
}
