/*
 * Displays one ranking type's list of Score rows in a RecyclerView. The adapter-wide
 * groupRankingType picks the row style: the three growth-rate types use the growth-rate layout and
 * RankingGrowthRateViewHolder, and the other types use the score layout and
 * RankingScoreViewHolder. onCreateViewHolder decides through isGrowthRate, while onBindViewHolder
 * casts according to its own when on the type, so both must sort types the same way.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.Score
import app.sort.ScoreType
import com.sysatix.dlapp.R
import org.apache.commons.lang3.ArrayUtils

class GroupRankingDetailAdapter(
    val mContext: Context?,
    val groupRankingDataList: List<Score>,
    val groupRankingType: ScoreType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Ordinals tested by isGrowthRate; these must match the growth-rate branch of
         * onBindViewHolder, or its cast meets the wrong holder class.
         */
        private val mGroupRankingGrowthRateTypes = intArrayOf(
            ScoreType.growthRateRating.ordinal,
            ScoreType.growthRateStatsZeroOne.ordinal,
            ScoreType.growthRateStatsCricket.ordinal
        )
    }

    override fun getItemCount(): Int = groupRankingDataList.size

    // Every row gets its own view type
    override fun getItemViewType(position: Int) = position

    /**
     * Equals -1 for an empty list, so then no position is treated as last.
     */
    private val lastItemIndex: Int
        get() = groupRankingDataList.size - 1

    /**
     * viewType is ignored; the holder class depends only on groupRankingType.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            isGrowthRate -> RankingGrowthRateViewHolder(getLayoutView(R.layout.item_ranking_growth_rate, viewGroup))
            else -> RankingScoreViewHolder(getLayoutView(R.layout.item_ranking_score, viewGroup))
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (groupRankingType) {
            ScoreType.growthRateRating,
            ScoreType.growthRateStatsZeroOne,
            ScoreType.growthRateStatsCricket -> {
                val holder = viewHolder as RankingGrowthRateViewHolder

                val rate = groupRankingDataList[position]
                // A null rank is shown as 1.
                val item = RatingUpItem(rate.rank ?: 1, rate)
                holder.bind(item)

                // Each position has its own view type, so this holder is only reused for the same
                // position, and the hidden divider needs no restoring.
                if (position == lastItemIndex) {
                    holder.hideDividerLine()
                }
            }
            ScoreType.scoreBull,
            ScoreType.scoreHatTrick,
            ScoreType.scoreWhiteHorse,
            ScoreType.scoreCountUpBest,
            ScoreType.scoreHighOut,
            ScoreType.scoreHighTon,
            ScoreType.scoreLowTon,
            ScoreType.scoreThreeBed,
            ScoreType.scoreThreeBlack,
            ScoreType.scoreTonEighty -> {
                val holder = viewHolder as RankingScoreViewHolder

                val score = groupRankingDataList[position]
                // Same rank fallback as the growth-rate branch.
                val item = HatTrickItem(score.rank ?: 1, score)
                holder.bind(item)

                if (position == lastItemIndex) {
                    holder.hideDividerLine()
                }
            }
        }
    }

    private val isGrowthRate: Boolean
        get() = (ArrayUtils.contains(mGroupRankingGrowthRateTypes, groupRankingType.ordinal))


    private fun getLayoutView(layoutRes: Int, group: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(layoutRes, group, false)
    }

}
