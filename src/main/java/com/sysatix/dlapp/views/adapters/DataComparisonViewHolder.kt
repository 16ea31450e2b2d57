/*
 * Renders one row of a side-by-side stat comparison between the user's group member detail and a
 * rival's. Which statistic a row shows is decided only by itemViewType, which every data and title
 * method compares against GroupDataComparisonEnum ordinals, so the adapter's view types must be
 * those ordinals. The extractor methods (dataComparisonReport, dataComparisonAward,
 * dataComparisonAverageAndMax) turn a GroupDataComparison into an own/rival pair, and itemTitle
 * and itemSubTitle give the labels. The highScoreToYellow and lowScoreToYellow overloads then
 * write the pair into two text views and recolor the better side through ownWin and rivalWin.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

import androidx.core.content.ContextCompat

import app.base.BaseViewHolder
import app.group.GroupDataComparison
import app.model.AwardType2
import app.model.GameType
import app.model2.Averages
import app.model2.Measure
import app.model2.Reading
import app.model2.TeamSlot
import app.ui.TextFormatter

import career.CareerRank

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

/**
 * Holds no state of its own beyond the bound itemView; every method reads itemViewType and
 * itemView.context at call time, so results depend on which view type this holder was created for.
 */
abstract class DataComparisonViewHolder(itemView: View) : BaseViewHolder<GroupDataComparison>(itemView) {

    /**
     * Carrier for a rate-style pair from dataComparisonReport; either side stays null when that
     * member's detail or zeroOne/cricket block is missing.
     */
    data class ResultFloat(
            var own: Float? = null,
            var rival: Float? = null
    )

    /**
     * Carrier for an award-count pair from dataComparisonAward; both sides are null only for view
     * types outside the award rows.
     */
    data class ResultInt(
            var own: Int? = null,
            val rival: Int? = null
    )

    /**
     * Two column labels for rows that show an average and a best value; both stay null for row
     * types that have no sub-titles.
     */
    data class ResultSubTitle(
            var subTitleFirst: String? = null,
            var subTitleSecond: String? = null
    )

    /**
     * Four values for the two-column rows: the average slot takes a Measure ratio or Reading
     * average, the max slot a Measure total or Reading highScore.
     */
    data class ResultAverageAndMax(
            var ownAverage: Float? = null,
            var ownMax: Int? = null,
            var rivalAverage: Float? = null,
            var rivalMax: Int? = null
    )

    /**
     * Builds a zero-count entry so a missing awards list still yields 0 for the requested type
     * instead of failing the lookup.
     */
    private fun getDefaultAward(type: AwardType2): TeamSlot {
        val award = TeamSlot()
        award.team = type
        award.number = 0
        return award
    }

    /**
     * Contains exactly the 16 AwardType2 values that dataComparisonAward asks for, so
     * getAwardScore cannot miss when a member's detail or awards list is null; a new award row
     * needs a matching entry here.
     */
    private fun getDefaultAwards(): ArrayList<TeamSlot> {
        val awards = ArrayList<TeamSlot>()
        // Order does not matter, since getAwardScore searches by type rather than position.
        awards.add(getDefaultAward(AwardType2.sBull))
        awards.add(getDefaultAward(AwardType2.dBull))
        awards.add(getDefaultAward(AwardType2.bull))
        awards.add(getDefaultAward(AwardType2.lowTon))
        awards.add(getDefaultAward(AwardType2.highTon))
        awards.add(getDefaultAward(AwardType2.highOut))
        awards.add(getDefaultAward(AwardType2.hatTrick))
        awards.add(getDefaultAward(AwardType2.threeInABed))
        awards.add(getDefaultAward(AwardType2.ton80))
        awards.add(getDefaultAward(AwardType2.threeBlack))
        awards.add(getDefaultAward(AwardType2.whiteHrs))
        awards.add(getDefaultAward(AwardType2.fiveCount))
        awards.add(getDefaultAward(AwardType2.sixCount))
        awards.add(getDefaultAward(AwardType2.sevenCount))
        awards.add(getDefaultAward(AwardType2.eightCount))
        awards.add(getDefaultAward(AwardType2.nineCount))
        return awards
    }

    //取指定奖项的次数，列表中必须含有该奖项
    private fun getAwardScore(list: List<TeamSlot>, type: AwardType2): Int {
        // first throws NoSuchElementException when no entry matches, which the default list guards
        // against only when the whole awards list is null; a present list missing one type still
        // throws. A matching entry with a null number reads as 0.
        return list.first { it.team == type }.number ?: 0
    }

    /**
     * Float version for rates where higher is better. On a tie or when either side is null neither
     * view's color is changed here, so each keeps the color it already had.
     */
    fun highScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            ownTextViewScore: Float?, rivalTextViewScore: Float?
    ) {
        // Both sides must be present and unequal before anything is colored; for example 42.5 vs
        // 38.0 colors own, 38.0 vs 38.0 colors nothing.
        if ((ownTextViewScore != null && rivalTextViewScore != null) && (ownTextViewScore != rivalTextViewScore)) {
            if (ownTextViewScore > rivalTextViewScore) {
                ownWin(ownTextView, rivalTextView)
            } else if (rivalTextViewScore > ownTextViewScore) {
                rivalWin(ownTextView, rivalTextView)
            }
        }

        // Text is written in every case, after coloring, and the null handling for each side is
        // left to TextFormatter.setHalfScaleText.
        TextFormatter.setHalfScaleText(ownTextView, ownTextViewScore)
        TextFormatter.setHalfScaleText(rivalTextView, rivalTextViewScore)
    }

    /**
     * Int version for counts where higher is better, such as award totals; a missing side shows
     * "--".
     */
    fun highScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            ownTextViewScore: Int?, rivalTextViewScore: Int?
    ) {
        // The else-if is needed because the outer check already excludes equality, so exactly one
        // of the two branches runs here.
        if ((ownTextViewScore != null && rivalTextViewScore != null) && (ownTextViewScore != rivalTextViewScore)) {
            if (ownTextViewScore > rivalTextViewScore) {
                ownWin(ownTextView, rivalTextView)
            } else if (rivalTextViewScore > ownTextViewScore) {
                rivalWin(ownTextView, rivalTextView)
            }
            // Both values are known to be non-null in this branch, so plain toString is used.
            ownTextView.text = ownTextViewScore.toString()
            rivalTextView.text = rivalTextViewScore.toString()
        } else {
            // Reached on a tie or when a side is null: 5 vs 5 prints "5" and "5", 3 vs null prints
            // "3" and "--". Colors are not touched on this path.
            ownTextView.text = ownTextViewScore?.toString() ?: "--"
            rivalTextView.text = rivalTextViewScore?.toString() ?: "--"
        }

    }

    //越大越好的属性，比分高则标黄
    fun highScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            report: ResultFloat
    ) {
        // Unpacks the ResultFloat so rows built from dataComparisonReport can be painted in one
        // call.
        highScoreToYellow(
                ownTextView, rivalTextView,
                report.own, report.rival
        )
    }

    //越大越好的属性，比分高则标黄
    fun highScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            report: ResultInt
    ) {
        // Unpacks a ResultInt, typically the result of dataComparisonAward.
        highScoreToYellow(
                ownTextView, rivalTextView,
                report.own, report.rival
        )
    }

    //越小越好的属性，比分低则标黄
    fun lowScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            ownTextViewScore: Float?, rivalTextViewScore: Float?
    ) {
        // Mirror of the Float highScoreToYellow with the comparison reversed: 2.1 vs 3.4 colors
        // own, because the smaller value wins.
        if ((ownTextViewScore != null && rivalTextViewScore != null) && (ownTextViewScore != rivalTextViewScore)) {
            if (ownTextViewScore < rivalTextViewScore) {
                ownWin(ownTextView, rivalTextView)
            } else if (rivalTextViewScore < ownTextViewScore) {
                rivalWin(ownTextView, rivalTextView)
            }
        }

        // As in the higher-is-better version, tie and null cases leave colors unchanged and only
        // the text is refreshed.
        TextFormatter.setHalfScaleText(ownTextView, ownTextViewScore)
        TextFormatter.setHalfScaleText(rivalTextView, rivalTextViewScore)
    }

    //越小越好的属性，比分低则标黄
    fun lowScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            report: ResultFloat
    ) {
        lowScoreToYellow(
                ownTextView, rivalTextView,
                report.own, report.rival
        )
    }

    /**
     * Int version for counts where fewer is better; null sides show "--" and equal values print
     * both numbers without recoloring.
     */
    fun lowScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            ownTextViewScore: Int?, rivalTextViewScore: Int?
    ) {
        // Example: own 4, rival 7 goes to ownWin; own 7, rival 4 goes to rivalWin; 4 vs 4 falls to
        // the else branch.
        if ((ownTextViewScore != null && rivalTextViewScore != null) && (ownTextViewScore != rivalTextViewScore)) {
            if (ownTextViewScore < rivalTextViewScore) {
                ownWin(ownTextView, rivalTextView)
            } else if (rivalTextViewScore < ownTextViewScore) {
                rivalWin(ownTextView, rivalTextView)
            }
            ownTextView.text = ownTextViewScore.toString()
            rivalTextView.text = rivalTextViewScore.toString()
        } else {
            // Shared with the tie case, so a tie shows the same number on both sides.
            ownTextView.text = ownTextViewScore?.toString() ?: "--"
            rivalTextView.text = rivalTextViewScore?.toString() ?: "--"
        }
    }

    //越小越好的属性，比分低则标黄
    fun lowScoreToYellow(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            report: ResultInt
    ) {
        lowScoreToYellow(
                ownTextView, rivalTextView,
                report.own, report.rival
        )
    }

    /**
     * Always sets both colors together so a recycled view never keeps a highlight from an earlier
     * bind where the other side had won.
     */
    private fun ownWin(ownTextView: DinTextView, rivalTextView: DinTextView) {
        ownTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorRating16))
        rivalTextView.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        R.color.colorPrimaryText
                )
        )
    }

    /**
     * Exact opposite of ownWin; the two must stay in step so one side is highlighted and the other
     * plain.
     */
    private fun rivalWin(ownTextView: DinTextView, rivalTextView: DinTextView) {
        ownTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
        rivalTextView.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        R.color.colorRating16
                )
        )
    }

    //越大越好的属性，比分高则标黄
    fun highScoreToYellow(
            ownTextView: NotoSansTextView, rivalTextView: NotoSansTextView,
            ownHistory: CareerRank, rivalHistory: CareerRank
    ) {
        // Compares career ranks for a row where the longer career wins; it needs NotoSansTextView,
        // so it resolves to the NotoSansTextView ownWin and rivalWin overloads.
        val context = ownTextView.context

        // Equal ranks by equals show both formatted values and return early without recoloring.
        if (ownHistory == rivalHistory) {
            ownTextView.text = ownHistory.format(context)
            rivalTextView.text = rivalHistory.format(context)
            return
        }
        // Ranks are compared by totalMonths; two unequal CareerRank objects with the same
        // totalMonths color neither side, just as a tie would.
        val ownScoreToRival = ownHistory.totalMonths
        val rivalScoreToRival = rivalHistory.totalMonths
        // Example: 30 months vs 18 months colors own; 18 vs 30 colors the rival.
        if (ownScoreToRival > rivalScoreToRival) {
            ownWin(ownTextView, rivalTextView)
        } else if (rivalScoreToRival > ownScoreToRival) {
            rivalWin(ownTextView, rivalTextView)
        }

        // Text is written after coloring in both the early-return and the normal path, so every
        // call refreshes both labels.
        ownTextView.text = ownHistory.format(context)
        rivalTextView.text = rivalHistory.format(context)

    }

    /**
     * Same colors as the DinTextView ownWin; duplicated because the view types share no declared
     * parameter type here.
     */
    private fun ownWin(ownTextView: NotoSansTextView, rivalTextView: NotoSansTextView) {
        ownTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorRating16))
        rivalTextView.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        R.color.colorPrimaryText
                )
        )
    }

    /**
     * Counterpart of the NotoSansTextView ownWin, giving the rival colorRating16 and own
     * colorPrimaryText.
     */
    private fun rivalWin(ownTextView: NotoSansTextView, rivalTextView: NotoSansTextView) {
        ownTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
        rivalTextView.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        R.color.colorRating16
                )
        )
    }


    //Cricket类的越大越好的属性，比分高则标黄
    fun highScoreToYellowForCricket(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            ownTextViewScore: Float?, rivalTextViewScore: Float?
    ) {

        // Coloring applies only when both scores exist and differ. On a tie or a null both views
        // are reset to colorPrimaryText. Scores use two decimals, e.g. 3.0f shows "3.00". A null
        // shows R.string.value_empty.
        if ((ownTextViewScore != null && rivalTextViewScore != null) && (ownTextViewScore != rivalTextViewScore)) {
            // Strict comparison after the inequality check, so exactly one side is highlighted in
            // this branch.
            if (ownTextViewScore > rivalTextViewScore) {
                ownWin(ownTextView, rivalTextView)
            } else if (rivalTextViewScore > ownTextViewScore) {
                rivalWin(ownTextView, rivalTextView)
            }
            // Text is written after the color change, with two decimals on both sides.
            TextFormatter.setTwoDecimalText(ownTextView, ownTextViewScore)
            TextFormatter.setTwoDecimalText(rivalTextView, rivalTextViewScore)
        } else {
            ownTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
            rivalTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
            if (ownTextViewScore != null) {
                TextFormatter.setTwoDecimalText(ownTextView, ownTextViewScore)
            } else {
                ownTextView.text = ownTextView.context.getText(R.string.value_empty)
            }
            if (rivalTextViewScore != null) {
                TextFormatter.setTwoDecimalText(rivalTextView, rivalTextViewScore)
            } else {
                rivalTextView.text = rivalTextView.context.getText(R.string.value_empty)
            }
        }
    }

    //Cricket类的越大越好的属性，比分高则标黄
    fun highScoreToYellowForCricketStats(
            ownTextView: DinTextView, rivalTextView: DinTextView,
            report: ResultFloat
    ) {
        // Entry point for Cricket rate rows built from dataComparisonReport; unlike
        // highScoreToYellow it also resets colors on ties and nulls.
        highScoreToYellowForCricket(
                ownTextView, rivalTextView,
                report.own, report.rival
        )
    }

    //数据对比的平均数据
    //return <ownAverage,ownMax,rivalAverage,rivalMax>
    fun dataComparisonAverageAndMax(datum: GroupDataComparison): ResultAverageAndMax {

        // Both details may be null; every branch below falls back to empty values rather than
        // failing.
        val ownGroupMemberDetail = datum.ownGroupMemberDetail
        val rivalGroupMemberDetail = datum.rivalGroupMemberDetail
        // A missing member or zeroOne block becomes a fresh Averages, so only the two dart-out
        // branches read it.
        val ownAverages = ownGroupMemberDetail?.zeroOne ?: Averages()
        val rivalAverages = rivalGroupMemberDetail?.zeroOne ?: Averages()
        // Branches are chosen by itemViewType; any type not listed falls to the last branch, which
        // returns all four values null.
        return if (this.itemViewType == GroupDataComparisonEnum.zeroOneDartOut501.ordinal) {
            // The history is cast to a nullable list and a null one becomes an empty list, so
            // firstOrNull simply finds nothing.
            val ownHistory = ownAverages.history as List<Measure>? ?: ArrayList()
            val rivalHistory = rivalAverages.history as List<Measure>? ?: ArrayList()

            // The entry for a game is picked by comparing Measure.count with the GameType value;
            // if none matches, a default Measure is used.
            val own501History = ownHistory.firstOrNull {
                it.count == GameType.zeroOne501.value
            } ?: Measure()
            val rival501History = rivalHistory.firstOrNull {
                it.count == GameType.zeroOne501.value
            } ?: Measure()

            // ratio fills the average slot and total fills the max slot, own first, then rival.
            ResultAverageAndMax(own501History.ratio, own501History.total, rival501History.ratio, rival501History.total)
        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneDartOut701.ordinal) {

            // Same lookup as the 501 branch but matched against GameType.zeroOne701.value.
            val ownHistory = ownAverages.history as List<Measure>? ?: ArrayList()
            val rivalHistory = rivalAverages.history as List<Measure>? ?: ArrayList()

            // Only the GameType compared here differs from the 501 branch; the variable names are
            // shared with it.
            val own501History = ownHistory.firstOrNull {
                it.count == GameType.zeroOne701.value
            } ?: Measure()
            val rival501History = rivalHistory.firstOrNull {
                it.count == GameType.zeroOne701.value
            } ?: Measure()

            // Returned values follow the same ratio-then-total layout as the 501 branch.
            ResultAverageAndMax(own501History.ratio, own501History.total, rival501History.ratio, rival501History.total)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceCountUp.ordinal) {
            // Practice rows read `readings`, not `averages`. The entry is matched by `gameType`
            // against the practice GameType.
            val ownHistory = ownGroupMemberDetail?.practice ?: ArrayList()
            val rivalHistory = rivalGroupMemberDetail?.practice ?: ArrayList()

            // Only the first entry for that game type is used; later duplicates are ignored.
            val ownCountUp = ownHistory.firstOrNull {
                it.gameType == GameType.countUp
            } ?: Reading()

            val rivalCountUp = rivalHistory.firstOrNull {
                it.gameType == GameType.countUp
            } ?: Reading()

            // average goes to the average slot and highScore to the max slot, for both sides.
            ResultAverageAndMax(ownCountUp.average, ownCountUp.highScore, rivalCountUp.average, rivalCountUp.highScore)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceCricketCountUp.ordinal) {
            // Each practice branch repeats the countUp pattern and differs only in the GameType it
            // searches for.
            val ownHistory = ownGroupMemberDetail?.practice ?: ArrayList()
            val rivalHistory = rivalGroupMemberDetail?.practice ?: ArrayList()

            val ownCricketCountUp = ownHistory.firstOrNull {
                it.gameType == GameType.cricketCountUp
            } ?: Reading()

            val rivalCricketCountUp = rivalHistory.firstOrNull {
                it.gameType == GameType.cricketCountUp
            } ?: Reading()

            // A missing entry yields the fields of a default Reading for both slots of that side.
            ResultAverageAndMax(ownCricketCountUp.average, ownCricketCountUp.highScore, rivalCricketCountUp.average, rivalCricketCountUp.highScore)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceEaglesEye.ordinal) {
            val ownHistory = ownGroupMemberDetail?.practice ?: ArrayList()
            val rivalHistory = rivalGroupMemberDetail?.practice ?: ArrayList()

            val ownEaglesEye = ownHistory.firstOrNull {
                it.gameType == GameType.eaglesEye
            } ?: Reading()

            val rivalEaglesEye = rivalHistory.firstOrNull {
                it.gameType == GameType.eaglesEye
            } ?: Reading()

            ResultAverageAndMax(ownEaglesEye.average, ownEaglesEye.highScore, rivalEaglesEye.average, rivalEaglesEye.highScore)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceShootOut.ordinal) {
            val ownHistory = ownGroupMemberDetail?.practice ?: ArrayList()
            val rivalHistory = rivalGroupMemberDetail?.practice ?: ArrayList()

            val ownShootOut = ownHistory.firstOrNull {
                it.gameType == GameType.shootOut
            } ?: Reading()

            val rivalShootOut = rivalHistory.firstOrNull {
                it.gameType == GameType.shootOut
            } ?: Reading()

            ResultAverageAndMax(ownShootOut.average, ownShootOut.highScore, rivalShootOut.average, rivalShootOut.highScore)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceCenterCountUp.ordinal) {
            val ownHistory = ownGroupMemberDetail?.practice ?: ArrayList()
            val rivalHistory = rivalGroupMemberDetail?.practice ?: ArrayList()

            val ownCenterCountUp = ownHistory.firstOrNull {
                it.gameType == GameType.centerCountUp
            } ?: Reading()
            val rivalCenterCountUp = rivalHistory.firstOrNull {
                it.gameType == GameType.centerCountUp
            } ?: Reading()

            ResultAverageAndMax(ownCenterCountUp.average, ownCenterCountUp.highScore, rivalCenterCountUp.average, rivalCenterCountUp.highScore)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceSkillCheck.ordinal) {
            val ownHistory = ownGroupMemberDetail?.practice ?: ArrayList()
            val rivalHistory = rivalGroupMemberDetail?.practice ?: ArrayList()

            val ownSkillCheck = ownHistory.firstOrNull {
                it.gameType == GameType.skillCheck
            } ?: Reading()

            val rivalSkillCheck = rivalHistory.firstOrNull {
                it.gameType == GameType.skillCheck
            } ?: Reading()

            ResultAverageAndMax(ownSkillCheck.average, ownSkillCheck.highScore, rivalSkillCheck.average, rivalSkillCheck.highScore)

        } else {
            // Rate and award rows reach this branch, giving a result with all four fields null.
            ResultAverageAndMax()
        }
    }

    //奖杯对比
    fun dataComparisonAward(datum: GroupDataComparison): ResultInt {

        // Either detail can be null; the awards fallback below covers that case for each side
        // separately.
        val ownGroupMemberDetail = datum.ownGroupMemberDetail
        val rivalGroupMemberDetail = datum.rivalGroupMemberDetail
        // A null detail or null awards list becomes the all-zero default list, so that side shows
        // 0 rather than "--".
        val ownAwards = ownGroupMemberDetail?.awards ?: getDefaultAwards()
        val rivalAwards = rivalGroupMemberDetail?.awards ?: getDefaultAwards()

        // Each award row maps one enum ordinal to one AwardType2 and reads the count for both
        // sides.
        return if (this.itemViewType == GroupDataComparisonEnum.awardSingleBull.ordinal) {

            // Example: an own list holding sBull number 12 and a null rival detail gives
            // ResultInt(12, 0).
            ResultInt(getAwardScore(ownAwards, AwardType2.sBull), getAwardScore(rivalAwards, AwardType2.sBull))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardDoubleBull.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.dBull), getAwardScore(rivalAwards, AwardType2.dBull))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardBullTotal.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.bull), getAwardScore(rivalAwards, AwardType2.bull))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardLowTon.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.lowTon), getAwardScore(rivalAwards, AwardType2.lowTon))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardHighTon.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.highTon), getAwardScore(rivalAwards, AwardType2.highTon))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardHighOut.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.highOut), getAwardScore(rivalAwards, AwardType2.highOut))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardHatTrick.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.hatTrick), getAwardScore(rivalAwards, AwardType2.hatTrick))

        } else if (this.itemViewType == GroupDataComparisonEnum.award3InABed.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.threeInABed), getAwardScore(rivalAwards, AwardType2.threeInABed))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardTon80.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.ton80), getAwardScore(rivalAwards, AwardType2.ton80))

        } else if (this.itemViewType == GroupDataComparisonEnum.award3Black.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.threeBlack), getAwardScore(rivalAwards, AwardType2.threeBlack))

        } else if (this.itemViewType == GroupDataComparisonEnum.awardWhiteHrs.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.whiteHrs), getAwardScore(rivalAwards, AwardType2.whiteHrs))

        } else if (this.itemViewType == GroupDataComparisonEnum.award5Count.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.fiveCount), getAwardScore(rivalAwards, AwardType2.fiveCount))

        } else if (this.itemViewType == GroupDataComparisonEnum.award6Count.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.sixCount), getAwardScore(rivalAwards, AwardType2.sixCount))

        } else if (this.itemViewType == GroupDataComparisonEnum.award7Count.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.sevenCount), getAwardScore(rivalAwards, AwardType2.sevenCount))

        } else if (this.itemViewType == GroupDataComparisonEnum.award8Count.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.eightCount), getAwardScore(rivalAwards, AwardType2.eightCount))

        } else if (this.itemViewType == GroupDataComparisonEnum.award9Count.ordinal) {

            ResultInt(getAwardScore(ownAwards, AwardType2.nineCount), getAwardScore(rivalAwards, AwardType2.nineCount))

        } else {

            // Non-award rows get both sides null, which the Int painters show as "--".
            ResultInt()

        }
    }

    //01与Cricket各项比率的数据对比
    fun dataComparisonReport(datum: GroupDataComparison): ResultFloat {

        // itemViewType is read once and reused by every comparison below.
        val type = this.itemViewType
        // Each of these four may be null when the member detail or its block is missing, making
        // the matching result side null.
        val ownAverage = datum.ownGroupMemberDetail?.zeroOne
        val rivalAverage = datum.rivalGroupMemberDetail?.zeroOne
        val ownRing = datum.ownGroupMemberDetail?.cricket
        val rivalRing = datum.rivalGroupMemberDetail?.cricket

        // zeroOne rows read fields from the zeroOne block and cricket rows from the cricket block;
        // a field name like bullRate exists in both and must not be mixed up.
        return if (type == GroupDataComparisonEnum.zeroOneWinRate.ordinal) {
            ResultFloat(ownAverage?.winRate, rivalAverage?.winRate)
        } else if (type == GroupDataComparisonEnum.zeroOneStats.ordinal) {
            ResultFloat(ownAverage?.stats, rivalAverage?.stats)
        } else if (type == GroupDataComparisonEnum.zeroOneBullRate.ordinal) {
            ResultFloat(ownAverage?.bullRate, rivalAverage?.bullRate)
        } else if (type == GroupDataComparisonEnum.zeroOneArrangeRate.ordinal) {
            ResultFloat(ownAverage?.arrangeSkill, rivalAverage?.arrangeSkill)
        } else if (type == GroupDataComparisonEnum.zeroOneOutStatsCount.ordinal) {
            ResultFloat(ownAverage?.outStats, rivalAverage?.outStats)
        } else if (type == GroupDataComparisonEnum.zeroOneAverageBustCount.ordinal) {
            ResultFloat(ownAverage?.bustAverage, rivalAverage?.bustAverage)
        } else if (type == GroupDataComparisonEnum.zeroOneDoubleBullRate.ordinal) {
            ResultFloat(ownAverage?.doubleBullRate, rivalAverage?.doubleBullRate)
        } else if (type == GroupDataComparisonEnum.zeroOneMasterOutRate.ordinal) {
            ResultFloat(ownAverage?.masterOutRate, rivalAverage?.masterOutRate)
        } else if (type == GroupDataComparisonEnum.cricketWinRate.ordinal) {
            ResultFloat(ownRing?.winRate, rivalRing?.winRate)
        } else if (type == GroupDataComparisonEnum.cricketStats.ordinal) {
            ResultFloat(ownRing?.stats, rivalRing?.stats)
        } else if (type == GroupDataComparisonEnum.cricketHitRate.ordinal) {
            ResultFloat(ownRing?.numberHitRate, rivalRing?.numberHitRate)
        } else if (type == GroupDataComparisonEnum.cricketTripleRate.ordinal) {
            ResultFloat(ownRing?.tripleRate, rivalRing?.tripleRate)
        } else if (type == GroupDataComparisonEnum.cricketCloseRate.ordinal) {
            ResultFloat(ownRing?.closeRate, rivalRing?.closeRate)
        } else if (type == GroupDataComparisonEnum.cricketOpenRate.ordinal) {
            ResultFloat(ownRing?.openRate, rivalRing?.openRate)
        } else if (type == GroupDataComparisonEnum.cricketBullRate.ordinal) {
            ResultFloat(ownRing?.bullRate, rivalRing?.bullRate)
        } else if (type == GroupDataComparisonEnum.cricketDoubleBullRate.ordinal) {
            ResultFloat(ownRing?.doubleBullRate, rivalRing?.doubleBullRate)
        } else {
            // Practice and award rows return both sides null here.
            ResultFloat()
        }
    }


    /**
     * Shorthand for resolving a string resource through the item view's context, used by
     * itemSubTitle.
     */
    fun getString(resId: Int): String {
        return itemView.context.getString(resId)
    }

    /**
     * Builds the row heading from itemViewType; rate rows append a percent unit, count rows append
     * a unit string resource.
     */
    fun itemTitle(): String {

        // Context is fetched each call so the resolved language follows the current configuration.
        val context = itemView.context

        // The unit is wrapped in full-width parentheses, unlike the ASCII parentheses itemSubTitle
        // builds with String.format.
        return if (this.itemViewType == GroupDataComparisonEnum.zeroOneWinRate.ordinal) {

            "${context.getString(R.string.ZeroOneWinRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneStats.ordinal) {

            // Stats rows show the plain label with no unit suffix.
            context.getString(R.string.ZeroOneStats)

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneBullRate.ordinal) {

            "${context.getString(R.string.ZeroOneBullRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneArrangeRate.ordinal) {

            "${context.getString(R.string.ZeroOneArrangeSkill)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneOutStatsCount.ordinal) {

            "${context.getString(R.string.ZeroOneOutStatsAvg)}（${context.getString(R.string.hon)}）"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneAverageBustCount.ordinal) {

            "${context.getString(R.string.ZeroOneBustAvg)}（${context.getString(R.string.bust)}）"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneDartOut501.ordinal) {

            "501 ${context.getString(R.string.ZeroOneDartOuts)}"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneDartOut701.ordinal) {

            "701 ${context.getString(R.string.ZeroOneDartOuts)}"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneDoubleBullRate.ordinal) {

            "${context.getString(R.string.ZeroOneDoubleBullRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.zeroOneMasterOutRate.ordinal) {

            "${context.getString(R.string.ZeroOneMasterOutRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketWinRate.ordinal) {

            "${context.getString(R.string.CricketWinRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketStats.ordinal) {

            // Like ZeroOneStats, the Cricket stats title carries no unit.
            context.getString(R.string.CricketStats)

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketHitRate.ordinal) {

            "${context.getString(R.string.CricketNumberHitRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketTripleRate.ordinal) {

            "${context.getString(R.string.CricketTripleRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketCloseRate.ordinal) {

            "${context.getString(R.string.CricketCloseRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketOpenRate.ordinal) {

            "${context.getString(R.string.CricketOpenRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketBullRate.ordinal) {

            "${context.getString(R.string.CricketBullRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.cricketDoubleBullRate.ordinal) {

            "${context.getString(R.string.CricketDoubleBullRate)}（%）"

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceCountUp.ordinal) {

            // Practice titles are plain game names; their column labels come from itemSubTitle
            // instead.
            context.getString(R.string.count_up)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceCricketCountUp.ordinal) {

            context.getString(R.string.cricket_count_up)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceEaglesEye.ordinal) {

            context.getString(R.string.eagles_eye)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceShootOut.ordinal) {

            context.getString(R.string.shoot_out)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceCenterCountUp.ordinal) {

            context.getString(R.string.center_count_up)

        } else if (this.itemViewType == GroupDataComparisonEnum.practiceSkillCheck.ordinal) {

            context.getString(R.string.skill_check)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardSingleBull.ordinal) {

            // Award titles carry no unit; an unrecognized view type ends with an empty string.
            context.getString(R.string.AwardTypeSBull)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardDoubleBull.ordinal) {

            context.getString(R.string.AwardTypeDBull)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardBullTotal.ordinal) {

            context.getString(R.string.AwardTypeBull)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardLowTon.ordinal) {

            context.getString(R.string.AwardTypeLowTon)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardHighTon.ordinal) {

            context.getString(R.string.AwardTypeHighTon)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardHighOut.ordinal) {

            context.getString(R.string.AwardTypeHighOut)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardHatTrick.ordinal) {

            context.getString(R.string.AwardTypeHatTrick)

        } else if (this.itemViewType == GroupDataComparisonEnum.award3InABed.ordinal) {

            context.getString(R.string.AwardTypeThreeInABed)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardTon80.ordinal) {

            context.getString(R.string.AwardTypeTon80)

        } else if (this.itemViewType == GroupDataComparisonEnum.award3Black.ordinal) {

            context.getString(R.string.AwardTypeThreeBlack)

        } else if (this.itemViewType == GroupDataComparisonEnum.awardWhiteHrs.ordinal) {

            context.getString(R.string.AwardTypeWhiteHrs)

        } else if (this.itemViewType == GroupDataComparisonEnum.award5Count.ordinal) {

            context.getString(R.string.AwardTypeFiveCount)

        } else if (this.itemViewType == GroupDataComparisonEnum.award6Count.ordinal) {

            context.getString(R.string.AwardTypeSixCount)

        } else if (this.itemViewType == GroupDataComparisonEnum.award7Count.ordinal) {

            context.getString(R.string.AwardTypeSevenCount)

        } else if (this.itemViewType == GroupDataComparisonEnum.award8Count.ordinal) {

            context.getString(R.string.AwardTypeEightCount)

        } else if (this.itemViewType == GroupDataComparisonEnum.award9Count.ordinal) {

            context.getString(R.string.AwardTypeNineCount)

        } else {

            ""

        }
    }

    /**
     * Gives the two column labels for rows backed by dataComparisonAverageAndMax; every other row
     * type gets both null.
     */
    fun itemSubTitle(): ResultSubTitle {
        val type = this.itemViewType

        // 501 and 701 dart-out rows share the same labels.
        return if (type == GroupDataComparisonEnum.zeroOneDartOut501.ordinal || type == GroupDataComparisonEnum.zeroOneDartOut701.ordinal) {

            // The hon unit is formatted into ASCII parentheses after the label; String.format uses
            // the default locale.
            val subTitleFirst =
                "${getString(R.string.Average)}${String.format("(%s)", getString(R.string.hon))}"
            val subTitleSecond =
                "${getString(R.string.Best)}${String.format("(%s)", getString(R.string.hon))}"

            ResultSubTitle(subTitleFirst, subTitleSecond)

        } else if (type == GroupDataComparisonEnum.practiceCountUp.ordinal || type ==
            GroupDataComparisonEnum.practiceCricketCountUp.ordinal || type ==
            GroupDataComparisonEnum.practiceEaglesEye.ordinal || type ==
            GroupDataComparisonEnum.practiceShootOut.ordinal || type ==
            GroupDataComparisonEnum.practiceCenterCountUp.ordinal || type ==
            GroupDataComparisonEnum.practiceSkillCheck.ordinal
        ) {

            // All six practice rows share the average-score and best-score labels.
            val subTitleFirst = getString(R.string.Average_Score)
            val subTitleSecond = getString(R.string.Best_Score)

            ResultSubTitle(subTitleFirst, subTitleSecond)
        } else {

            // Rate and award rows have no sub-titles, so both fields stay null.
            ResultSubTitle()

        }
    }


}
