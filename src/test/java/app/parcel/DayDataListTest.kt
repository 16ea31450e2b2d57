/*
 * Checks which sections a day's detail list shows, and in what order. It uses a bare summary and
 * one with shops, players, a memo and darts data, and also checks the holders those sections read.
 */
package app.parcel

import app.model2.Article
import app.model2.GameRecord2
import app.model2.Summary
import app.model3.ShopInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class DayDataListTest {
    @Test
    fun aDayWithNothingExtraShowsRatingStatsAndActionsOnly() {
        val list = DayDataList(Summary(), null)
        assertEquals(
            listOf(DayDataList.Section.RATING, DayDataList.Section.STATS_SWITCH, DayDataList.Section.STATS, DayDataList.Section.ACTIONS),
            (0 until list.count).map { list.getSection(it) }
        )
        // Index count is one past the last section, and getSection returns null there rather than
        // throwing.
        assertNull(list.getSection(list.count))
        // No setting saved: the button that adds one shows.
        assertFalse(list.isMyDartsHidden)
    }

    @Test
    fun shopsPlayersMemoAndMyDartsEachAddTheirSections() {
        // The shops, labels, memo and darts each supply the data for a group of sections below.
        val summary = Summary().apply {
            setShops(listOf(ShopInfo(name = "Bar A")))
            setLabels(listOf(GameRecord2().apply { memo = "Online friend" }))
            setMemo("good day")
            setMyDarts(Article().apply { setAuthor("barrel 18g"); setSubject("shape") })
            setReady(true)
        }
        val list = DayDataList(summary, null)
        val sections = (0 until list.count).map { list.getSection(it) }
        // The extra sections sit between STATS and ACTIONS: LEAGUE, SHOP, PLAYER and MEMO, then
        // five darts sections from image to tip.
        assertEquals(
            listOf(
                DayDataList.Section.RATING, DayDataList.Section.STATS_SWITCH, DayDataList.Section.STATS,
                DayDataList.Section.LEAGUE, DayDataList.Section.SHOP, DayDataList.Section.PLAYER, DayDataList.Section.MEMO,
                DayDataList.Section.MYDARTS_IMAGE, DayDataList.Section.MYDARTS_FLIGHT, DayDataList.Section.MYDARTS_SHAFT,
                DayDataList.Section.MYDARTS_BARREL, DayDataList.Section.MYDARTS_TIP, DayDataList.Section.ACTIONS
            ),
            sections
        )
        // The shop name is read back through players. The label's memo becomes the name of the
        // single ONLINE item.
        assertEquals("Bar A", list.players.single().name)
        assertEquals("Online friend", list.playerGroups.single { it.label == DayDataList.PlayerType.ONLINE }.items.single().name)
        // The darts author fills barrel and the subject fills flight.
        assertEquals("barrel 18g", list.dartsHolder.barrel)
        assertEquals("shape", list.dartsHolder.flight)
    }
}
