/*
 * Binds a FixRatingHolder by storing the optional fixRating RatingView on the holder; unbind
 * clears it.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.widgets.RatingView;

public final class FixRatingHolder_ViewBinding implements Unbinder {
  private FixRatingHolder target;

  public FixRatingHolder_ViewBinding(FixRatingHolder target, View source) {
    this.target = target;

    // This is an optional lookup: the field stays null, with no exception, when the layout has no
    // fixRating id.
    target.fixRating = Utils.findOptionalViewAsType(source, R.id.fixRating, "field 'fixRating'", RatingView.class);
  }

  @Override
  public void unbind() {
    FixRatingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixRating = null;
  }
}
