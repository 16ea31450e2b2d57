/*
 * Shows a fixed-length group comparison list in which each row position matches one
 * GroupDataComparisonEnum constant, so the row count and the kind of each row never depend on the
 * data. getItemViewType returns the position itself. onCreateViewHolder turns that position into a
 * layout and holder class through ViewType.valueOf. onBindViewHolder gives every holder the same
 * GroupDataComparison object. The adapter also answers the divider decorator's per-position size
 * and color queries. The enum order therefore drives row count, row kinds and divider styling
 * together, and reordering or inserting constants changes all three at once.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.group.GroupDataComparison
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerColorProvider
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerSizeProvider

/**
 * context may be null, and then both divider providers fall back to 0 for size and color;
 * groupDataComparison is the single model shared by every row.
 */
class GroupDataComparisonAdapter(
    val context: Context?,
    val groupDataComparison: GroupDataComparison) :
    RecyclerView.Adapter<DataComparisonViewHolder>(),
    DividerSizeProvider,
    DividerColorProvider {

    /**
     * Lazy, so the inflater is created on the first onCreateViewHolder call and reused for every
     * row after that.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    override fun dividerSize(position: Int, view: RecyclerView): Int {
        // Position 0 is the user header, and it gets size 0 so no line is drawn under it; every
        // other position, including end, gets the common line weight.
        if (position == GroupDataComparisonEnum.user.ordinal) {
            // ユーザー名ヘッダの下線は表示しない
            return 0
        }
        // getDimensionPixelSize converts the dimension to a whole number of pixels, so the line is
        // never thinner than one pixel when the dimension is non-zero.
        return context?.resources?.getDimensionPixelSize(R.dimen.common_line_weight) ?: 0
    }

    override fun dividerColor(position: Int, view: RecyclerView): Int {
        // The user header (position 0) and the end row (position 52) take the background color, so
        // a divider at either edge blends into the screen; all other rows use colorWidthLine.
        if (position == GroupDataComparisonEnum.user.ordinal ||
            position == GroupDataComparisonEnum.end.ordinal) {
            return context?.let { androidx.core.content.ContextCompat.getColor(it, R.color.colorBackground) } ?: 0
        }
        return context?.let { androidx.core.content.ContextCompat.getColor(it, R.color.colorWidthLine) } ?: 0
    }

    /**
     * end is the last constant, so ordinal + 1 equals the number of constants: end has ordinal 52,
     * which gives 53 rows.
     */
    override fun getItemCount() = GroupDataComparisonEnum.end.ordinal + 1

    /**
     * Each constant pairs one layout with the holder class that binds it. The declaration order
     * here is independent of GroupDataComparisonEnum, because valueOf maps positions to constants
     * explicitly.
     */
    enum class ViewType {
        DCUsersViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_users, group, false)
                return DCUsersViewHolder(view)
            }
        },
        /**
         * The stats label row inflates its own layout but reuses the DCLabelViewHolder class that
         * the section labels use.
         */
        DCStatsLabelViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_stats_label, group, false)
                return DCLabelViewHolder(view)
            }
        },
        DCLabelViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_label, group, false)
                return DCLabelViewHolder(view)
            }
        },
        DCStatsRatingViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_stats_rating, group, false)
                return DCStatsRatingViewHolder(view)
            }
        },
        DCStatsViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_stats, group, false)
                return DCStatsViewHolder(view)
            }
        },
        DCRadarChartViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_radar_chart, group, false)
                return DCRadarChartViewHolder(view)
            }
        },
        DCSingleScoreViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_single_score, group, false)
                return DCSingleScoreViewHolder(view)
            }
        },
        DCMultiScoreViewHolder{
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_multi_score, group, false)
                return DCMultiScoreViewHolder(view)
            }
        },
        /**
         * Reached only through valueOf's else branch, which among the listed positions is just the
         * end row.
         */
        DCSpaceViewHolder {
            override fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder {
                val view = inflater.inflate(R.layout.viewholder_data_comparison_space, group, false)
                return DCSpaceViewHolder(view)
            }
        };

        /**
         * Each implementation inflates with attachToRoot false, so the view gets the parent's
         * layout params while RecyclerView stays the one that attaches it.
         */
        abstract fun createViewHolder(adapter: GroupDataComparisonAdapter, inflater: LayoutInflater, group: ViewGroup?): DataComparisonViewHolder

        companion object {
            /**
             * This overload takes a row position, not a ViewType ordinal, and sits beside the
             * enum's generated valueOf(String). values()[X.ordinal] is simply X. For example,
             * position 7 (zeroOneRadarChart) gives DCRadarChartViewHolder, and position 52 (end)
             * falls to else and gives DCSpaceViewHolder.
             */
            fun valueOf(position: Int): ViewType {
                return when (position) {
                    GroupDataComparisonEnum.user.ordinal -> values()[DCUsersViewHolder.ordinal]
                    GroupDataComparisonEnum.statsLabel.ordinal -> values()[DCStatsLabelViewHolder.ordinal]
                    // The four section headers share one layout and holder class.
                    GroupDataComparisonEnum.zeroOneLabel.ordinal, GroupDataComparisonEnum.cricketLabel.ordinal,
                    GroupDataComparisonEnum.practiceLabel.ordinal, GroupDataComparisonEnum.awardLabel.ordinal
                        -> values()[DCLabelViewHolder.ordinal]
                    GroupDataComparisonEnum.statsRating.ordinal -> values()[DCStatsRatingViewHolder.ordinal]
                    GroupDataComparisonEnum.statsZeroOne.ordinal, GroupDataComparisonEnum.statsCricket.ordinal,
                    GroupDataComparisonEnum.statsCountUp.ordinal
                        -> values()[DCStatsViewHolder.ordinal]
                    GroupDataComparisonEnum.zeroOneRadarChart.ordinal, GroupDataComparisonEnum.cricketRadarChart.ordinal
                        -> values()[DCRadarChartViewHolder.ordinal]
                    // All 32 single-value rows (8 zero-one, 8 cricket, 16 award) map to the single
                    // score layout.
                    GroupDataComparisonEnum.zeroOneWinRate.ordinal, GroupDataComparisonEnum.zeroOneStats.ordinal,
                    GroupDataComparisonEnum.zeroOneBullRate.ordinal, GroupDataComparisonEnum.zeroOneArrangeRate.ordinal,
                    GroupDataComparisonEnum.zeroOneOutStatsCount.ordinal, GroupDataComparisonEnum.zeroOneAverageBustCount.ordinal,
                    GroupDataComparisonEnum.zeroOneDoubleBullRate.ordinal, GroupDataComparisonEnum.zeroOneMasterOutRate.ordinal,
                    GroupDataComparisonEnum.cricketWinRate.ordinal, GroupDataComparisonEnum.cricketStats.ordinal,
                    GroupDataComparisonEnum.cricketHitRate.ordinal, GroupDataComparisonEnum.cricketTripleRate.ordinal,
                    GroupDataComparisonEnum.cricketCloseRate.ordinal, GroupDataComparisonEnum.cricketOpenRate.ordinal,
                    GroupDataComparisonEnum.cricketBullRate.ordinal, GroupDataComparisonEnum.cricketDoubleBullRate.ordinal,
                    GroupDataComparisonEnum.awardSingleBull.ordinal, GroupDataComparisonEnum.awardDoubleBull.ordinal,
                    GroupDataComparisonEnum.awardBullTotal.ordinal, GroupDataComparisonEnum.awardLowTon.ordinal,
                    GroupDataComparisonEnum.awardHighTon.ordinal, GroupDataComparisonEnum.awardHighOut.ordinal,
                    GroupDataComparisonEnum.awardHatTrick.ordinal, GroupDataComparisonEnum.award3InABed.ordinal,
                    GroupDataComparisonEnum.awardTon80.ordinal, GroupDataComparisonEnum.award3Black.ordinal,
                    GroupDataComparisonEnum.awardWhiteHrs.ordinal, GroupDataComparisonEnum.award5Count.ordinal,
                    GroupDataComparisonEnum.award6Count.ordinal, GroupDataComparisonEnum.award7Count.ordinal,
                    GroupDataComparisonEnum.award8Count.ordinal, GroupDataComparisonEnum.award9Count.ordinal
                        -> values()[DCSingleScoreViewHolder.ordinal]
                    // The dart-out 501/701 rows and the six practice games use the multi-score
                    // layout instead.
                    GroupDataComparisonEnum.zeroOneDartOut501.ordinal, GroupDataComparisonEnum.zeroOneDartOut701.ordinal,
                    GroupDataComparisonEnum.practiceCountUp.ordinal, GroupDataComparisonEnum.practiceCricketCountUp.ordinal,
                    GroupDataComparisonEnum.practiceEaglesEye.ordinal, GroupDataComparisonEnum.practiceShootOut.ordinal,
                    GroupDataComparisonEnum.practiceCenterCountUp.ordinal, GroupDataComparisonEnum.practiceSkillCheck.ordinal
                        -> values()[DCMultiScoreViewHolder.ordinal]
                    else -> values()[DCSpaceViewHolder.ordinal]
                }
            }
        }
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position, and onCreateViewHolder receives a position rather than a
     * ViewType ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DataComparisonViewHolder {
        // Because viewType is really a position, valueOf(Int) is the step that converts it into a
        // layout choice.
        val type: ViewType = ViewType.valueOf(viewType)
        return type.createViewHolder(this, inflater, viewGroup)
    }

    override fun onBindViewHolder(viewHolder: DataComparisonViewHolder, position: Int) {
        // bind receives no position, only the shared comparison model.
        viewHolder.bind(groupDataComparison)
    }
}
