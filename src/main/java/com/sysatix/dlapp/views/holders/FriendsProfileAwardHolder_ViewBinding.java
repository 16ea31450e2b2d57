/*
 * Binds a FriendsProfileAwardHolder by storing a required LinearLayout container and an awards
 * text view on the holder; unbind nulls both fields.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FriendsProfileAwardHolder_ViewBinding implements Unbinder {
  private FriendsProfileAwardHolder target;

  public FriendsProfileAwardHolder_ViewBinding(FriendsProfileAwardHolder target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.daydata_section_item_container, "field 'mContainer'", LinearLayout.class);
    // The id awardsTest feeds the field awardsText. The quoted string in a lookup error names the
    // field, not the id, and a missing id makes this required lookup throw.
    target.awardsText = Utils.findRequiredViewAsType(source, R.id.awardsTest, "field 'awardsText'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    FriendsProfileAwardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.awardsText = null;
  }
}
