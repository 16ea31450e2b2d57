/*
 * Copies view references from an inflated row into the fields of a RatingViewHolder, and later
 * clears them. The constructor does every lookup at once against the given source view, and unbind
 * releases them all. The two calls must be paired: unbind works once per binding, and a second
 * call throws. Every lookup is optional, so a layout that lacks an id leaves that field null
 * instead of failing.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

public final class RatingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RatingViewHolder target;

  public RatingViewHolder_ViewBinding(RatingViewHolder target, View source) {
    this.target = target;

    // The quoted description appears only in the exception raised when the found view has the
    // wrong type. A missing id yields null.
    target.headerTextView = Utils.findOptionalViewAsType(source, R.id.daydata_section_header, "field 'headerTextView'", TextView.class);
    target.ratingTextView = Utils.findOptionalViewAsType(source, R.id.daydata_rating_text_view, "field 'ratingTextView'", TextView.class);
    target.medalImageView = Utils.findOptionalViewAsType(source, R.id.daydata_rating_medal_image, "field 'medalImageView'", ImageView.class);
    target.medalTextView = Utils.findOptionalViewAsType(source, R.id.daydata_rating_medal_text, "field 'medalTextView'", TextView.class);
    target.ratingDiffView = Utils.findOptionalViewAsType(source, R.id.daydata_before_rating, "field 'ratingDiffView'", DinTextView.class);
    target.ratingDiffTextView = Utils.findOptionalViewAsType(source, R.id.daydata_before_rating_text, "field 'ratingDiffTextView'", NotoSansTextView.class);
    target.fixRating = Utils.findOptionalViewAsType(source, R.id.fixRating, "field 'fixRating'", RatingView.class);
    // Plain findViewById, so there is no type check: any View with this id is accepted, and a
    // missing id gives null.
    target.lineView = source.findViewById(R.id.daydata_view);
    target.ratingView = Utils.findOptionalViewAsType(source, R.id.daydata_rating_layout, "field 'ratingView'", ConstraintLayout.class);
    target.gameRatingView = Utils.findOptionalViewAsType(source, R.id.daydata_game_rating_layout, "field 'gameRatingView'", ConstraintLayout.class);
    target.fixRatingLockView = Utils.findOptionalViewAsType(source, R.id.fixRatingLock, "field 'fixRatingLockView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RatingViewHolder target = this.target;
    // Fails fast on a second unbind instead of touching a holder whose fields were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.ratingTextView = null;
    target.medalImageView = null;
    target.medalTextView = null;
    target.ratingDiffView = null;
    target.ratingDiffTextView = null;
    target.fixRating = null;
    target.lineView = null;
    target.ratingView = null;
    target.gameRatingView = null;
    target.fixRatingLockView = null;
  }
}
