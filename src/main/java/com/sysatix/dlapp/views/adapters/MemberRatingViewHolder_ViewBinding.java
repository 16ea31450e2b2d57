/*
 * Binds the seven view fields of a MemberRatingViewHolder from an inflated row and releases them
 * again. The constructor resolves each id under the source view through ButterKnife's Utils, which
 * fails if a view is missing or has the wrong type. unbind clears its own target reference and
 * then nulls the same fields, so a second unbind call throws.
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

public final class MemberRatingViewHolder_ViewBinding implements Unbinder {
  private MemberRatingViewHolder target;

  public MemberRatingViewHolder_ViewBinding(MemberRatingViewHolder target, View source) {
    this.target = target;

    // ranking_number and card_name are read as plain TextView. A layout that puts another view
    // type under these ids fails here rather than at display time.
    target.rankingNumberView = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'rankingNumberView'", TextView.class);
    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingView'", RatingView.class);
    target.zeroOneGameStatsView = Utils.findRequiredViewAsType(source, R.id.zero_one_games_stats, "field 'zeroOneGameStatsView'", TextView.class);
    target.cricketStatsView = Utils.findRequiredViewAsType(source, R.id.cricket_stats, "field 'cricketStatsView'", TextView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.iconArrow, "field 'iconArrow'", ImageView.class);
    target.leaderLabel = Utils.findRequiredViewAsType(source, R.id.leaderLabel, "field 'leaderLabel'", NotoSansTextView.class);
  }

  @Override
  
  public void unbind() {
    MemberRatingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingNumberView = null;
    target.cardNameView = null;
    target.ratingView = null;
    target.zeroOneGameStatsView = null;
    target.cricketStatsView = null;
    target.iconArrow = null;
    target.leaderLabel = null;
  }
}
