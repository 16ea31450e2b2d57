/*
 * Checks how GameListResultHolder splits a match's player groups into a left and a right side and
 * marks which side won. Each test builds a MatchRecord from PagedList groups of PlayerEntry rows,
 * each named "card<id>". It binds the match together with the viewer's card id, then reads player
 * names, scores and the win or lose labels back from the holder's views.
 */
package com.sysatix.dlapp.views.holders.gamelist

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import app.model2.MatchRecord
import app.model2.PagedList
import app.model2.PlayerEntry
import com.sysatix.dlapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameListResultHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun holder() = GameListResultHolder(
        LayoutInflater.from(context).inflate(R.layout.viewholder_game_list_medley_result, null, false), context)

    /**
     * The first argument becomes the PagedList's total, which the holder is expected to group
     * sides by; each player is a (card id, score) pair.
     */
    private fun group(total: Int, vararg players: Pair<Long, Float>) =
        PagedList(players.map { (id, score) -> PlayerEntry(id, "card$id", score, null, null, true, null, false) }, total, 0)

    /**
     * Only the groups vary between tests; every other MatchRecord field stays fixed.
     */
    private fun match(vararg groups: PagedList) =
        MatchRecord(null, null, 1L, 1001, "701", groups.toList(), null, null, null, null, null, null, null, null)

    /**
     * This collects, in order, the name label of every row in one side's player list.
     */
    private fun names(list: android.widget.LinearLayout) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.playerNameLabel).text.toString() }

    @Test
    fun theCardsSideIsDrawnLeftAndTheHigherScoreWins() {
        val holder = holder()
        // Card 1, the viewer passed as the second argument, is in the second group, yet its side
        // is expected on the left.
        holder.bindResult(match(group(1, 2L to 420f), group(2, 1L to 500f)), 1L)

        assertEquals(listOf("card1"), names(holder.leftResultPlayerList))
        assertEquals(listOf("card2"), names(holder.rightResultPlayerList))
        // Traced: card 1 scored 500 and card 2 scored 420, so the left side shows 500 and wins.
        assertEquals("500", holder.leftResult.text.toString())
        assertEquals("420", holder.rightResult.text.toString())
        assertEquals(context.getString(R.string.WIN), holder.leftResultTextView.text.toString())
        assertEquals(context.getString(R.string.LOSE), holder.rightResultTextView.text.toString())
    }

    @Test
    fun moreThanTwoGroupsFoldIntoTwoSidesByTheirTotal() {
        val holder = holder()
        // The groups with total 1 (cards 1 and 3, 300 each) form the viewer's side, and those with
        // total 2 (cards 2 and 4, 400 each) form the other.
        holder.bindResult(match(group(1, 1L to 300f), group(2, 2L to 400f), group(1, 3L to 300f), group(2, 4L to 400f)), 1L)

        assertEquals(listOf("card1", "card3"), names(holder.leftResultPlayerList))
        assertEquals(listOf("card2", "card4"), names(holder.rightResultPlayerList))
        // The viewer's side, with 300 against 400, is shown as the loser on the left.
        assertEquals(context.getString(R.string.LOSE), holder.leftResultTextView.text.toString())
        assertEquals(context.getString(R.string.WIN), holder.rightResultTextView.text.toString())
    }
}
