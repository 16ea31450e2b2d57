/*
 * Binds a RestoreBackupUpgradeFragment to its layout by storing three CircleImageView widgets and
 * a DinTextView for the progress rate in the fragment's fields; unbind nulls them again. No click
 * listeners are set here.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RestoreBackupUpgradeFragment_ViewBinding implements Unbinder {
  private RestoreBackupUpgradeFragment fragment;

  /**
   * Each of the four ids must exist in source with the expected class, or IllegalStateException is
   * thrown before the fragment can use them.
   */
  public RestoreBackupUpgradeFragment_ViewBinding(RestoreBackupUpgradeFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.loadRippleFirst = Utils.findRequiredViewAsType(source, R.id.loadRippleFirst, "field 'loadRippleFirst'", CircleImageView.class);
    fragment.loadRippleSecond = Utils.findRequiredViewAsType(source, R.id.loadRippleSecond, "field 'loadRippleSecond'", CircleImageView.class);
    fragment.loadRippleThird = Utils.findRequiredViewAsType(source, R.id.loadRippleThird, "field 'loadRippleThird'", CircleImageView.class);
    fragment.progressRate = Utils.findRequiredViewAsType(source, R.id.progressRate, "field 'progressRate'", DinTextView.class);
  }

  @Override
  public void unbind() {
    RestoreBackupUpgradeFragment fragment = this.fragment;
    // Unbinding twice throws, since the cleared fragment reference marks the binding as used.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.loadRippleFirst = null;
    fragment.loadRippleSecond = null;
    fragment.loadRippleThird = null;
    fragment.progressRate = null;
  }
}
