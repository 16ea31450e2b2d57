/*
 * Fills a LastPlayDayViewHolder's five view fields from the source view by id on construction.
 * unbind() nulls them all again and may run only once per binding.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class LastPlayDayViewHolder_ViewBinding implements Unbinder {
  private LastPlayDayViewHolder target;

  public LastPlayDayViewHolder_ViewBinding(LastPlayDayViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, throws at construction,
    // so each layout used with this holder must carry all five views.
    target.featureTitle = Utils.findRequiredViewAsType(source, R.id.featureTitle, "field 'featureTitle'", NotoSansTextView.class);
    target.lastPlayDateBlock = Utils.findRequiredViewAsType(source, R.id.lastPlayDateBlock, "field 'lastPlayDateBlock'", LinearLayout.class);
    target.noValueText = Utils.findRequiredViewAsType(source, R.id.noValueText, "field 'noValueText'", DinTextView.class);
    // The field name and the layout id differ here: lastPlayText is bound to lastPlayDateText.
    target.lastPlayText = Utils.findRequiredViewAsType(source, R.id.lastPlayDateText, "field 'lastPlayText'", NotoSansTextView.class);
    target.shopSearchLockIcon = Utils.findRequiredViewAsType(source, R.id.shopSearchLockIcon, "field 'shopSearchLockIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LastPlayDayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureTitle = null;
    target.lastPlayDateBlock = null;
    target.noValueText = null;
    target.lastPlayText = null;
    target.shopSearchLockIcon = null;
  }
}
