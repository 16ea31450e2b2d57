/*
 * Binds a day-data screen's toolbar, title, refresh layout and list into a fragment, and tolerates
 * layouts that lack any of them.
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

public final class DayDataFragment_ViewBinding implements Unbinder {
  private DayDataFragment target;

  public DayDataFragment_ViewBinding(DayDataFragment target, View source) {
    this.target = target;

    // Optional lookups return null when the id is absent from the layout, so each of these fields
    // may be null and the fragment must check before use. A view of the wrong class still throws.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.daydata_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", NotoSansTextView.class);
    target.mRefresh = Utils.findOptionalViewAsType(source, R.id.daydata_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mListView = Utils.findOptionalViewAsType(source, R.id.daydata_list_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DayDataFragment target = this.target;
    // Throws on a second call, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRefresh = null;
    target.mListView = null;
  }
}
