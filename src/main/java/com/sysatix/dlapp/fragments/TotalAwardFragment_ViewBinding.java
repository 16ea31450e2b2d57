/*
 * Binds TotalAwardFragment's toolbar, title, scroll container, type list, separator, table header,
 * table background and table RecyclerView by id in the constructor; unbind nulls all eight. No
 * click handlers are attached, so unbind keeps no views of its own.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class TotalAwardFragment_ViewBinding implements Unbinder {
  private TotalAwardFragment target;

  public TotalAwardFragment_ViewBinding(TotalAwardFragment target, View source) {
    this.target = target;

    // The toolbar uses the screen-specific id total_award_toolbar, not the shared toolbar id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.total_award_toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.total_award_container, "field 'mContainer'", NestedScrollView.class);
    target.mTypeListView = Utils.findRequiredViewAsType(source, R.id.total_award_type_list_view, "field 'mTypeListView'", LinearLayout.class);
    // Looked up without a type, so any View is accepted for the separator.
    target.mVerticalSeparator = Utils.findRequiredView(source, R.id.total_award_vertical_separator, "field 'mVerticalSeparator'");
    // mYearView is bound to the table-header id total_award_table_header.
    target.mYearView = Utils.findRequiredViewAsType(source, R.id.total_award_table_header, "field 'mYearView'", RelativeLayout.class);
    target.mTableBackgroundView = Utils.findRequiredViewAsType(source, R.id.total_award_table_background_view, "field 'mTableBackgroundView'", LinearLayout.class);
    target.mTableView = Utils.findRequiredViewAsType(source, R.id.total_award_table_view, "field 'mTableView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TotalAwardFragment target = this.target;
    // A second unbind call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.toolbarTitle = null;
    target.mContainer = null;
    target.mTypeListView = null;
    target.mVerticalSeparator = null;
    target.mYearView = null;
    target.mTableBackgroundView = null;
    target.mTableView = null;
  }
}
