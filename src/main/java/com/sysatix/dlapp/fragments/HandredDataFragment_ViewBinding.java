/*
 * Binds HandredDataFragment to its layout. The constructor stores the toolbar, title,
 * swipe-refresh container and RecyclerView in the fragment's fields, and unbind nulls them again.
 * No listeners are attached here, so unbinding only drops view references.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class HandredDataFragment_ViewBinding implements Unbinder {
  private HandredDataFragment target;

  public HandredDataFragment_ViewBinding(HandredDataFragment target, View source) {
    this.target = target;

    // Unlike the other bindings shown, these ids carry a handreddata_ prefix; the layout must
    // declare exactly these names or the lookup throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.handreddata_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.handreddata_toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.handreddata_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.handreddata_list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HandredDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.refresh = null;
    target.listView = null;
  }
}
