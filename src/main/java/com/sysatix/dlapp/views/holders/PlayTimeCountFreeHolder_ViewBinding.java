/*
 * Binds a PlayTimeCountFreeHolder's single label by id and throws at construction if it is missing
 * or not a NotoSansTextView. unbind() nulls the label and may run only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PlayTimeCountFreeHolder_ViewBinding implements Unbinder {
  private PlayTimeCountFreeHolder target;

  public PlayTimeCountFreeHolder_ViewBinding(PlayTimeCountFreeHolder target, View source) {
    this.target = target;

    target.playTimeCountLabel = Utils.findRequiredViewAsType(source, R.id.playTimeCountLabel, "field 'playTimeCountLabel'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    PlayTimeCountFreeHolder target = this.target;
    // The target reference is dropped first, so a later unbind() sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playTimeCountLabel = null;
  }
}
