/*
 * Binds the rank number, card name, last and this month scores, growth arrow, score difference and
 * divider line of a RankingGrowthRateViewHolder from a row view, and unbinds them. All seven
 * lookups throw if the id is missing. unbind throws if the bindings were already cleared.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class RankingGrowthRateViewHolder_ViewBinding implements Unbinder {
  private RankingGrowthRateViewHolder target;

  public RankingGrowthRateViewHolder_ViewBinding(RankingGrowthRateViewHolder target, View source) {
    this.target = target;

    // The ranking_number id fills the field named ratingRankView. The member rating and score rows
    // bind the same id as rankingNumberView.
    target.ratingRankView = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'ratingRankView'", TextView.class);
    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", TextView.class);
    target.lastMonthScoreView = Utils.findRequiredViewAsType(source, R.id.last_month_score, "field 'lastMonthScoreView'", TextView.class);
    target.growthRateArrowView = Utils.findRequiredViewAsType(source, R.id.growth_rate_arrow, "field 'growthRateArrowView'", ImageView.class);
    target.thisMonthScoreView = Utils.findRequiredViewAsType(source, R.id.this_month_score, "field 'thisMonthScoreView'", TextView.class);
    target.diffScoreView = Utils.findRequiredViewAsType(source, R.id.diff_score, "field 'diffScoreView'", TextView.class);
    // dividerLine is taken as a plain View with no type check, so any view class can serve as the
    // divider.
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
  }

  @Override
  
  public void unbind() {
    RankingGrowthRateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingRankView = null;
    target.cardNameView = null;
    target.lastMonthScoreView = null;
    target.growthRateArrowView = null;
    target.thisMonthScoreView = null;
    target.diffScoreView = null;
    target.dividerLine = null;
  }
}
