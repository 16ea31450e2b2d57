/*
 * Fills a data comparison row with one title and a single own score and rival score. The view
 * type, matched against GroupDataComparisonEnum ordinals, selects both the data source and the
 * highlight rule. Rate and stats types read dataComparisonReport, and award types read
 * dataComparisonAward. The base class helpers then mark the higher value in yellow, or the lower
 * one for the two count types.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.group.GroupDataComparison
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class DCSingleScoreViewHolder(itemView: View) : DataComparisonViewHolder(itemView) {

    @BindView(R.id.data_comparison_item_name)
    lateinit var itemTextView: NotoSansTextView

    @BindView(R.id.data_comparison_own_score)
    lateinit var ownTextView: DinTextView

    @BindView(R.id.data_comparison_rival_score)
    lateinit var rivalTextView: DinTextView

    init {
        ButterKnife.bind(this, itemView)

    }

    override fun bind(item: GroupDataComparison) {

        // The title is set for every view type, even those not matched below.
        itemTextView.text = itemTitle()

        // View types outside these lists set only the title and leave the score views unchanged.
        when (itemViewType) {
            //Zero One・Cricketのゲーム数を除くすべてのデータ比較項目(%表示)はハイスコアを黄色で表示
            GroupDataComparisonEnum.zeroOneWinRate.ordinal,
            GroupDataComparisonEnum.zeroOneStats.ordinal,
            GroupDataComparisonEnum.zeroOneBullRate.ordinal,
            GroupDataComparisonEnum.zeroOneArrangeRate.ordinal,
            GroupDataComparisonEnum.zeroOneDoubleBullRate.ordinal,
            GroupDataComparisonEnum.zeroOneMasterOutRate.ordinal,
            GroupDataComparisonEnum.cricketWinRate.ordinal,
            GroupDataComparisonEnum.cricketHitRate.ordinal,
            GroupDataComparisonEnum.cricketTripleRate.ordinal,
            GroupDataComparisonEnum.cricketCloseRate.ordinal,
            GroupDataComparisonEnum.cricketOpenRate.ordinal,
            GroupDataComparisonEnum.cricketBullRate.ordinal,
            GroupDataComparisonEnum.cricketDoubleBullRate.ordinal-> highScoreToYellow(ownTextView, rivalTextView, dataComparisonReport(item))
            // Cricket stats uses its own highlight helper, still fed from dataComparisonReport.
            GroupDataComparisonEnum.cricketStats.ordinal -> highScoreToYellowForCricketStats(ownTextView, rivalTextView, dataComparisonReport(item))
            //少ない数字がいい項目
            GroupDataComparisonEnum.zeroOneOutStatsCount.ordinal,
            GroupDataComparisonEnum.zeroOneAverageBustCount.ordinal-> lowScoreToYellow(ownTextView, rivalTextView, dataComparisonReport(item))
            // Award counts compare values from dataComparisonAward instead of the report and mark
            // the higher count.
            GroupDataComparisonEnum.awardSingleBull.ordinal,
            GroupDataComparisonEnum.awardDoubleBull.ordinal,
            GroupDataComparisonEnum.awardBullTotal.ordinal,
            GroupDataComparisonEnum.awardLowTon.ordinal,
            GroupDataComparisonEnum.awardHighTon.ordinal,
            GroupDataComparisonEnum.awardHighOut.ordinal,
            GroupDataComparisonEnum.awardHatTrick.ordinal,
            GroupDataComparisonEnum.award3InABed.ordinal,
            GroupDataComparisonEnum.awardTon80.ordinal,
            GroupDataComparisonEnum.award3Black.ordinal,
            GroupDataComparisonEnum.awardWhiteHrs.ordinal,
            GroupDataComparisonEnum.award5Count.ordinal,
            GroupDataComparisonEnum.award6Count.ordinal,
            GroupDataComparisonEnum.award7Count.ordinal,
            GroupDataComparisonEnum.award8Count.ordinal,
            GroupDataComparisonEnum.award9Count.ordinal -> highScoreToYellow(ownTextView, rivalTextView, dataComparisonAward(item))
        }
    }
}
