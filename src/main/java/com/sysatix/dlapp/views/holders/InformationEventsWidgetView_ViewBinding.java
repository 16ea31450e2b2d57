/*
 * Binds four required views of the event widget layout to InformationEventsWidgetView's fields,
 * and nulls them on unbind. A missing or wrongly typed ID throws during construction.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.RecyclerPagerView;

public final class InformationEventsWidgetView_ViewBinding implements Unbinder {
  private InformationEventsWidgetView target;

  public InformationEventsWidgetView_ViewBinding(InformationEventsWidgetView target, View source) {
    this.target = target;

    // The field background is read from R.id.cardBG, so the layout must keep that ID.
    target.background = Utils.findRequiredViewAsType(source, R.id.cardBG, "field 'background'", ConstraintLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ConstraintLayout.class);
    // recyclerView comes from R.id.eventBannerView. The indicator on the next line is only
    // assigned here and is not connected to the list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.eventBannerView, "field 'recyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", RecyclerPagerView.class);
  }

  @Override
  public void unbind() {
    InformationEventsWidgetView target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.errorView = null;
    target.recyclerView = null;
    target.mIndicator = null;
  }
}
