/*
 * Binds UpgradeFragment's three CircleImageView ripple views and its DinTextView progress label by
 * id in the constructor; unbind nulls all four fields.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UpgradeFragment_ViewBinding implements Unbinder {
  private UpgradeFragment target;

  public UpgradeFragment_ViewBinding(UpgradeFragment target, View source) {
    this.target = target;

    // Each ripple view must be a CircleImageView from the hdodenhof library; a view of another
    // type fails the bind.
    target.loadRippleFirst = Utils.findRequiredViewAsType(source, R.id.loadRippleFirst, "field 'loadRippleFirst'", CircleImageView.class);
    target.loadRippleSecond = Utils.findRequiredViewAsType(source, R.id.loadRippleSecond, "field 'loadRippleSecond'", CircleImageView.class);
    target.loadRippleThird = Utils.findRequiredViewAsType(source, R.id.loadRippleThird, "field 'loadRippleThird'", CircleImageView.class);
    // progressRate must be the app's DinTextView, not a plain TextView.
    target.progressRate = Utils.findRequiredViewAsType(source, R.id.progressRate, "field 'progressRate'", DinTextView.class);
  }

  @Override
  public void unbind() {
    UpgradeFragment target = this.target;
    // Calling unbind again after the target has been cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadRippleFirst = null;
    target.loadRippleSecond = null;
    target.loadRippleThird = null;
    target.progressRate = null;
  }
}
