/*
 * Binds the activity's required root layout into its aboutContainer field on construction;
 * unbind() clears that field, and a second unbind() call throws because target is already null.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Construction fails with an exception naming this field if activity_about is absent or not a
    // RelativeLayout.
    target.aboutContainer = Utils.findRequiredViewAsType(source, R.id.activity_about, "field 'aboutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutContainer = null;
  }
}
