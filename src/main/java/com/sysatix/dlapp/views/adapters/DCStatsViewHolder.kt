/*
 * Fills one stats row that sets the own and rival values side by side for a single game mode. The
 * row's view type picks the label text, the label colour and which stats field is compared.
 * Missing game records are replaced with empty ones, so a member with no data is compared through
 * the model's defaults. The view fields are bound once at construction, and every later bind call
 * writes into those same views.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import app.group.GroupDataComparison
import app.model2.GameRecord2

/**
 * ViewHolder for a default Stats Item
 */
class DCStatsViewHolder(itemView: View) : DataComparisonViewHolder(itemView) {

    /** The Item/Stat Name */
    @BindView(R.id.data_comparison_item_name)
    lateinit var dataComparisonItemName: DinTextView
    /** Own Stat Value */
    @BindView(R.id.data_comparison_own_score)
    lateinit var dataComparisonOwnScore: DinTextView
    /** Rival Stat Value */
    @BindView(R.id.data_comparison_rival_score)
    lateinit var dataComparisonRivalScore: DinTextView

    init {
        // ButterKnife fills the lateinit view fields here, and reading any of them before this
        // runs throws.
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: GroupDataComparison){
        // A null game record becomes a new GameRecord2, so the stats below come from its defaults
        // rather than failing on null.
        val ownMember = t.ownGroupMemberDetail.gameRecord ?: GameRecord2()
        val rivalMember = t.rivalGroupMemberDetail.gameRecord ?: GameRecord2()

        // The view type is matched against enum ordinals, so the adapter must use a
        // GroupDataComparisonEnum ordinal. Any other type leaves every view untouched, so a
        // recycled holder keeps the previous row's text and colours.
        when (itemViewType) {
            GroupDataComparisonEnum.statsZeroOne.ordinal -> {
                // 01
                dataComparisonItemName.text = itemView.resources.getString(R.string.zero_one_games)
                dataComparisonItemName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color01Games
                    )
                )

                // Show in Yellow if higher...
                highScoreToYellow(
                    dataComparisonOwnScore,
                    dataComparisonRivalScore,
                    ownMember.zeroOneStats,
                    rivalMember.zeroOneStats)
            }
            // Cricket stats use their own highlight helper instead of highScoreToYellow.
            GroupDataComparisonEnum.statsCricket.ordinal -> {
                // Cricket

                dataComparisonItemName.text = itemView.resources.getString(R.string.cricket)
                dataComparisonItemName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorCricket
                    )
                )


                // Show in Yellow if higher...

                highScoreToYellowForCricket(
                    dataComparisonOwnScore,
                    dataComparisonRivalScore,
                    ownMember.cricketStats,
                    rivalMember.cricketStats)
            }
            GroupDataComparisonEnum.statsCountUp.ordinal -> {
                // Count Up
                dataComparisonItemName.text = itemView.resources.getString(R.string.count_up)
                dataComparisonItemName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorPractice
                    )
                )

                highScoreToYellow(
                    dataComparisonOwnScore,
                    dataComparisonRivalScore,
                    ownMember.countUpStats,
                    rivalMember.countUpStats)
            }
        }
    }
}
