/*
 * Binds one metrics record into a RecyclerView row: a card tinted by the rating, two game
 * statistics with optional difference values, and a strip of game indicators. bindData is the only
 * entry point. It uses the truncated lowest rating to pick the background and the difference
 * colours, then fills the statistic texts. It then clears and rebuilds the indicator strip and
 * recolours the labels from the game total and rating. A rating of 13 or more switches every
 * colour and indicator choice to the "over" variant. Views are bound once and reused across binds,
 * so anything a bind does not reset keeps its value from the previous bind.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model2.Metrics
import app.storage.ApiRepository
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class HandredRatingCountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        // Fills every @BindView lateinit field from itemView. Reading any of them before this runs
        // throws, because lateinit properties have no initializer.
        ButterKnife.bind(this, itemView)
    }

    @BindView(R.id.handredRatingCountView)
    lateinit var handredRatingCountView: LinearLayout
    @BindView(R.id.totalingContainer)
    lateinit var totalingContainerView: RelativeLayout
    @BindView(R.id.totalCompletedContainer)
    lateinit var totalCompletedContainerView: RelativeLayout
    @BindView(R.id.circleImageView)
    lateinit var circleImageView: ImageView

    @BindView(R.id.handredStats01GameText)
    lateinit var handredStats01GameText: DinTextView
    @BindView(R.id.handredStats01GameDiffText)
    lateinit var handredStats01GameDiffText: DinTextView
    @BindView(R.id.handredStats01GameLabel)
    lateinit var handredStats01GameLabel: DinTextView
    @BindView(R.id.handredStatsCricketGameText)
    lateinit var handredStatsCricketGameText: DinTextView
    @BindView(R.id.handredStatsCricketGameDiffText)
    lateinit var handredStatsCricketGameDiffText: DinTextView
    @BindView(R.id.handredStatsCricketGameLabel)
    lateinit var handredStatsCricketGameLabel: DinTextView

    @BindView(R.id.gameCountIndicatorContainer)
    lateinit var gameCountIndicatorContainerView: LinearLayout
    @BindView(R.id.theRestGameCount)
    lateinit var theRestGameCountView: DinTextView
    @BindView(R.id.lineView)
    lateinit var lineView: View
    @BindView(R.id.completedImageView)
    lateinit var completedImageView: ImageView
    @BindView(R.id.celebrateLabel)
    lateinit var celebrateLabelView: NotoSansTextView
    @BindView(R.id.ratingLabel)
    lateinit var ratingLabelView: NotoSansTextView
    @BindView(R.id.separate)
    lateinit var separateView: NotoSansTextView
    @BindView(R.id.ratingReference)
    lateinit var ratingReferenceView: DinTextView
    @BindView(R.id.ratingUpdateLabel)
    lateinit var ratingUpdateLabelView: NotoSansTextView
    @BindView(R.id.theRestGameCountLabel)
    lateinit var theRestGameCountLabelView: NotoSansTextView
    @BindView(R.id.theRestGameCountLeftLabel)
    lateinit var theRestGameCountLeftLabelView: NotoSansTextView
    @BindView(R.id.theRestGameCountRightLabel)
    lateinit var theRestGameCountRightLabelView: NotoSansTextView

    /**
     * Each nullable input gates only its own part. A null low skips the background and the
     * difference texts. A null total skips the indicator strip, the containers and the label
     * colours.
     */
    fun bindData(data: Metrics) {
        val totalGameCount: Int? = data.total
        val lowest: Float? = data.low

        lowest?.let { rating ->
            val ratingInt = rating.toInt()
            setRatingBackground(ratingInt)
            bindGameStats(data, ratingInt)
        }

        // takeIf turns a zero or negative peak or mean into null before it reaches the formatter.
        TextFormatter.setHalfScaleText(handredStats01GameText, data.peak?.takeIf { it > 0 })
        TextFormatter.setTwoDecimalText(handredStatsCricketGameText, data.mean?.takeIf { it > 0 })

        // Needed because the holder is recycled. Without clearing, indicators inflated for an
        // earlier row would pile up in front of the new ones.
        gameCountIndicatorContainerView.removeAllViews()

        // When the total is null, the container visibility, the count text and the label colours
        // stay as the previous bind left them.
        totalGameCount?.let { count ->
            updateGameCountViews(count, lowest)
            applyRatingColors(lowest)

            theRestGameCountView.text = count.toString()
            TextFormatter.setDecimalWithScale(
                ratingReferenceView,
                lowest.takeUnless { it == 0f },
                1.0f
            )
        }

        // Loads a colour resource through getDrawable, which yields a drawable filled with that
        // colour.
        circleImageView.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.color.pieChartFront)
        )
    }

    private fun setRatingBackground(rating: Int) {
        // Ratings 1 to 18 each have their own background. 0, negatives and anything above 18 fall
        // to the default one. For example, 19.4 truncates to 19 and gets the default.
        val drawable = when (rating) {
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
            else -> ContextCompat.getDrawable(itemView.context, R.drawable.background_handred_rating)
        }
        handredRatingCountView.background = drawable
    }

    private fun bindGameStats(data: Metrics, rating: Int) {
        // Uses the truncated int. For non-negative ratings this matches the >= 13f float checks in
        // the other methods, since 12.9 truncates to 12 and is also below 13f.
        val diffColor = if (rating < 13) {
            ContextCompat.getColor(itemView.context, R.color.colorRating16)
        } else {
            ContextCompat.getColor(itemView.context, R.color.colorRating10Over)
        }
        val normalColor = if (rating < 13) {
            ContextCompat.getColor(itemView.context, R.color.colorHintText)
        } else {
            ContextCompat.getColor(itemView.context, R.color.colorDialogText)
        }

        // The flags are read per bind from a newly built repository. They are nullable, so the ==
        // true checks treat a missing flag as "do not show".
        val cardData = ApiRepository(itemView.context).getCardBasicData()

        if (cardData.showZeroOneDiff == true && data.margin != null) {
            handredStats01GameDiffText.visibility = VISIBLE
            TextFormatter.setRatingView(handredStats01GameDiffText, data.margin)
            data.margin?.let { margin ->
                when {
                    // Only a strictly positive difference gets the highlight colour; zero and
                    // negative differences share the normal colour.
                    margin > 0 -> handredStats01GameDiffText.setTextColor(diffColor)
                    else -> handredStats01GameDiffText.setTextColor(normalColor)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift when
            // a difference is hidden.
            handredStats01GameDiffText.visibility = INVISIBLE
        }

        if (cardData.showCricketDiff == true && data.deviation != null) {
            handredStatsCricketGameDiffText.visibility = VISIBLE
            TextFormatter.setRatingView(handredStatsCricketGameDiffText, data.deviation)
            data.deviation?.let { deviation ->
                when {
                    deviation > 0 -> handredStatsCricketGameDiffText.setTextColor(diffColor)
                    else -> handredStatsCricketGameDiffText.setTextColor(normalColor)
                }
            }
        } else {
            handredStatsCricketGameDiffText.visibility = INVISIBLE
        }
    }

    // Fills the ten indicator slots: selected ones first, then one normal slot per remaining game.
    private fun addGameIndicators(total: Int?, rating: Float?) {
        if (total == null || total == 0) {
            return
        }

        // Example: a total of 3 gives 7 selected indicators followed by 3 normal ones, 10 views in
        // all.
        val remaining = 10 - total
        val selectedLayout = when {
            // The selected indicator's layout follows the same 13 threshold as the text colours; a
            // null rating uses the under-13 layout.
            rating != null && rating >= 13f -> R.layout.viewholder_indicator_selected_rating_10_over
            else -> R.layout.viewholder_indicator_selected
        }

        // When the total exceeds 10, remaining is negative and 1..remaining is empty. A total of
        // 12 then yields no selected indicators and 12 normal ones.
        for (i in 1..remaining) {
            inflateIndicator(gameCountIndicatorContainerView, selectedLayout)
        }
        for (i in 1..total) {
            inflateIndicator(gameCountIndicatorContainerView, R.layout.viewholder_indicator_normal)
        }
    }

    /**
     * Exactly one of the two containers is shown: the completed one for a total of 0, the
     * in-progress one with indicators for a positive total.
     */
    private fun updateGameCountViews(total: Int, rating: Float?) {
        when {
            total == 0 -> {
                totalCompletedContainerView.visibility = VISIBLE
                totalingContainerView.visibility = GONE
            }
            total > 0 -> {
                totalCompletedContainerView.visibility = GONE
                totalingContainerView.visibility = VISIBLE
                addGameIndicators(total, rating)
            }
            else -> Unit
        }
    }

    /**
     * Gives every count, rating and statistic label one colour. Difference texts are not touched
     * here; bindGameStats colours them separately.
     */
    private fun applyRatingColors(rating: Float?) {
        if (rating == null) {
            return
        }

        val color = getRatingColor(rating)
        theRestGameCountView.setTextColor(color)
        theRestGameCountLeftLabelView.setTextColor(color)
        theRestGameCountRightLabelView.setTextColor(color)
        theRestGameCountLabelView.setTextColor(color)
        celebrateLabelView.setTextColor(color)
        ratingLabelView.setTextColor(color)
        separateView.setTextColor(color)
        ratingReferenceView.setTextColor(color)
        ratingUpdateLabelView.setTextColor(color)
        handredStats01GameText.setTextColor(color)
        handredStatsCricketGameText.setTextColor(color)
        handredStats01GameLabel.setTextColor(color)
        handredStatsCricketGameLabel.setTextColor(color)
        // Produces the same colour as the color value above, so the divider always matches the
        // text.
        lineView.setBackgroundColor(getRatingColor(rating))

        // The black icon pairs with the 13-or-more colours and the white one with the lower range.
        val completedIcon = if (rating >= 13f) {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_anniversary_black)
        } else {
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_anniversary_white)
        }
        completedImageView.setImageDrawable(completedIcon)
    }

    private fun getRatingColor(rating: Float): Int {
        return when {
            // The boundary is inclusive: 13.0 takes the over colour, while 12.99 takes the under
            // colour.
            rating >= 13 -> ContextCompat.getColor(itemView.context, R.color.colorRating10Over)
            else -> ContextCompat.getColor(itemView.context, R.color.colorRating10Under)
        }
    }

    private fun inflateIndicator(parent: ViewGroup, layout: Int) {
        // Because a non-null parent is passed, View.inflate attaches the new view to it, appending
        // one indicator at the end of the container.
        View.inflate(itemView.context, layout, parent)
    }
}
