/*
 * Fills a StatsViewHolder from one inflated layout: a header, two label views, two rows of three
 * value views and an item container. unbind then nulls them all. Lookups happen only in the
 * constructor, so the source view must already be inflated when the binding is created. Each
 * lookup is optional: a missing id leaves its field null, and a wrongly typed view throws
 * IllegalStateException.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class StatsViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private StatsViewHolder target;

  public StatsViewHolder_ViewBinding(StatsViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findOptionalViewAsType(source, R.id.daydata_section_header, "field 'headerTextView'", TextView.class);
    // The average row is a label followed by three value views (01 games, cricket, count-up). The
    // best row below matches it one to one.
    target.averageLabelTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_label_average, "field 'averageLabelTextView'", TextView.class);
    target.average01GamesTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_average_01_games, "field 'average01GamesTextView'", TextView.class);
    target.averageCricketTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_average_cricket, "field 'averageCricketTextView'", TextView.class);
    target.averageCountUpTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_average_count_up, "field 'averageCountUpTextView'", TextView.class);
    target.bestLabelTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_label_best, "field 'bestLabelTextView'", TextView.class);
    target.best01GamesTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_best_01_games, "field 'best01GamesTextView'", TextView.class);
    target.bestCricketTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_best_cricket, "field 'bestCricketTextView'", TextView.class);
    target.bestCountUpTextView = Utils.findOptionalViewAsType(source, R.id.daydata_stats_best_count_up, "field 'bestCountUpTextView'", TextView.class);
    // Same id as the container that SubListViewHolder_ViewBinding looks up.
    target.itemContainer = Utils.findOptionalViewAsType(source, R.id.daydata_section_item_container, "field 'itemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StatsViewHolder target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.averageLabelTextView = null;
    target.average01GamesTextView = null;
    target.averageCricketTextView = null;
    target.averageCountUpTextView = null;
    target.bestLabelTextView = null;
    target.best01GamesTextView = null;
    target.bestCricketTextView = null;
    target.bestCountUpTextView = null;
    target.itemContainer = null;
  }
}
