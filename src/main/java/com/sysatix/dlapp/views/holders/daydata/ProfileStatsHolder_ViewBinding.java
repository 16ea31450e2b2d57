/*
 * Binds a ProfileStatsHolder's rating text, medal image and text, and two label-and-value groups.
 * The average group and the best group each have a label plus 01-games, cricket and count-up
 * values. unbind clears all eleven fields. Every lookup is required, so a layout missing any id,
 * or holding the wrong view type, throws at construction.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ProfileStatsHolder_ViewBinding implements Unbinder {
  private ProfileStatsHolder target;

  public ProfileStatsHolder_ViewBinding(ProfileStatsHolder target, View source) {
    this.target = target;

    // The rating and medal views come first and are separate from the stats rows below.
    target.ratingTextView = Utils.findRequiredViewAsType(source, R.id.daydata_rating_text_view, "field 'ratingTextView'", TextView.class);
    target.medalImageView = Utils.findRequiredViewAsType(source, R.id.daydata_rating_medal_image, "field 'medalImageView'", ImageView.class);
    target.medalTextView = Utils.findRequiredViewAsType(source, R.id.daydata_rating_medal_text, "field 'medalTextView'", TextView.class);
    // The average label and its three values use the daydata_stats_average ids. The best group
    // uses the matching daydata_stats_best ids.
    target.averageLabelTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_label_average, "field 'averageLabelTextView'", TextView.class);
    target.average01GamesTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_average_01_games, "field 'average01GamesTextView'", TextView.class);
    target.averageCricketTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_average_cricket, "field 'averageCricketTextView'", TextView.class);
    target.averageCountUpTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_average_count_up, "field 'averageCountUpTextView'", TextView.class);
    target.bestLabelTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_label_best, "field 'bestLabelTextView'", TextView.class);
    target.best01GamesTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_best_01_games, "field 'best01GamesTextView'", TextView.class);
    target.bestCricketTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_best_cricket, "field 'bestCricketTextView'", TextView.class);
    target.bestCountUpTextView = Utils.findRequiredViewAsType(source, R.id.daydata_stats_best_count_up, "field 'bestCountUpTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileStatsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    this.target = null;

    target.ratingTextView = null;
    target.medalImageView = null;
    target.medalTextView = null;
    target.averageLabelTextView = null;
    target.average01GamesTextView = null;
    target.averageCricketTextView = null;
    target.averageCountUpTextView = null;
    target.bestLabelTextView = null;
    target.best01GamesTextView = null;
    target.bestCricketTextView = null;
    target.bestCountUpTextView = null;
  }
}
