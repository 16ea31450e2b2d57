/*
 * Binds a FeatureViewHolder by finding a NotoSansTextView title, a DinTextView text and a lock
 * ImageView under source, all as required lookups, and storing them on the holder; unbind nulls
 * the three fields.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FeatureViewHolder_ViewBinding implements Unbinder {
  private FeatureViewHolder target;

  public FeatureViewHolder_ViewBinding(FeatureViewHolder target, View source) {
    this.target = target;

    target.featureTitle = Utils.findRequiredViewAsType(source, R.id.featureTitle, "field 'featureTitle'", NotoSansTextView.class);
    target.featureText = Utils.findRequiredViewAsType(source, R.id.featureText, "field 'featureText'", DinTextView.class);
    target.shopSearchLockIcon = Utils.findRequiredViewAsType(source, R.id.shopSearchLockIcon, "field 'shopSearchLockIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeatureViewHolder target = this.target;
    // target is nulled before the holder fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureTitle = null;
    target.featureText = null;
    target.shopSearchLockIcon = null;
  }
}
