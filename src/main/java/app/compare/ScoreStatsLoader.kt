/*
 * Builds group rankings for a fixed list of thirteen score types, querying GroupStatsDao once per
 * type for param.groupId and the ranking period. toItems turns each returned series into Score
 * rows, and tied values share a rank.
 */
package app.compare

import android.content.Context
import app.group.db.GroupStatsDao
import app.model2.GameRecord2
import app.model3.Score
import app.sort.ScoreType
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.model.Group.GroupSummary

class ScoreStatsLoader(private val context: Context) {

    private val scoreTypes = listOf(
        ScoreType.growthRateRating,
        ScoreType.growthRateStatsZeroOne,
        ScoreType.growthRateStatsCricket,
        ScoreType.scoreCountUpBest,
        ScoreType.scoreBull,
        ScoreType.scoreLowTon,
        ScoreType.scoreHatTrick,
        ScoreType.scoreHighTon,
        ScoreType.scoreHighOut,
        ScoreType.scoreThreeBed,
        ScoreType.scoreTonEighty,
        ScoreType.scoreThreeBlack,
        ScoreType.scoreWhiteHorse
    )

    private fun toItems(list: List<GroupSummary>) : List<Score>{

        val items = mutableListOf<Score>()
        // latest holds the previous value, index holds the rank given to the current run of equal
        // values, and rank is the 1-based position. Because index also starts at 1, a first value
        // of 0 still gets rank 1.
        var latest: Float? = 0f
        var rank = 1
        var index = 1
        for(summary in list){

            val value = summary.bestScore
            val score = Score().apply {
                record = GameRecord2().apply {
                    id = summary.groupId
                    name = summary.groupName
                    active = summary.active
                }

                lastMonthRating = summary.winRate
                thisMonthRating = summary.avgScore
                rating = value
                // 同じスコアが続くときは同順位とする
                this.rank = if (latest == value) index else rank
            }
            items.add(score)
            if (latest != value){
                index = rank
                latest = value
            }
            rank += 1
        }

        return items
    }

    fun loadStats(param: AppPreferences) : Map<ScoreType, List<Score>>{
        val map = mutableMapOf<ScoreType, List<Score>>()
        // mutableMapOf keeps insertion order, so iterating the result follows the order of
        // scoreTypes.
        for(type in scoreTypes){
            val series = GroupStatsDao(context).getGroupRanking(
                        param.groupId,
                        param.groupRankingPeriod,
                        type
            )
            val list = toItems(series)
            map[type] = list
        }

        return map
    }
}
