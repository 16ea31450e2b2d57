/*
 * Binds the six view fields of a MemberScoreViewHolder, including the score text and RatingView,
 * from a row view, and releases them in unbind. Each lookup requires the id to exist under the
 * source view with the expected type. A layout change that drops or retypes one of these ids
 * therefore breaks construction.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

public final class MemberScoreViewHolder_ViewBinding implements Unbinder {
  private MemberScoreViewHolder target;

  public MemberScoreViewHolder_ViewBinding(MemberScoreViewHolder target, View source) {
    this.target = target;

    target.rankingNumberView = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'rankingNumberView'", TextView.class);
    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreView'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingView'", RatingView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.iconArrow, "field 'iconArrow'", ImageView.class);
    target.leaderLabel = Utils.findRequiredViewAsType(source, R.id.leaderLabel, "field 'leaderLabel'", NotoSansTextView.class);
  }

  @Override
  
  public void unbind() {
    MemberScoreViewHolder target = this.target;
    // The target reference doubles as the bound flag. It is nulled before the fields, so calling
    // unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingNumberView = null;
    target.cardNameView = null;
    target.scoreView = null;
    target.ratingView = null;
    target.iconArrow = null;
    target.leaderLabel = null;
  }
}
