/*
 * Fills one growth-rate ranking row: the rank, the card name with a leader icon, last and this
 * month's ratings, their difference and an arrow. The stored card id is read once per holder so
 * that the local player's name can be drawn bold in a highlight color. The difference falls into
 * one of three states, up, down or even, split at ±0.01. That state sets the arrow, the color of
 * this month's rating and of the difference, and whether a plus sign is shown.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model2.GameRecord2
import app.storage.AppPrefs
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import java.util.Locale

class RankingGrowthRateViewHolder : GroupDetailViewHolder {

    @BindView(R.id.ranking_number)
    lateinit var ratingRankView: TextView
    @BindView(R.id.card_name)
    lateinit var cardNameView: TextView
    @BindView(R.id.this_month_score)
    lateinit var thisMonthScoreView: TextView
    @BindView(R.id.last_month_score)
    lateinit var lastMonthScoreView: TextView
    @BindView(R.id.diff_score)
    lateinit var diffScoreView: TextView
    @BindView(R.id.growth_rate_arrow)
    lateinit var growthRateArrowView: ImageView
    @BindView(R.id.dividerLine)
    lateinit var dividerLine: View

    /**
     * Read when the holder is made, not on each bind, so a change of stored card is seen only by
     * holders made later.
     */
    var mLocalCardId: String? = null

    constructor(itemView: View) : super(itemView) {
        ButterKnife.bind(this, itemView)
        mLocalCardId = AppPrefs.getInstance(itemView.context).cardId
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
        // Throws ClassCastException for any item that is not a GrowthRatingItem.
        bind(t as GrowthRatingItem)
    }

    fun bind(item: GrowthRatingItem) {
        // A missing record is replaced by an empty GameRecord2, so the name falls back to empty
        // text and the leader icon to none.
        val mRecord = item.growthRate.getRecord() ?: GameRecord2()

        val cardName = mRecord.cardName ?: ""
        val isLeader = mRecord.isLeader ?: false

        ratingRankView.text = item.ranking.toString()
        cardNameView.text = cardName
        cardNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, if (isLeader) R.drawable.ic_leader_vector_16dp else 0, 0)

        // Compared as text because the stored id is a string; a null card id never matches.
        val isLocalPlayer = mRecord.cardId != null && mRecord.cardId.toString() == mLocalCardId
        val textColor = ContextCompat.getColor(itemView.context,
                if (isLocalPlayer) R.color.colorRating18 else R.color.colorPrimaryText)
        cardNameView.setTextColor(textColor)
        val typeface = if (isLocalPlayer) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        cardNameView.setTypeface(typeface)

        val growthRateLast = item.growthRate.getLastMonthRating()
        val growthRateThis = item.growthRate.getThisMonthRating()
        // A null difference counts as 0, which falls in the even state.
        val growthRateDiff = item.growthRate.getRating() ?: 0f

        // For example, 0.25 gives the plus arrow, -0.3 the minus arrow and 0.004 the even arrow.
        val drawableId = when {
            growthRateDiff >= 0.01f -> R.drawable.ic_plus_arrow_24dp
            growthRateDiff <= -0.01f -> R.drawable.ic_minus_arrow_24dp
            else -> R.drawable.ic_even_arrow_24dp
        }

        // Locale.ENGLISH keeps the decimal point a period whatever the device's locale.
        lastMonthScoreView.text = String.format(Locale.ENGLISH, "%.2f", growthRateLast)
        thisMonthScoreView.text = String.format(Locale.ENGLISH, "%.2f", growthRateThis)
        growthRateArrowView.setImageResource(drawableId)

        when {
            growthRateDiff >= 0.01f -> {
                val color = ContextCompat.getColor(itemView.context, R.color.colorPlus)
                thisMonthScoreView.setTextColor(color)
                // Only this branch adds the sign by hand; negative values already print their
                // minus, so -0.3 shows as "-0.30".
                diffScoreView.text = String.format(Locale.ENGLISH, "+%.2f", growthRateDiff)
                diffScoreView.setTextColor(color)
            }
            growthRateDiff <= -0.01f -> {
                val color = ContextCompat.getColor(itemView.context, R.color.colorMinus)
                thisMonthScoreView.setTextColor(color)
                diffScoreView.text = String.format(Locale.ENGLISH, "%.2f", growthRateDiff)
                diffScoreView.setTextColor(color)
            }
            else -> {
                val color = ContextCompat.getColor(itemView.context, R.color.colorEven)
                thisMonthScoreView.setTextColor(color)
                diffScoreView.text = String.format(Locale.ENGLISH, "%.2f", growthRateDiff)
                diffScoreView.setTextColor(color)
            }
        }
    }

    fun hideDividerLine() {
        // GONE also removes the space the line takes up, unlike INVISIBLE.
        dividerLine.visibility = View.GONE
    }
}
