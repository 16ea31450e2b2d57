/*
 * Binds a RangeDataFragment to its layout by storing the toolbar, the title and a RecyclerView in
 * the fragment's fields; unbind nulls the three fields and throws if it was already called.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class RangeDataFragment_ViewBinding implements Unbinder {
  private RangeDataFragment fragment;

  public RangeDataFragment_ViewBinding(RangeDataFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // The field and the id differ here: rangeList is filled from R.id.rangeListData, so renaming
    // that id in the layout must be mirrored in this lookup.
    fragment.rangeList = Utils.findRequiredViewAsType(source, R.id.rangeListData, "field 'rangeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RangeDataFragment fragment = this.fragment;
    // The cleared fragment reference marks the binding as used, so a repeat unbind fails here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.rangeList = null;
  }
}
