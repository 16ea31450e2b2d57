/*
 * Binds a DashboardWidgetHolder to its row layout by finding a category text, a widget text, a
 * CheckBox and a sort image under source and storing them on the holder; unbind nulls the same
 * four fields.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class DashboardWidgetHolder_ViewBinding implements Unbinder {
  private DashboardWidgetHolder target;

  public DashboardWidgetHolder_ViewBinding(DashboardWidgetHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a layout that is missing any of these ids, or that holds a view
    // of another type there, makes the constructor throw IllegalStateException.
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.categoryText, "field 'categoryText'", TextView.class);
    target.widgetText = Utils.findRequiredViewAsType(source, R.id.widgetText, "field 'widgetText'", TextView.class);
    target.widgetCheckbox = Utils.findRequiredViewAsType(source, R.id.widgetCheckbox, "field 'widgetCheckbox'", CheckBox.class);
    target.widgetSortImage = Utils.findRequiredViewAsType(source, R.id.widgetSortImage, "field 'widgetSortImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardWidgetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryText = null;
    target.widgetText = null;
    target.widgetCheckbox = null;
    target.widgetSortImage = null;
  }
}
