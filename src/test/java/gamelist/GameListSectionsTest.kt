/*
 * Checks how GameResultListAdapter lays out the rows that GameListSections builds from MatchRecord
 * lists. Each record holds groups as PagedList entries of one player, and a group's total acts as
 * its rank. The adapter helper passes the records and their sections to setGameListSection with 1
 * as the last argument. The tests read the view type at each position, and for player rows they
 * bind a GameListPlayerHolder and read its win and ranking labels.
 */
package gamelist

import android.content.Context
import android.widget.FrameLayout
import app.model.GameCategory
import app.model2.MatchRecord
import app.model2.PagedList
import app.model2.PlayerEntry
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.adapters.GameResult.GameResultListAdapter
import com.sysatix.dlapp.views.holders.gamelist.GameListPlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameListSectionsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun group(total: Int, id: Long) =
        PagedList(listOf(PlayerEntry(id, "card$id", 100f, null, null, true, null, false)), total, 0)

    private fun record(category: GameCategory, gameId: Int, title: String, vararg groups: PagedList) =
        MatchRecord(category, null, 1L, gameId, title, groups.toList(), null, null, null, null, null, null, null, null)

    private fun adapter(records: List<MatchRecord>) = GameResultListAdapter(context).apply {
        setGameListSection(records, GameListSections().apply { setGameResults(records) }.getSections(), 1L)
    }

    @Test
    fun aMedleyShowsItsResultThenEachLegAndOtherGamesTheirGroupsAndDetail() {
        val medley = adapter(listOf(
            record(GameCategory.medley, 7001, "3 LEG MEDLEY", group(1, 1L), group(2, 2L)),
            record(GameCategory.medley, 1002, "LEG 1 : 501", group(1, 1L), group(2, 2L)),
            record(GameCategory.medley, 2001, "LEG 2 : STANDARD CRICKET", group(2, 1L), group(1, 2L))))
        // The three medley records form one block. It has 1 at the start, then 2 for the 7001
        // result with no player rows. Each leg then gives 3, one 4 per group and 6, and the block
        // ends with 0.
        assertEquals(listOf(1, 2, 3, 4, 4, 6, 3, 4, 4, 6, 0), (0 until medley.itemCount).map { medley.getItemViewType(it) })

        val party = adapter(listOf(
            record(GameCategory.party, 4033, "DARTS OF THE DEAD", group(1, 1L), group(2, 2L)),
            record(GameCategory.party, 3001, "COUNT-UP", group(1, 1L))))
        // Each party game forms its own block between 1 and 0. The 4033 game shows a single 5 in
        // place of its two groups, while COUNT-UP shows its one group as 4.
        assertEquals(listOf(1, 5, 6, 0, 1, 4, 6, 0), (0 until party.itemCount).map { party.getItemViewType(it) })
    }

    @Test
    fun playerRowsAreLabelledByTheirGroupsRank() {
        DLUISharedPreference.setContext(context)
        fun labels(vararg groups: PagedList): List<String> {
            val adapter = adapter(listOf(record(GameCategory.zeroOne, 1002, "501", *groups)))
            return (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 4 }.map {
                // A fresh holder is created for each player row and bound at that row's position.
                val holder = adapter.onCreateViewHolder(FrameLayout(context), 4) as GameListPlayerHolder
                adapter.onBindViewHolder(holder, it)
                "${holder.winLabel!!.text}${holder.rankingLabel!!.text}"
            }
        }
        val win = context.getString(R.string.WIN)
        // Ranks 1 and 2 read WIN and LOSE, and equal ranks read DRAW for both rows.
        assertEquals(listOf(win, context.getString(R.string.LOSE)), labels(group(1, 1L), group(2, 2L)))
        assertEquals(List(2) { context.getString(R.string.DRAW) }, labels(group(1, 1L), group(1, 2L)))
        // With three groups the winner keeps WIN and the others show their rank number; a single
        // group gets no label.
        assertEquals(listOf(win, "2", "3"), labels(group(1, 1L), group(2, 2L), group(3, 3L)))
        assertEquals(listOf(""), labels(group(1, 1L)))
    }
}
