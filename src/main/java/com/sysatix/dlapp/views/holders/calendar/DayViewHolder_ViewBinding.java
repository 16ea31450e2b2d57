/*
 * Binds the views of one calendar DayViewHolder cell: its container, date and rating text, and
 * four indicator images. unbind nulls all seven fields. Every lookup is required, so a cell layout
 * must contain all seven ids with matching view types, or construction throws.
 */
package com.sysatix.dlapp.views.holders.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class DayViewHolder_ViewBinding implements Unbinder {
  private DayViewHolder target;

  public DayViewHolder_ViewBinding(DayViewHolder target, View source) {
    this.target = target;

    // Typed only as ViewGroup, so any layout container kind under this id is accepted.
    target.container = Utils.findRequiredViewAsType(source, R.id.day_view_container, "field 'container'", ViewGroup.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.ratingTextView = Utils.findRequiredViewAsType(source, R.id.rating_text_view, "field 'ratingTextView'", TextView.class);
    target.ratingImage = Utils.findRequiredViewAsType(source, R.id.ratingImage, "field 'ratingImage'", ImageView.class);
    target.memoImage = Utils.findRequiredViewAsType(source, R.id.memoImage, "field 'memoImage'", ImageView.class);
    target.myDartsImage = Utils.findRequiredViewAsType(source, R.id.myDartsImage, "field 'myDartsImage'", ImageView.class);
    target.settingImage = Utils.findRequiredViewAsType(source, R.id.settingImage, "field 'settingImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DayViewHolder target = this.target;
    // Binding and unbinding are one-way. Once cleared, this object cannot bind or unbind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.dateTextView = null;
    target.ratingTextView = null;
    target.ratingImage = null;
    target.memoImage = null;
    target.myDartsImage = null;
    target.settingImage = null;
  }
}
