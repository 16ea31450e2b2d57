/*
 * Binds an EventBannerViewHolder by storing the bannerItem ConstraintLayout as entireView and the
 * bannerImage ImageView on the holder, both as required lookups; unbind clears them and fails if
 * it is called twice.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class EventBannerViewHolder_ViewBinding implements Unbinder {
  private EventBannerViewHolder target;

  public EventBannerViewHolder_ViewBinding(EventBannerViewHolder target, View source) {
    this.target = target;

    // The field name differs from the id, and the quoted text names the field in any lookup error.
    target.entireView = Utils.findRequiredViewAsType(source, R.id.bannerItem, "field 'entireView'", ConstraintLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entireView = null;
    target.imageView = null;
  }
}
