/*
 * Binds six stat value views of a ProfileTodayStatsHolder: averages and bests for 01 games,
 * cricket and count-up. unbind clears all six. The ids are the same stat value ids that
 * ProfileStatsHolder binds, without the rating, medal or label views. Every lookup is required, so
 * a layout lacking any of them throws on construction.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ProfileTodayStatsHolder_ViewBinding implements Unbinder {
  private ProfileTodayStatsHolder target;

  public ProfileTodayStatsHolder_ViewBinding(ProfileTodayStatsHolder target, View source) {
    this.target = target;

    // Field names match the id names, so each field is bound from the id of the same name.
    target.daydata_stats_average_01_games = Utils.findRequiredViewAsType(source, R.id.daydata_stats_average_01_games, "field 'daydata_stats_average_01_games'", TextView.class);
    target.daydata_stats_average_cricket = Utils.findRequiredViewAsType(source, R.id.daydata_stats_average_cricket, "field 'daydata_stats_average_cricket'", TextView.class);
    target.daydata_stats_average_count_up = Utils.findRequiredViewAsType(source, R.id.daydata_stats_average_count_up, "field 'daydata_stats_average_count_up'", TextView.class);
    target.daydata_stats_best_01_games = Utils.findRequiredViewAsType(source, R.id.daydata_stats_best_01_games, "field 'daydata_stats_best_01_games'", TextView.class);
    target.daydata_stats_best_cricket = Utils.findRequiredViewAsType(source, R.id.daydata_stats_best_cricket, "field 'daydata_stats_best_cricket'", TextView.class);
    target.daydata_stats_best_count_up = Utils.findRequiredViewAsType(source, R.id.daydata_stats_best_count_up, "field 'daydata_stats_best_count_up'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileTodayStatsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call on the same binding throws here.
    this.target = null;

    target.daydata_stats_average_01_games = null;
    target.daydata_stats_average_cricket = null;
    target.daydata_stats_average_count_up = null;
    target.daydata_stats_best_01_games = null;
    target.daydata_stats_best_cricket = null;
    target.daydata_stats_best_count_up = null;
  }
}
