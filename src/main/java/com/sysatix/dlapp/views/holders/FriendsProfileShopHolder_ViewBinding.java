/*
 * Binds a FriendsProfileShopHolder by storing its required LinearLayout container, found under the
 * daydata_section_item_container id, in mContainer; unbind nulls it.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class FriendsProfileShopHolder_ViewBinding implements Unbinder {
  private FriendsProfileShopHolder target;

  public FriendsProfileShopHolder_ViewBinding(FriendsProfileShopHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a LinearLayout, makes the constructor throw
    // IllegalStateException.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.daydata_section_item_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendsProfileShopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
