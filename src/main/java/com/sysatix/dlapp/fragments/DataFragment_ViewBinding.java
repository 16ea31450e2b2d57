/*
 * Binds the data screen's toolbar, purchase area, game list and calendar views from an inflated
 * layout into a fragment's fields. It registers no click handlers, so unbind only has to clear
 * fields.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.squareup.timessquare.CalendarHeaderView;
import com.squareup.timessquare.CalendarPickerView;

public final class DataFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private DataFragment target;

  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    // Every lookup here is required, so a missing id, or a view of another class, throws
    // IllegalStateException with the quoted field name. Nothing is left half-bound on later use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
    target.dataGameList = Utils.findRequiredViewAsType(source, R.id.dataGameList, "field 'dataGameList'", RecyclerView.class);
    target.calendarHeader = Utils.findRequiredViewAsType(source, R.id.calendar_header_view, "field 'calendarHeader'", CalendarHeaderView.class);
    target.calendarYearView = Utils.findRequiredViewAsType(source, R.id.calendar_year_view, "field 'calendarYearView'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CalendarPickerView.class);
    // Looked up without a class check because the fragment field takes a plain View.
    target.calenderSpace = Utils.findRequiredView(source, R.id.calender_space, "field 'calenderSpace'");
  }

  @Override
  public void unbind() {
    DataFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is destroyed.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.purchaseView = null;
    target.dataGameList = null;
    target.calendarHeader = null;
    target.calendarYearView = null;
    target.calendar = null;
    target.calenderSpace = null;
  }
}
