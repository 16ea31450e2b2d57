/*
 * Binds a PracticeDataFragment to its layout: the constructor finds the toolbar, the title text
 * view and the practice report RecyclerView by id and stores them in the fragment, and unbind
 * nulls them again.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PracticeDataFragment_ViewBinding implements Unbinder {
  private PracticeDataFragment fragment;

  /**
   * A missing id or a wrong view class raises IllegalStateException here, at bind time.
   */
  public PracticeDataFragment_ViewBinding(PracticeDataFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    fragment.practiceReportList = Utils.findRequiredViewAsType(source, R.id.practiceReportList, "field 'practiceReportList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PracticeDataFragment fragment = this.fragment;
    // Guards against a second unbind, since the fragment reference doubles as the bound/unbound
    // flag.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbar = null;
    fragment.toolbarTitle = null;
    fragment.practiceReportList = null;
  }
}
