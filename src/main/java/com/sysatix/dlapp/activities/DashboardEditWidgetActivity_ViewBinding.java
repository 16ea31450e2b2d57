/*
 * Looks up four views of the edit-widget screen by resource id and stores them in the
 * DashboardEditWidgetActivity's fields; unbind nulls them again and may be called only once. No
 * listeners are installed, so nothing else needs undoing.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class DashboardEditWidgetActivity_ViewBinding implements Unbinder {
  private DashboardEditWidgetActivity activity;

  /**
   * Each lookup throws if the id is absent or the view has the wrong type, so the activity's
   * layout must be set before this runs.
   */
  public DashboardEditWidgetActivity_ViewBinding(DashboardEditWidgetActivity target, View source) {
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editWidgetList = Utils.findRequiredViewAsType(source, R.id.editWidgetList, "field 'editWidgetList'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    DashboardEditWidgetActivity target = this.activity;
    // A repeated unbind throws here because the first call already nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.editWidgetList = null;
    target.emptyTextView = null;
    target.toolbarTitle = null;
  }
}
