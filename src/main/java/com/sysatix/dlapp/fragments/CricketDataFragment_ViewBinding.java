/*
 * Binds a CricketDataFragment's toolbar, toolbar title and report RecyclerView into the fragment,
 * with no listeners, and clears them in unbind, which may run only once.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class CricketDataFragment_ViewBinding implements Unbinder {
  private CricketDataFragment target;

  public CricketDataFragment_ViewBinding(CricketDataFragment target, View source) {
    this.target = target;

    // Optional lookups: a missing id leaves the field null instead of throwing, so the fragment
    // has to null-check these fields. A view of the wrong type still throws.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.cricketReportList = Utils.findOptionalViewAsType(source, R.id.cricketReportList, "field 'cricketReportList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CricketDataFragment target = this.target;
    // Throws on a second call; the fields were already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.cricketReportList = null;
  }
}
