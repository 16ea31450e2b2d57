/*
 * Binds a PlayCountsViewHolder's section header, pie chart, four per-category count labels, and
 * total play count and play time views with their two images. unbind nulls every field. Every
 * lookup is optional, so any id missing from the layout leaves that field null instead of failing.
 * Code filling the row must check each field before use.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.github.mikephil.charting.charts.PieChart;

public final class PlayCountsViewHolder_ViewBinding implements Unbinder {
  private PlayCountsViewHolder target;

  public PlayCountsViewHolder_ViewBinding(PlayCountsViewHolder target, View source) {
    this.target = target;

    // Reuses the daydata_section_header id, which the graphs binding also looks up for its header.
    target.headerTextView = Utils.findOptionalViewAsType(source, R.id.daydata_section_header, "field 'headerTextView'", TextView.class);
    // The PieChart class comes from the MPAndroidChart library, and the view under this id must be
    // that type or the lookup throws.
    target.chart = Utils.findOptionalViewAsType(source, R.id.daydata_play_counts_chart, "field 'chart'", PieChart.class);
    target.playCount01Games = Utils.findOptionalViewAsType(source, R.id.daydata_play_counts_01_games, "field 'playCount01Games'", TextView.class);
    target.playCountCricket = Utils.findOptionalViewAsType(source, R.id.daydata_play_counts_cricket, "field 'playCountCricket'", TextView.class);
    target.playCountPractice = Utils.findOptionalViewAsType(source, R.id.daydata_play_counts_practice, "field 'playCountPractice'", TextView.class);
    target.playCountParty = Utils.findOptionalViewAsType(source, R.id.daydata_play_counts_party, "field 'playCountParty'", TextView.class);
    // DinTextView and NotoSansTextView are project view classes. The declared layout view must be
    // one of these, or a subclass, for the cast to succeed.
    target.daydata_play_count = Utils.findOptionalViewAsType(source, R.id.daydata_play_count, "field 'daydata_play_count'", DinTextView.class);
    target.daydata_play_time = Utils.findOptionalViewAsType(source, R.id.daydata_play_time, "field 'daydata_play_time'", NotoSansTextView.class);
    // The two images are ImageViews looked up beside the count and time values. Like the rest,
    // each is null when its id is absent.
    target.daydata_play_count_free = Utils.findOptionalViewAsType(source, R.id.daydata_play_count_free, "field 'daydata_play_count_free'", ImageView.class);
    target.daydata_play_time_free = Utils.findOptionalViewAsType(source, R.id.daydata_play_time_free, "field 'daydata_play_time_free'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayCountsViewHolder target = this.target;
    // Repeated unbind calls throw, so the owner must unbind this binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.chart = null;
    target.playCount01Games = null;
    target.playCountCricket = null;
    target.playCountPractice = null;
    target.playCountParty = null;
    target.daydata_play_count = null;
    target.daydata_play_time = null;
    target.daydata_play_count_free = null;
    target.daydata_play_time_free = null;
  }
}
