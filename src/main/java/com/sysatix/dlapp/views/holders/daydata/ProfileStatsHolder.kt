/*
 * Fills one profile stats row from a FriendData: rating, medal, three averages and three bests.
 * The constructor binds the views, and bindStats then reads only friendData.stats and writes every
 * view on each call. Zeros become dash placeholders, and nonzero values are formatted by
 * TextFormatter, RatingColors and FlightGrade.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R

import app.model.FlightGrade
import app.model2.FriendData

import app.ui.RatingColors
import app.ui.TextFormatter

class ProfileStatsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.daydata_rating_text_view)
    lateinit var ratingTextView: TextView

    @BindView(R.id.daydata_rating_medal_image)
    lateinit var medalImageView: ImageView

    @BindView(R.id.daydata_rating_medal_text)
    lateinit var medalTextView: TextView

    @BindView(R.id.daydata_stats_label_average)
    lateinit var averageLabelTextView: TextView

    @BindView(R.id.daydata_stats_average_01_games)
    lateinit var average01GamesTextView: TextView

    @BindView(R.id.daydata_stats_average_cricket)
    lateinit var averageCricketTextView: TextView

    @BindView(R.id.daydata_stats_average_count_up)
    lateinit var averageCountUpTextView: TextView

    @BindView(R.id.daydata_stats_label_best)
    lateinit var bestLabelTextView: TextView

    @BindView(R.id.daydata_stats_best_01_games)
    lateinit var best01GamesTextView: TextView

    @BindView(R.id.daydata_stats_best_cricket)
    lateinit var bestCricketTextView: TextView

    @BindView(R.id.daydata_stats_best_count_up)
    lateinit var bestCountUpTextView: TextView

    init {
        // Must run before bindStats, because the lateinit view fields are assigned here and
        // reading one earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }

    fun bindStats(friendData: FriendData?) {
        // The placeholder needs both values at zero, so a ratingLevel of 0 with a rating of 3.5
        // still formats 3.5. A null friendData or null stats fails both checks, so null is passed
        // on to setHalfScaleText.
        if (friendData?.stats?.ratingLevel == 0 && friendData?.stats?.rating == 0.0f) {
            ratingTextView.text = "-.--"
        } else {
            TextFormatter.setHalfScaleText(
                ratingTextView,
                friendData?.stats?.rating
            )
        }

        val medalScore = friendData?.stats?.ratingLevel
        // Null data, null stats and a level of 0 all take the neutral medal path.
        if (friendData == null || medalScore == null || medalScore == 0) {
            // No rating: neutral medal
            medalImageView.setColorFilter(RatingColors.ratingColor(itemView.context, 0.0f))
            medalTextView.text = "--"
            medalTextView.setTextColor(RatingColors.ratingTextColor(itemView.context, 11f))
        } else {
            // Here ratingLevel is known to be non-null and nonzero. Its Float form drives both the
            // image tint and the text colour, so the two stay in step.
            val medalRating = friendData.stats?.ratingLevel!!.toFloat()
            medalImageView.setColorFilter(
                RatingColors.ratingColor(
                    itemView.context,
                    medalRating
                )
            )
            // The grade label comes from the Int level, not from the Float rating.
            medalTextView.text = FlightGrade.flightFromScore(friendData.stats?.ratingLevel)
            medalTextView.setTextColor(
                RatingColors.ratingTextColor(
                    itemView.context,
                    medalRating
                )
            )
        }

        // Only an exact 0f shows the placeholder, and a null stats goes to the formatter instead.
        if (friendData?.stats?.average01 == 0f) {
            average01GamesTextView.text = "-.--"
        } else {
            TextFormatter.setHalfScaleText(average01GamesTextView, friendData?.stats?.average01)
        }

        if (friendData?.stats?.averageCricket == 0f) {
            averageCricketTextView.text = "-.--"
        } else {
            // Cricket uses two decimals, while the other two averages use setHalfScaleText.
            TextFormatter.setTwoDecimalText(averageCricketTextView, friendData?.stats?.averageCricket)
        }

        if (friendData?.stats?.averageCountUp == 0f) {
            averageCountUpTextView.text = "-.--"
        } else {
            TextFormatter.setHalfScaleText(averageCountUpTextView, friendData?.stats?.averageCountUp)
        }

        // These two bests are set to dashes on every call, whatever the data holds.
        best01GamesTextView.text = "--"
        bestCricketTextView.text = "--"

        // The Elvis operator maps null to 0, so missing data and 0 both show "--", while 812 shows
        // "812".
        if ((friendData?.stats?.bestCountUp ?: 0) == 0) {
            bestCountUpTextView.text = "--"
        } else {
            bestCountUpTextView.text = "${friendData?.stats?.bestCountUp}"
        }
    }
}
