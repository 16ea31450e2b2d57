/*
 * ButterKnife binding that fills TwoLinesTextView's name and value fields from the given root on
 * construction and clears them on unbind.
 */
package com.sysatix.dlapp.views.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class TwoLinesTextView_ViewBinding implements Unbinder {
  private TwoLinesTextView target;

  public TwoLinesTextView_ViewBinding(TwoLinesTextView target, View view) {
    this.target = target;

    target.settingName = Utils.findRequiredViewAsType(view, R.id.setting_name, "field 'settingName'", NotoSansTextView.class);
    target.settingValue = Utils.findRequiredViewAsType(view, R.id.setting_value, "field 'settingValue'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    TwoLinesTextView target = this.target;
    // The first unbind nulls the stored target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingName = null;
    target.settingValue = null;
  }
}
