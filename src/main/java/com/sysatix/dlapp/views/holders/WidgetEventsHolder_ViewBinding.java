/*
 * Binds the seven views of an events widget card into a WidgetEventsHolder: an add-widget
 * container with its close button and image, the card background, an error view, the banner
 * RecyclerView and a RecyclerPagerView indicator. Only fields are assigned and no click handlers
 * are bound. unbind therefore just clears the fields and the target, and throws if they were
 * already cleared.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.RecyclerPagerView;

public final class WidgetEventsHolder_ViewBinding implements Unbinder {
  private WidgetEventsHolder target;

  public WidgetEventsHolder_ViewBinding(WidgetEventsHolder target, View source) {
    this.target = target;

    target.newAddWidgetContainer = Utils.findRequiredViewAsType(source, R.id.newAddWidgetContainer, "field 'newAddWidgetContainer'", ConstraintLayout.class);
    target.addWidgetCloseButton = Utils.findRequiredViewAsType(source, R.id.addWidgetCloseButton, "field 'addWidgetCloseButton'", ImageView.class);
    target.newWidgetImageView = Utils.findRequiredViewAsType(source, R.id.newWidgetImageView, "field 'newWidgetImageView'", ImageView.class);
    // Two lookups have ids that differ from their field names: cardBG fills background, and
    // eventBannerView fills recyclerView.
    target.background = Utils.findRequiredViewAsType(source, R.id.cardBG, "field 'background'", ConstraintLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.eventBannerView, "field 'recyclerView'", RecyclerView.class);
    // The indicator must be a RecyclerPagerView; a layout with another class at R.id.indicator
    // makes this lookup throw IllegalStateException.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", RecyclerPagerView.class);
  }

  @Override
  public void unbind() {
    WidgetEventsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newAddWidgetContainer = null;
    target.addWidgetCloseButton = null;
    target.newWidgetImageView = null;
    target.background = null;
    target.errorView = null;
    target.recyclerView = null;
    target.mIndicator = null;
  }
}
