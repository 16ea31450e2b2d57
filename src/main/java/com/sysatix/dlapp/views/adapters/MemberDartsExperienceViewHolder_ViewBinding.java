/*
 * Binds a member row showing ranking number, card name, darts experience, a RatingView, an arrow
 * icon and a leader label into a MemberDartsExperienceViewHolder, and nulls all six in unbind.
 * Lookups are typed, so the rating id must resolve to a RatingView and the leader label to a
 * NotoSansTextView. No listeners are set.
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

public final class MemberDartsExperienceViewHolder_ViewBinding implements Unbinder {
  private MemberDartsExperienceViewHolder target;

  public MemberDartsExperienceViewHolder_ViewBinding(MemberDartsExperienceViewHolder target,
      View source) {
    this.target = target;

    target.rankingNumberView = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'rankingNumberView'", TextView.class);
    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", TextView.class);
    target.dartsExperienceView = Utils.findRequiredViewAsType(source, R.id.darts_experience, "field 'dartsExperienceView'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingView'", RatingView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.iconArrow, "field 'iconArrow'", ImageView.class);
    target.leaderLabel = Utils.findRequiredViewAsType(source, R.id.leaderLabel, "field 'leaderLabel'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    MemberDartsExperienceViewHolder target = this.target;
    // Throws if unbind already ran, because target was nulled on that first call before the fields
    // were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingNumberView = null;
    target.cardNameView = null;
    target.dartsExperienceView = null;
    target.ratingView = null;
    target.iconArrow = null;
    target.leaderLabel = null;
  }
}
