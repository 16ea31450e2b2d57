/*
 * Shows a day-data stats section of averages and bests for 01 games, cricket and count-up. Both
 * construction and bindStats read the isViewHandredGameData preference. It picks between the
 * handred and plain Stats accessors for 01 games and cricket, and it sets the container
 * background. Count-up values are read the same way in either mode. Formatting of each number is
 * left to TextFormatter.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import app.parcel.Stats
import app.ui.TextFormatter
import com.sysatix.dlapp.common.DLUISharedPreference

class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  @BindView(R.id.daydata_stats_label_average) @JvmField internal var averageLabelTextView: TextView? = null
  @BindView(R.id.daydata_stats_label_best) @JvmField internal var bestLabelTextView: TextView? = null

  @BindView(R.id.daydata_stats_average_01_games) @JvmField internal var average01GamesTextView: TextView? = null
  @BindView(R.id.daydata_stats_average_cricket) @JvmField internal var averageCricketTextView: TextView? = null
  @BindView(R.id.daydata_stats_average_count_up) @JvmField internal var averageCountUpTextView: TextView? = null
  @BindView(R.id.daydata_stats_best_01_games) @JvmField internal var best01GamesTextView: TextView? = null
  @BindView(R.id.daydata_stats_best_cricket) @JvmField internal var bestCricketTextView: TextView? = null
  @BindView(R.id.daydata_stats_best_count_up) @JvmField internal var bestCountUpTextView: TextView? = null
  @BindView(R.id.daydata_section_header) @JvmField internal var headerTextView: TextView? = null
  @BindView(R.id.daydata_section_item_container) @JvmField internal var itemContainer: LinearLayout? = null


  init {
    ButterKnife.bind(this, itemView)
    // Sets a background right after binding, before any data arrives.
    refreshBackground()
  }

  private fun refreshBackground() {
    // A null preference counts as false. Handred mode uses colorHeightLine and the other mode uses
    // colorContentBg.
    val useHandredData = DLUISharedPreference.isViewHandredGameData.getBoolean() ?: false
    if (useHandredData) {
      itemContainer?.setBackgroundResource(R.color.colorHeightLine)
    } else {
      itemContainer?.setBackgroundResource(R.color.colorContentBg)
    }
  }
  fun bindStats(context: Context?, stats: Stats, headerConfigurator: SectionViewHolder.HeaderConfigurator) {
    headerConfigurator.configure(context, headerTextView)

    val useHandredData = DLUISharedPreference.isViewHandredGameData.getBoolean() ?: false
    if (useHandredData) {
      // In both modes the 01-games average uses the half-scale formatter, while the other three
      // values use two decimals.
      TextFormatter.setHalfScaleText(average01GamesTextView, stats.average01GamesHandred())
      TextFormatter.setTwoDecimalText(averageCricketTextView, stats.averageCricketHandred())
      TextFormatter.setTwoDecimalText(best01GamesTextView, stats.best01GamesHandred())
      TextFormatter.setTwoDecimalText(bestCricketTextView, stats.bestCricketHandred())
    } else {
      TextFormatter.setHalfScaleText(average01GamesTextView, stats.average01Games())
      TextFormatter.setTwoDecimalText(averageCricketTextView, stats.averageCricket())
      TextFormatter.setTwoDecimalText(best01GamesTextView, stats.best01Games())
      TextFormatter.setTwoDecimalText(bestCricketTextView, stats.bestCricket())
    }

    // Count-up has no handred variant, so these two lines sit outside the mode switch.
    TextFormatter.setHalfScaleText(averageCountUpTextView, stats.averageCountUp())
    TextFormatter.setIntegerOrDash(bestCountUpTextView, stats.bestCountUp())
    // Applied again on every bind because the preference may have changed since this recycled
    // holder was created.
    refreshBackground()
  }

}
