/*
 * Fills a data comparison row with two own-versus-rival score pairs, an average pair and a max
 * pair, under one title and two sub-titles. Title and sub-titles come from the base class helpers,
 * and the four values come from dataComparisonAverageAndMax. The view type, compared with
 * GroupDataComparisonEnum ordinals, picks whether the lower or the higher value of each pair is
 * marked yellow by the base class helpers.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.group.GroupDataComparison
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class DCMultiScoreViewHolder(itemView: View) : DataComparisonViewHolder(itemView) {

    @BindView(R.id.data_comparison_item_title)
    lateinit var dataComparisonItemTitle: NotoSansTextView

    @BindView(R.id.data_comparison_item_name_first)
    lateinit var dataComparisonItemNameFirst: NotoSansTextView

    @BindView(R.id.data_comparison_item_name_second)
    lateinit var dataComparisonItemNameSecond: NotoSansTextView

    @BindView(R.id.data_comparison_own_score_first)
    lateinit var dataComparisonOwnScoreFirst: DinTextView

    @BindView(R.id.data_comparison_own_score_second)
    lateinit var dataComparisonOwnScoreSecond: DinTextView

    @BindView(R.id.data_comparison_rival_score_first)
    lateinit var dataComparisonRivalScoreFirst: DinTextView

    @BindView(R.id.data_comparison_rival_score_second)
    lateinit var dataComparisonRivalScoreSecond: DinTextView


    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: GroupDataComparison) {

        dataComparisonItemTitle.text = itemTitle()
        // itemSubTitle is called again for each sub-title, and dataComparisonAverageAndMax again
        // for each value below, rather than once.
        dataComparisonItemNameFirst.text = itemSubTitle().subTitleFirst
        dataComparisonItemNameSecond.text = itemSubTitle().subTitleSecond
        val ownAverage = dataComparisonAverageAndMax(item).ownAverage
        val rivalAverage = dataComparisonAverageAndMax(item).rivalAverage
        val ownMax = dataComparisonAverageAndMax(item).ownMax
        val rivalMax = dataComparisonAverageAndMax(item).rivalMax

        when (itemViewType) {

            // The 501 and 701 dart-out types mark the lower value of each pair, with average and
            // max compared separately.
            GroupDataComparisonEnum.zeroOneDartOut501.ordinal,
            GroupDataComparisonEnum.zeroOneDartOut701.ordinal -> {
                lowScoreToYellow(dataComparisonOwnScoreFirst, dataComparisonRivalScoreFirst, ownAverage, rivalAverage)
                lowScoreToYellow(dataComparisonOwnScoreSecond, dataComparisonRivalScoreSecond, ownMax, rivalMax)
            }
            // Practice types mark the higher value of each pair, with average and max compared
            // separately.
            GroupDataComparisonEnum.practiceCountUp.ordinal,
            GroupDataComparisonEnum.practiceCricketCountUp.ordinal,
            GroupDataComparisonEnum.practiceEaglesEye.ordinal,
            GroupDataComparisonEnum.practiceShootOut.ordinal,
            GroupDataComparisonEnum.practiceCenterCountUp.ordinal,
            GroupDataComparisonEnum.practiceSkillCheck.ordinal -> {
                highScoreToYellow(dataComparisonOwnScoreFirst, dataComparisonRivalScoreFirst, ownAverage, rivalAverage)
                highScoreToYellow(dataComparisonOwnScoreSecond, dataComparisonRivalScoreSecond, ownMax, rivalMax)

            }
            else -> {
                //GroupDataComparisonEnum上記以外はなにもしない
            }
        }

    }
}
