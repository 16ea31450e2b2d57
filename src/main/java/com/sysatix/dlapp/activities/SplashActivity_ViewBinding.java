/*
 * Binds four views from a source view into a SplashActivity's fields when constructed and clears
 * them on unbind. Each lookup is by id with a cast to the expected widget type. unbind works only
 * once, because it drops the stored target.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loadingContainer, "field 'loadingContainer'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
    target.updateContainer = Utils.findRequiredViewAsType(source, R.id.updateContainer, "field 'updateContainer'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.loadingContainer = null;
    target.loadingProgress = null;
    target.updateContainer = null;
    target.logo = null;
  }
}
