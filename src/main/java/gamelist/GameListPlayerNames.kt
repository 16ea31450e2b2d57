package gamelist

import android.content.Context
import app.model2.MatchRecord
import com.sysatix.dlapp.R

/**
 * The rank label of each player group of a record, in the order of its groups. A group's total is
 * its rank: with two groups 1 is WIN and 2 LOSE, equal ranks (or 0) are DRAW, with more groups the
 * rank shows as its number; a game of one group shows none.
 */
class GameListPlayerNames(private val context: Context, private val gameResult: MatchRecord) {

    fun getNames(): List<String?> {
        val groups = gameResult.groups ?: return emptyList()
        if (groups.size < 2) return groups.map { "" }
        val ranks = groups.map { it?.total ?: 0 }
        val draw = ranks.distinct().size == 1
        return ranks.map { rank ->
            when {
                draw || rank == 0 -> context.getString(R.string.DRAW)
                rank == 1 -> context.getString(R.string.WIN)
                rank == 2 && groups.size == 2 -> context.getString(R.string.LOSE)
                else -> rank.toString()
            }
        }
    }
}
