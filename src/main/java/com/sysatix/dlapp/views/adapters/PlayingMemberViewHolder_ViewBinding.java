/*
 * Binds the eight views of a PlayingMemberViewHolder for one playing member row: card name, leader
 * badge, shop name, result and difference texts for 01 games and cricket, and played time. unbind
 * clears the target and then nulls the same eight fields, so it can run only once per binding.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class PlayingMemberViewHolder_ViewBinding implements Unbinder {
  private PlayingMemberViewHolder target;

  public PlayingMemberViewHolder_ViewBinding(PlayingMemberViewHolder target, View source) {
    this.target = target;

    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", TextView.class);
    target.badgeLeaderView = Utils.findRequiredViewAsType(source, R.id.badge_leader, "field 'badgeLeaderView'", ImageView.class);
    target.shopNameView = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopNameView'", TextView.class);
    target.result01GameView = Utils.findRequiredViewAsType(source, R.id.result_01_game, "field 'result01GameView'", TextView.class);
    // The field names say range while the layout ids say diff. The id diff_01_game fills
    // range01GameView, and likewise diff_cricket fills rangeCricketView.
    target.range01GameView = Utils.findRequiredViewAsType(source, R.id.diff_01_game, "field 'range01GameView'", TextView.class);
    target.resultCricketView = Utils.findRequiredViewAsType(source, R.id.result_cricket, "field 'resultCricketView'", TextView.class);
    target.rangeCricketView = Utils.findRequiredViewAsType(source, R.id.diff_cricket, "field 'rangeCricketView'", TextView.class);
    // Every lookup here expects a plain TextView, except the leader badge, which must be an
    // ImageView.
    target.playedTimeView = Utils.findRequiredViewAsType(source, R.id.played_time, "field 'playedTimeView'", TextView.class);
  }

  @Override
  
  public void unbind() {
    PlayingMemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameView = null;
    target.badgeLeaderView = null;
    target.shopNameView = null;
    target.result01GameView = null;
    target.range01GameView = null;
    target.resultCricketView = null;
    target.rangeCricketView = null;
    target.playedTimeView = null;
  }
}
