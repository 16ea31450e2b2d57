/*
 * Fills one row of a dart log with a single round's result: the round number, the card name, the
 * three throw names, the end score and an award badge. The card name gets a highlight colour when
 * the result's card id equals the card id kept in AppPrefs. The award badge takes a background
 * chosen by game category. ButterKnife binds the views in init, so bind can only run after
 * construction has set every view field.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model2.RoundResult
import extensions.label
import app.model.GameCategory
import app.storage.AppPrefs

class GameDetailDartLogDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.round_name)
    lateinit var round_name: NotoSansTextView

    @BindView(R.id.detail_log_card_name)
    lateinit var detail_log_card_name: NotoSansTextView

    @BindView(R.id.detail_log_group1_dart_1)
    lateinit var detail_log_group1_dart_1: NotoSansTextView

    @BindView(R.id.detail_log_group1_dart_2)
    lateinit var detail_log_group1_dart_2: NotoSansTextView

    @BindView(R.id.detail_log_group1_dart_3)
    lateinit var detail_log_group1_dart_3: NotoSansTextView

    @BindView(R.id.detail_log_group_score)
    lateinit var detail_log_group_score: NotoSansTextView

    @BindView(R.id.detail_log_group_award)
    lateinit var detail_log_group_award: NotoSansTextView

    /**
     * With a null roundResult only the round-name visibility changes, and every other view keeps
     * whatever it last showed.
     */
    fun bind(
        roundResult: RoundResult?,
        roundCount: Int,
        gameCategory: GameCategory,
        showRoundName: Boolean
    ) {
        if (!showRoundName)
            round_name.visibility = View.GONE
        if (roundResult != null) {
            round_name.setText(roundCount.toString())
            // The default background is set first so that a recycled row that was highlighted
            // before loses the highlight when this card does not match.
            detail_log_card_name.setBackgroundResource(R.color.colorBackgroundRipple)
            // Highlight the row that belongs to the stored card
            val resultCardId = roundResult.getCardId()
            val accountStore = AppPrefs(itemView.context)
            val storedCardId = accountStore.cardId.toLong()
            // A null card id never matches, so the row keeps the default background.
            if (resultCardId != null && resultCardId == storedCardId) {
                detail_log_card_name.setBackgroundResource(R.color.mainCard)
            }
            detail_log_card_name.text = roundResult.cardName
            detail_log_group1_dart_1.text = roundResult.getFirstThrowName()
            detail_log_group1_dart_2.text = roundResult.getSecondThrowName()
            detail_log_group1_dart_3.text = roundResult.getThirdThrowName()
            detail_log_group_score.text = roundResult.getRoundEndScore().toString()
            // Clear the award label and style before the award check, so rows without one show an
            // empty no-award badge.
            detail_log_group_award.text = ""
            detail_log_group_award.setBackgroundResource(R.drawable.no_award_rounded_background)
            // A category other than zeroOne, cricket or practice shows the label on the no-award
            // background set above.
            if (roundResult.getAward() != null) {
                roundResult.getAward()?.let {
                    detail_log_group_award.text = it.label()
                }
                if (gameCategory === GameCategory.zeroOne) {
                    detail_log_group_award.setBackgroundResource(R.drawable.zeroone_award_rounded_background)
                } else if (gameCategory === GameCategory.cricket) {
                    detail_log_group_award.setBackgroundResource(R.drawable.cricket_award_rounded_background)
                } else if (gameCategory === GameCategory.practice) {
                    detail_log_group_award.setBackgroundResource(R.drawable.practice_award_rounded_background)
                }
            }
        }
    }

    init {
        // This assigns the lateinit view fields, and reading one before it runs throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }
}
