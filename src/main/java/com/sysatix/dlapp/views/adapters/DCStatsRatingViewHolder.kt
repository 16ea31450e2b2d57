package com.sysatix.dlapp.views.adapters

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.widgets.RatingView
import app.group.GroupDataComparison
import app.model2.GameRecord2

/**
 * ViewHolder for a Ratings Stats Item
 */
class DCStatsRatingViewHolder(itemView: View) : DataComparisonViewHolder(itemView) {

    /** The Item/Stat Name */
    @BindView(R.id.data_comparison_item_name)
    lateinit var dataComparisonItemName: DinTextView
    /** Own Rating Stat Value */
    @BindView(R.id.own_rating)
    lateinit var ownRatingView: RatingView
    /** Rival Rating Stat Value */
    @BindView(R.id.rival_rating)
    lateinit var rivalRatingView: RatingView

    init {
        // Fills the annotated lateinit views, which are unset until this runs and are read on
        // every bind.
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: GroupDataComparison) {
        // A member without a game record gets a new GameRecord2, so both sides always bind.
        val ownMember = t.ownGroupMemberDetail.gameRecord ?: GameRecord2()
        val rivalMember = t.rivalGroupMemberDetail.gameRecord ?: GameRecord2()

        // A null rank or rating becomes 0, while the grade is passed on unchanged.
        val ownRankId = ownMember.ratingLevel ?: 0
        val ownRating = ownMember.ratingReference ?: 0f
        val ownMaxRating = ownMember.grade

        val rivalRankId = rivalMember.ratingLevel ?: 0
        val rivalRating = rivalMember.ratingReference ?: 0f
        val rivalMaxRating = rivalMember.grade

        dataComparisonItemName.text = itemView.context.getText(R.string.RATING)
        ownRatingView.applyRating(ownRankId, ownRating, ownMaxRating)
        rivalRatingView.applyRating(rivalRankId, rivalRating, rivalMaxRating)

        // Find the Rating View in Own and Rival
        val ownRankViewLabel: DinTextView = ownRatingView.findViewById(R.id.result_rating)
        // These labels are read from inside each RatingView after applyRating, so the highlight
        // below runs last. A rating of 0 is passed as null to it.
        val rivalRankViewLabel: DinTextView = rivalRatingView.findViewById(R.id.result_rating)

        // Change the Rank Colour depending on the rating...
        highScoreToYellow(
            ownRankViewLabel,
            rivalRankViewLabel,
            ownRating.convertRating(),
            rivalRating.convertRating())
    }

    // A rating of zero counts as no rating
    private fun Float.convertRating(): Float? = if (this == 0f) null else this
}
