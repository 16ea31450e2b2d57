/*
 * Checks the sequence of row view types ShopInformationAdapter produces for a shop, depending on
 * the PlayerSummary it is given. The adapter is built over a real FragmentActivity and an attached
 * Fragment. It gets shop data first and then successive summaries, and after each summary the rows
 * are read back as a list of view types.
 */
package com.sysatix.dlapp.views.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.model.VenueType
import app.model2.Document
import app.model2.PlayerSummary
import app.storage.FragmentListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopInformationAdapterTest {

    // Row types of the adapter: header, playing, imadoko, ranking, info, detail, play count,
    // memo, repletion, end space, last play day
    private val header = 0; private val ranking = 3; private val info = 4; private val detail = 5
    /**
     * Only the view types the assertions use get a name; 1 and 2 are not used here.
     */
    private val playCount = 6; private val memo = 7; private val repletion = 8; private val endSpace = 9
    private val lastPlayDay = 10

    /**
     * The fragment is committed with commitNow so it is already attached to the activity when the
     * adapter receives it.
     */
    private fun adapter(): ShopInformationAdapter {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "shop").commitNow()
        return ShopInformationAdapter(activity, fragment, FragmentListener { })
    }

    /**
     * This maps every position to its view type, so one comparison checks both the row order and
     * the row count.
     */
    private fun rows(adapter: ShopInformationAdapter) = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }

    @Test
    fun aClosedShopOrAnEventShowsNoRankingOrDetailRows() {
        val closedTail = listOf(info, playCount, lastPlayDay, memo, repletion, endSpace)
        val adapter = adapter()
        // The label is set once and kept across every setShopInfo call below.
        adapter.setShopData(Document().apply { label = "darts bar" })

        // An event venue shows the same rows as a closed shop: no ranking and no detail.
        adapter.setShopInfo(PlayerSummary().apply { setRank(VenueType.event) })
        assertEquals(listOf(header) + closedTail, rows(adapter))

        adapter.setShopInfo(PlayerSummary().apply { isOpen = false })
        assertEquals(listOf(header) + closedTail, rows(adapter))

        // Open (isOpen unknown counts as open): ranking, and the detail row for the label
        adapter.setShopInfo(PlayerSummary())
        // Compared with the closed layout, ranking sits between header and info, and detail
        // follows info.
        assertEquals(listOf(header, ranking, info, detail, playCount, lastPlayDay, memo, repletion, endSpace), rows(adapter))
    }
}
