/*
 * Fills today's stats row from a Summary: three averages and three bests, each shown either as a
 * dash placeholder or as TextFormatter output. The constructor binds the views, and bindStats must
 * be called after it. Placeholders appear only for an exact zero, so a null summary skips every
 * placeholder and passes null to each formatter.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R

import app.model2.Summary

import app.ui.TextFormatter

class ProfileTodayStatsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.daydata_stats_average_01_games)
    lateinit var daydata_stats_average_01_games: TextView

    @BindView(R.id.daydata_stats_average_cricket)
    lateinit var daydata_stats_average_cricket: TextView

    @BindView(R.id.daydata_stats_average_count_up)
    lateinit var daydata_stats_average_count_up: TextView

    @BindView(R.id.daydata_stats_best_01_games)
    lateinit var daydata_stats_best_01_games: TextView

    @BindView(R.id.daydata_stats_best_cricket)
    lateinit var daydata_stats_best_cricket: TextView

    @BindView(R.id.daydata_stats_best_count_up)
    lateinit var daydata_stats_best_count_up: TextView

    init {
        // Assigns the lateinit fields, so calling bindStats before this would throw
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }

    fun bindStats(summary: Summary?) {
        if (summary?.average == 0f) {
            daydata_stats_average_01_games.text = "-.--"
        } else {
            TextFormatter.setHalfScaleText(daydata_stats_average_01_games, summary?.average)
        }

        // The cricket average cell reads sizeY and uses two decimals, unlike the half-scale 01 and
        // count-up cells.
        if (summary?.sizeY == 0f) {
            daydata_stats_average_cricket.text = "-.--"
        } else {
            TextFormatter.setTwoDecimalText(daydata_stats_average_cricket, summary?.sizeY)
        }

        if (summary?.averageCountUp == 0f) {
            daydata_stats_average_count_up.text = "-.--"
        } else {
            TextFormatter.setHalfScaleText(daydata_stats_average_count_up, summary?.averageCountUp)
        }

        // The best 01 cell reads upperBound. Best cells show "--" rather than "-.--" when the
        // value is zero.
        if (summary?.upperBound == 0f) {
            daydata_stats_best_01_games.text = "--"
        } else {
            TextFormatter.setTwoDecimalText(daydata_stats_best_01_games, summary?.upperBound)
        }

        if (summary?.bestCricket == 0f) {
            daydata_stats_best_cricket.text = "--"
        } else {
            TextFormatter.setTwoDecimalText(daydata_stats_best_cricket, summary?.bestCricket)
        }

        // bestCountUp is an Int, so it is compared with 0 rather than 0f.
        if (summary?.bestCountUp == 0) {
            daydata_stats_best_count_up.text = "--"
        } else {
            // setIntegerOrDash receives the Int as it is, including null when summary is null.
            TextFormatter.setIntegerOrDash(daydata_stats_best_count_up, summary?.bestCountUp)
        }
    }
}
