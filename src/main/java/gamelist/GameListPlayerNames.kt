package gamelist

import android.content.Context
import com.sysatix.dlapp.R
import app.model2.MatchRecord

/**
 * 試合の各グループの順位の表示。グループが 2 つ以上なら 1 位は WIN（全グループ同順位なら DRAW）、
 * 2 グループの 2 位は LOSE、3 グループ以上の 2 位以下は順位の数字。1 グループや順位の無いグループは空。
 */
class GameListPlayerNames(private val context: Context, private val gameResult: MatchRecord) {

    fun getNames(): List<String?> {
        val groups = gameResult.groups ?: return emptyList()
        val ranks = groups.map { it?.offset ?: 0 }
        val allSame = ranks.distinct().size == 1
        return ranks.map { rank ->
            when {
                groups.size < 2 || rank <= 0 -> ""
                allSame -> context.getString(R.string.DRAW)
                rank == 1 -> context.getString(R.string.WIN)
                groups.size == 2 -> context.getString(R.string.LOSE)
                else -> rank.toString()
            }
        }
    }
}
