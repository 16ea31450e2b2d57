/*
 * Binds ZeroOneDataFragment's toolbar, title and report RecyclerView with optional lookups. A
 * layout that lacks any of them leaves that field null instead of failing. unbind nulls all three
 * fields.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ZeroOneDataFragment_ViewBinding implements Unbinder {
  private ZeroOneDataFragment target;

  public ZeroOneDataFragment_ViewBinding(ZeroOneDataFragment target, View source) {
    this.target = target;

    // The optional lookup returns null when the id is absent, so the fragment must handle a null
    // toolbar, title or list.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.zeroOneReportList = Utils.findOptionalViewAsType(source, R.id.zeroOneReportList, "field 'zeroOneReportList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZeroOneDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null is safe here even if they were never found.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.zeroOneReportList = null;
  }
}
