/*
 * Binds a Metrics record into one rating card row of a RecyclerView, filling stat texts, a
 * coloured background, a flight medal, a pie slice and, in real-time mode, a Lottie trend
 * animation. bind is the only public entry point. It reads the stored card settings from
 * ApiRepository and takes one of two paths: the real-time path is driven by data.high and
 * data.spread, and the other path by data.count and data.low. Both paths hand one integer rating
 * to the private helpers that set the background, medal, text colours and difference texts. The
 * value 13 splits the text colours, the real-time icon and the animation into an under-13 variant
 * and a 13-and-over variant.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.lottie.LottieAnimationView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import app.storage.ApiRepository
import app.model.FlightGrade
import app.model2.Metrics
import app.ui.TextFormatter

/**
 * ButterKnife binds the views in init, so every lateinit field below is set once the constructor
 * returns, and bind can then run again each time the holder is reused.
 */
class HandredRatingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.realTimeHandredRatingIcon) lateinit var realTimeHandredRatingIcon : ImageView
    @BindView(R.id.realTimeHandredRatingDiff) lateinit var realTimeHandredRatingDiff : DinTextView
    @BindView(R.id.handredRatingText) lateinit var handredRatingText : DinTextView
    @BindView(R.id.handredRatingLayout) lateinit var handredRatingLayout: LinearLayout
    @BindView(R.id.ratingMedalImage) lateinit var ratingMedalImage: ImageView
    @BindView(R.id.ratingText) lateinit var ratingText: DinTextView

    @BindView(R.id.handredStats01GameText) lateinit var handredStats01GameText: DinTextView
    @BindView(R.id.handredStatsCricketGameText) lateinit var handredStatsCricketGameText: DinTextView

    @BindView(R.id.handredStats01GameLabel) lateinit var handredStats01GameLabel: DinTextView
    @BindView(R.id.handredStats01GameDiffText) lateinit var handredStats01GameDiffText: DinTextView
    @BindView(R.id.handredStatsCricketGameLabel) lateinit var handredStatsCricketGameLabel: DinTextView
    @BindView(R.id.handredStatsCricketGameDiffText) lateinit var handredStatsCricketGameDiffText: DinTextView
    @BindView(R.id.handredStatsView) lateinit var handredStatsView: View

    @BindView(R.id.ratingPieChart) lateinit var chart: PieChart

    @BindView(R.id.handredAnimationView) lateinit var handredAnimationView: LottieAnimationView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Turns null, zero and negative values into null, so 0f and -1.5f both become null while 3.5f
     * passes through unchanged; bind applies it to the four stat values before formatting them.
     */
    private fun positiveOrNull(value: Float?): Float? = value?.takeIf { it > 0f }

    /**
     * Ratings 1 through 18 each get their own background drawable; any other value, such as 0, a
     * negative number or 19, falls back to the rating 1 background.
     */
    private fun applyRatingBackground(rating: Int) {
        handredRatingLayout.background = when (rating) {
            1 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_1)
            2 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_2)
            3 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_3)
            4 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_4)
            5 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_5)
            6 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_6)
            7 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_7)
            8 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_8)
            9 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_9)
            10 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_10)
            11 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_11)
            12 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_12)
            13 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_13)
            14 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_14)
            15 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_15)
            16 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_16)
            17 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_17)
            18 -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_18)
            else -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating_1)
        }
    }

    /**
     * Ratings below 13 get one colour and ratings of 13 or above get the other. The colour goes to
     * every stat text, both rating labels and the background of handredStatsView, so they all
     * switch together with the background chosen by applyRatingBackground.
     */
    private fun applyTextColors(rating: Int) {
        val textColor = if (rating < 13) {
            ContextCompat.getColor(itemView.context, R.color.colorCalendarTodayText)
        } else {
            ContextCompat.getColor(itemView.context, R.color.colorContentBg)
        }
        ratingText.setTextColor(textColor)
        handredStats01GameText.setTextColor(textColor)
        handredStatsCricketGameText.setTextColor(textColor)
        handredStats01GameLabel.setTextColor(textColor)
        handredStats01GameDiffText.setTextColor(textColor)
        handredStatsCricketGameLabel.setTextColor(textColor)
        handredStatsCricketGameDiffText.setTextColor(textColor)
        handredStatsView.setBackgroundColor(textColor)
        handredRatingText.setTextColor(textColor)
    }

    /**
     * Each of the three difference texts is shown only when its flag in the stored card data is
     * true and its value is non-null; a null flag counts as false. Otherwise the text is made
     * INVISIBLE, so it still takes its space in the layout.
     */
    private fun bindStatDiffs(data: Metrics, rating: Int) {
        val prefs = ApiRepository(itemView.context)
        val record = prefs.getCardBasicData()

        // Positive differences use the first colour of each pair and zero or negative ones the
        // second, with separate pairs for ratings under 13 and for 13 or over, matching
        // applyTextColors.
        val greenText = if (rating < 13) {
            ContextCompat.getColor(itemView.context, R.color.colorRating16)
        } else {
            ContextCompat.getColor(itemView.context, R.color.colorRating10Over)
        }
        val grayText = if (rating < 13) {
            ContextCompat.getColor(itemView.context, R.color.colorSecondaryText)
        } else {
            ContextCompat.getColor(itemView.context, R.color.colorDialogText)
        }

        // This runs after bind has already formatted the same view with setHalfScaleText, so
        // whatever setRatingView writes replaces that text; a margin of exactly 0 takes the gray
        // branch, like a negative one.
        if (record.showZeroOneDiff == true && data.margin != null) {
            handredStats01GameDiffText.visibility = View.VISIBLE
            TextFormatter.setRatingView(handredStats01GameDiffText, data.margin)
            if ((data.margin ?: 0f) > 0) {
                handredStats01GameDiffText.setTextColor(greenText)
            } else {
                handredStats01GameDiffText.setTextColor(grayText)
            }
        } else {
            handredStats01GameDiffText.visibility = View.INVISIBLE
        }

        if (record.showCricketDiff == true && data.deviation != null) {
            handredStatsCricketGameDiffText.visibility = View.VISIBLE
            TextFormatter.setRatingView(handredStatsCricketGameDiffText, data.deviation)
            if ((data.deviation ?: 0f) > 0) {
                handredStatsCricketGameDiffText.setTextColor(greenText)
            } else {
                handredStatsCricketGameDiffText.setTextColor(grayText)
            }
        } else {
            handredStatsCricketGameDiffText.visibility = View.INVISIBLE
        }

        // The real-time difference is formatted with setPlusMinusText instead of setRatingView,
        // and the same spread value also picks the trend animation in bind.
        if (record.isRealtime == true && data.spread != null) {
            realTimeHandredRatingDiff.visibility = View.VISIBLE
            TextFormatter.setPlusMinusText(realTimeHandredRatingDiff, data.spread)
            if ((data.spread ?: 0f) > 0) {
                realTimeHandredRatingDiff.setTextColor(greenText)
            } else {
                realTimeHandredRatingDiff.setTextColor(grayText)
            }
        } else {
            realTimeHandredRatingDiff.visibility = View.INVISIBLE
        }
    }

    /**
     * flightFromScore turns the integer rating into a grade value, which is matched against each
     * grade's value; a result that matches none shows the same no-flight icon as noFlight.
     */
    private fun setFlightIcon(rating: Int) {
        val flight = FlightGrade.flightFromScore(rating)
        val drawable = when (flight) {
            FlightGrade.saFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_flight_sa)
            FlightGrade.aaFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_flight_aa)
            FlightGrade.aFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_flight_a)
            FlightGrade.bbFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_flight_bb)
            FlightGrade.bFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_flight_b)
            FlightGrade.ccFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_flight_cc)
            FlightGrade.cFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_flight_c)
            FlightGrade.noFlight.value -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_noflight)
            else -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_noflight)
        }
        ratingMedalImage.setImageDrawable(drawable)
    }

    /**
     * Sets up a two-slice pie with no labels, legend, hole, markers, drawn values or touch, then
     * replaces its data and animates it for 1000 ms on both axes on every call.
     */
    private fun updatePieChart(rating: Float) {
        chart.description.isEnabled = false
        chart.setDrawEntryLabels(false)
        chart.setDrawHoleEnabled(false)
        chart.setDrawMarkers(false)
        chart.legend.isEnabled = false
        chart.setTouchEnabled(false)
        // The filled slice shows the fractional part of the rating as a percentage
        val valueSplit = (rating * 100f) % 100f
        // For rating 7.25, valueSplit is 725 % 100 = 25 and the empty slice is 75. For 7.0 the
        // slices are 0 and 100. For 7.995, valueSplit is 99.5, and the next line drops the 0.5
        // remainder to 0, so the filled slice takes the whole circle.
        var nullValue = 100f - valueSplit
        if (nullValue <= 1f) nullValue = 0f

        // PieDataSet pairs colours with entries in list order, so the filled slice is drawn with
        // pieChartFront and the remainder with pieChartBack.
        val entries = listOf(PieEntry(valueSplit), PieEntry(nullValue))
        val colors = listOf(
            ContextCompat.getColor(itemView.context, R.color.pieChartFront),
            ContextCompat.getColor(itemView.context, R.color.pieChartBack)
        )
        val dataSet = PieDataSet(entries, "")
        dataSet.colors = colors
        val data = PieData(dataSet)
        data.setDrawValues(false)
        chart.data = data
        chart.animateXY(1000, 1000)
    }

    /**
     * Fills the peak and mean texts and pre-fills the two difference texts with positive values
     * only, then branches on the stored real-time setting.
     */
    fun bind(data: Metrics) {
        TextFormatter.setHalfScaleText(handredStats01GameText, positiveOrNull(data.peak))
        TextFormatter.setTwoDecimalText(handredStatsCricketGameText, positiveOrNull(data.mean))

        TextFormatter.setHalfScaleText(handredStats01GameDiffText, positiveOrNull(data.margin))
        TextFormatter.setTwoDecimalText(handredStatsCricketGameDiffText, positiveOrNull(data.deviation))

        // A new ApiRepository is created here and again in bindStatDiffs; only the isRealtime flag
        // is read here, and null counts as off.
        val repo = ApiRepository(itemView.context)
        val isRtOn = repo.getCardBasicData().isRealtime == true

        if (isRtOn) {
            realTimeHandredRatingIcon.visibility = View.VISIBLE
            handredAnimationView.visibility = View.VISIBLE

            // A spread above 0 picks the up animation, exactly 0 the stay animation and anything
            // below 0 the down animation. Within each case, a high under 13 picks the 12_under
            // resource and 13 or more the 13_over resource. If high is null no animation is set,
            // and if spread is null neither check runs.
            data.spread?.let { s ->
                if (s > 0) {
                    data.high?.let { high ->
                        val animRes = if (high < 13) R.raw.handred_rate_up_12_under
                        else R.raw.handred_rate_up_13_over
                        handredAnimationView.setAnimation(animRes)
                    }
                } else if (s == 0f) {
                    data.high?.let { high ->
                        val animRes = if (high < 13) R.raw.handred_rate_stay_12_under
                        else R.raw.handred_rate_stay_13_over
                        handredAnimationView.setAnimation(animRes)
                    }
                } else {
                    data.high?.let { high ->
                        val animRes = if (high < 13) R.raw.handred_rate_down_12_under
                        else R.raw.handred_rate_down_13_over
                        handredAnimationView.setAnimation(animRes)
                    }
                }
            }

            data.high?.let { high ->
                val iconDrawable = if (high < 13) {
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_real_time)
                } else {
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_real_time_black)
                }
                realTimeHandredRatingIcon.setImageDrawable(iconDrawable)
                TextFormatter.setProgressText(ratingText, high)
                // toInt truncates toward zero, so a high of 12.8 gives rating 12 for the
                // background, medal, colours and differences. The pie chart still gets the
                // unrounded 12.8 and shows a slice of about 80%.
                val rating = high.toInt()
                applyRatingBackground(rating)
                setFlightIcon(rating)
                applyTextColors(rating)
                bindStatDiffs(data, rating)
                updatePieChart(high)
            }
        } else {
            // GONE removes the animation view from the layout, whereas the real-time icon is made
            // INVISIBLE and still takes its space.
            handredAnimationView.visibility = View.GONE
            realTimeHandredRatingIcon.visibility = View.INVISIBLE

            // Outside real-time mode the integer count drives the background, medal, colours and
            // differences, while the separate float low drives the pie and the rating text. Either
            // value may be null on its own, which skips only its own block.
            data.count?.let { count ->
                applyRatingBackground(count)
                setFlightIcon(count)
                applyTextColors(count)
                bindStatDiffs(data, count)
            }

            data.low?.let { low ->
                updatePieChart(low)
                TextFormatter.setProgressText(ratingText, low)
            }
        }
    }
}
