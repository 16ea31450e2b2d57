/*
 * Binds the rank number, card name, score text and divider line of a RankingScoreViewHolder from a
 * row view, and nulls them in unbind. The three text fields must be TextViews, and unbind throws
 * if called a second time.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class RankingScoreViewHolder_ViewBinding implements Unbinder {
  private RankingScoreViewHolder target;

  public RankingScoreViewHolder_ViewBinding(RankingScoreViewHolder target, View source) {
    this.target = target;

    target.ratingRankView = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'ratingRankView'", TextView.class);
    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreView'", TextView.class);
    // No type is checked for the divider, so it stays a plain View reference.
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
  }

  @Override
  
  public void unbind() {
    RankingScoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingRankView = null;
    target.cardNameView = null;
    target.scoreView = null;
    target.dividerLine = null;
  }
}
