package com.sysatix.dlapp.fragments

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingStandIn
import com.google.android.material.tabs.TabLayout
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.RegisterPremiumMemberActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.holders.FixRatingHolder
import events.DataDownloadEvent
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.file.Files
import java.text.SimpleDateFormat

/**
 * The data tab's graphs, reports, awards and anniversaries (jobs 13 to 17) from the app's start,
 * card 1001 of the stand-in server's example data.
 */
@RunWith(RobolectricTestRunner::class)
class DataReportsJobsTest {
    @get:Rule val app = StandInApp()

    @After fun resetBilling() = BillingStandIn.reset()

    /** The launcher started with card 1001 stored (its account premium when the server's data says so), home on the data tab. */
    private fun start(premium: Boolean): BottomNavigationActivity {
        if (premium) app.account { it.addProperty("plan", 3) }
        app.store()
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        activity.findViewById<View>(R.id.buttonBottomData).performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.dataGameList)?.adapter != null }
        return activity
    }

    /** Taps the data tab's button at the position (GameListAdapter.DataType) where it shows, and returns the top fragment after. */
    private fun tapData(activity: BottomNavigationActivity, pos: Int): Fragment? {
        val list = activity.findViewById<RecyclerView>(R.id.dataGameList)
        list.scrollToPosition(pos)
        app.runUntil(1) { false }
        val button = list.findViewHolderForAdapterPosition(pos)!!.itemView
        app.tap(list, button.findViewById(R.id.bg))
        app.runUntil(3) { false }
        return activity.supportFragmentManager.fragments.lastOrNull()
    }

    private fun shown(activity: BottomNavigationActivity, pos: Int): List<String> {
        val fragment = tapData(activity, pos)!!
        val texts = app.texts(fragment.requireView())
        activity.onBackPressed()
        app.runUntil(1) { false }
        return texts
    }

    @Test
    fun theRatingGraphDrawsTheCardsDailyHistory() {
        val activity = start(premium = true)
        val graph = tapData(activity, 0)
        assertTrue(graph is GraphTransitionFragment)
        val texts = app.texts(graph!!.requireView())
        // The last day played and its rating, and the days of the history on the axis.
        assertTrue(texts.toString(), texts.containsAll(listOf("2024/06/05", "8.40", "06/01", "06/02", "06/03", "06/05", "Best 8.40")))
        // The days are laid out under the graph (placed during the list's layout, they were 0x0).
        val days = app.all(graph.requireView().findViewById(R.id.dartsLineChartLabels), TextView::class.java)
        assertTrue(days.map { "${it.width}x${it.height}" }.toString(), days.isNotEmpty() && days.all { it.width > 0 && it.height > 0 })
        // The highlight line dragged to the graph's left end picks the first day: its date and rating show.
        val line = graph.requireView().findViewById<View>(R.id.highLightLine)
        val at = IntArray(2).also { line.getLocationInWindow(it) }
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to at[0] + line.width / 2f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at[1] + line.height / 2f, 0))
        }
        val page = line.parent.parent as View
        assertEquals(listOf("2024/06/01", "8.10"), listOf(R.id.latestDate, R.id.latestRating).map { page.findViewById<TextView>(it).text.toString() })
        // The month tab: the last month played and its rating, and the month before
        graph.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        app.runUntil(3) { false }
        val months = app.texts(graph.requireView())
        assertTrue(months.toString(), months.containsAll(listOf("2024/06", "8.40", "2024/05 - 2024/06")))
    }

    @Test
    fun theRatingGraphStillDrawsAfterTheScreenIsRotated() {
        app.account { it.addProperty("plan", 3) }
        app.store()
        val controller = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup()
        controller.get().findViewById<View>(R.id.buttonBottomData).performClick()
        app.runUntil { controller.get().findViewById<RecyclerView>(R.id.dataGameList)?.adapter != null }
        assertTrue(tapData(controller.get(), 0) is GraphTransitionFragment)
        // The framework builds the graph screen again, without its factory.
        controller.recreate()
        app.runUntil(3) { false }
        val graph = controller.get().supportFragmentManager.fragments.last { it is GraphTransitionFragment }
        val texts = app.texts(graph.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("2024/06/05", "8.40")))
    }

    @Test
    fun aFreePlanGetsThePurchaseFlowInsteadOfTheGraphsAndThePremiumStats() {
        for (id in listOf("premium_monthly", "premium_plus")) {
            BillingStandIn.addProduct("""{"productId": "$id", "type": "subs", "subscriptionOfferDetails": [
                {"offerIdToken": "$id-offer", "pricingPhases": [{"formattedPrice": "500", "billingPeriod": "P1M"}]}]}""")
        }
        val activity = start(premium = false)
        for (pos in listOf(0, 4)) {
            tapData(activity, pos)
            assertTrue(activity.supportFragmentManager.fragments.none { it is GraphTransitionFragment || it is HandredDataFragment })
            var started: Intent? = null
            app.runUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
            assertEquals(RegisterPremiumMemberActivity::class.java.name, started?.component?.className)
        }
    }

    @Test
    fun theReportsShowTheCardsFigures() {
        val activity = start(premium = true)
        // 01: bust, win rate, stats, out stats, arrange, bull rate
        val zeroOne = tapData(activity, 1)!!.requireView()
        assertTrue(app.texts(zeroOne).containsAll(listOf("1.20 Bust", "55.00 %", "63.10", "58.40 darts", "33.30 %", "24.60 %")))
        val report = zeroOne.findViewById<RecyclerView>(R.id.zeroOneReportList)
        val dartOut = app.holder(report, 5)
        val pager = dartOut.itemView.findViewById<ViewPager>(R.id.dartOutPager).adapter!!
        // 01's dart-outs: each game's average and best under its own name
        assertEquals(listOf(listOf("501", "63.10", "81"), listOf("701", "62.80", "74")),
            (0 until pager.count).map { app.texts(pager.instantiateItem(FrameLayout(activity), it) as View) })
        activity.onBackPressed()
        app.runUntil(1) { false }
        // Cricket: open, win, stats, close, triple, number hit rate
        assertTrue(shown(activity, 2).containsAll(listOf("42.00 %", "60.00 %", "2.50", "35.00 %", "15.00 %", "80.00 %")))
        // Practice: count-up average and best
        assertTrue(shown(activity, 3).containsAll(listOf("512.00", "655")))
        // Range: the card's range (its diameter) and, below its circle, the days of its history
        val list = tapData(activity, 6)!!.requireView().findViewById<RecyclerView>(R.id.rangeListData)
        val range = app.texts(list).toMutableList()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.runUntil(1) { false }
        range += app.texts(list)
        assertTrue(range.toString(), range.containsAll(listOf("Φ128.0 mm", "06/01", "06/02", "06/05")))
    }

    @Test
    fun theRangeShowsTheNewRangeOnceADownloadCompletes() {
        val activity = start(premium = true)
        val list = tapData(activity, 6)!!.requireView().findViewById<RecyclerView>(R.id.rangeListData)
        assertTrue(app.texts(list).contains("Φ128.0 mm"))
        // The card's range changes on the server; a download (as the one on return to the app) brings it.
        val bundle = app.data.resolve("cards/1001/WAPI-0003.json")
        Files.writeString(bundle, Files.readString(bundle).replace("\"RANGE_AVG\": \"64.0\"", "\"RANGE_AVG\": \"70.0\""))
        RequestManager.getInstance(activity).requestDownload(object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                EventBus.post(DataDownloadEvent())
            }
        })
        assertTrue(app.texts(list).toString(), app.runUntil { app.texts(list).contains("Φ140.0 mm") })
    }

    @Test
    fun aPremiumAccountSeesItsHundredGameStatsAndPlayTime() {
        val activity = start(premium = true)
        // Rating, 01 and cricket stats over the last 100 games, and their differences
        val handredView = tapData(activity, 4)!!.requireView()
        val handred = app.texts(handredView)
        assertTrue(handred.toString(), handred.containsAll(listOf("8.60", "64.20", "2.60", "+0.40", "+0.10")))
        val rows = handredView.findViewById<RecyclerView>(R.id.handreddata_list_view)
        val fixed = app.holder(rows, 1)
        // The card's rating is fixed (its count-down is over): the fixed 100-game rating's row
        assertTrue(fixed is FixRatingHolder && fixed.itemView.visibility == View.VISIBLE)
        assertEquals(listOf("Rating", "8.60", "BB"), app.texts(fixed.itemView))
        activity.onBackPressed()
        app.runUntil(1) { false }
        // The last day played: its two games and their 14 minutes (840 s), and the days on the axis
        val playTime = tapData(activity, 5)!!.requireView()
        assertEquals("2", playTime.findViewById<TextView>(R.id.playCount).text.toString())
        assertEquals("14", playTime.findViewById<TextView>(R.id.playTimeMinute).text.toString())
        assertTrue(app.texts(playTime).containsAll(listOf("2024/06/05", "06/01", "06/02", "06/03", "06/05")))
        // The days are laid out under the graph (placed during the list's layout, they were 0x0).
        val days = app.all(playTime.findViewById(R.id.dartsLineChartLabels), TextView::class.java)
        assertTrue(days.map { "${it.width}x${it.height}" }.toString(), days.isNotEmpty() && days.all { it.width > 0 && it.height > 0 })
        playTime.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        app.runUntil(3) { false }
        // The month tab: thirteen points, a month each
        assertTrue(app.texts(playTime).toString(), app.texts(playTime).containsAll((1..12).map { "$it" }))
    }

    /** The 100 games' rating fixed at the server since the list was opened: the list refreshed shows it. */
    @Test
    fun aHundredRatingFixedSinceOpeningShowsAfterARefresh() {
        val bundle = app.data.resolve("cards/1001/WAPI-0003.json")
        val fixed = Files.readString(bundle)
        Files.writeString(bundle, fixed.replace("\"RATING_100P\": 8.6,", "\"RATING_100P\": 0,"))
        val view = tapData(start(premium = true), 4)!!.requireView()
        val rows = view.findViewById<RecyclerView>(R.id.handreddata_list_view)
        // Not fixed yet: the games left are counted.
        assertTrue(app.runUntil { rows.findViewById<View>(R.id.handredRatingCountView) != null })
        Files.writeString(bundle, fixed)
        view.findViewById<Toolbar>(R.id.handreddata_toolbar).menu.performIdentifierAction(R.id.action_refresh, 0)
        // Fixed: the rating's row in place of the count.
        assertTrue(app.runUntil { rows.findViewById<View>(R.id.handredRatingLayout) != null && rows.findViewById<View>(R.id.handredRatingCountView) == null })
    }

    @Test
    fun theAwardsListTheCardsTotals() {
        val activity = start(premium = true)
        val awards = tapData(activity, 7) as TotalAwardFragment
        val table = awards.requireView().findViewById<RecyclerView>(R.id.total_award_table_view)
        val first = table.findViewHolderForAdapterPosition(0)!!.itemView
        // TOTAL: S-BULL, D-BULL, BULL, LOW TON, HIGH TON, HIGH OFF, HAT TRICK, ...
        assertEquals(listOf("TOTAL", "112", "48", "160", "12", "2", "2", "3"), app.texts(first).take(8))
        // The column's figures stand one under another, as wide as the column, each on the level
        // of its award's name, beside it.
        val cells = (first as ViewGroup).let { column -> (1 until column.childCount).map { column.getChildAt(it) } }
        assertTrue(cells.all { it.width == first.width && it.width > 0 } && cells.zipWithNext().all { (a, b) -> b.top >= a.bottom })
        val name = awards.requireView().findViewById<ViewGroup>(R.id.total_award_type_list_view).getChildAt(0)
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
        assertEquals(at(name)[1], at(cells[0])[1])
        assertTrue(at(cells[0])[0] >= at(name)[0] + name.width)
        // Scrolled sideways, the months show their year above them.
        table.scrollBy(first.width, 0)
        app.runUntil(1) { false }
        val month = app.texts(table.findViewHolderForAdapterPosition(1)!!.itemView).first()
        assertTrue(app.texts(awards.requireView().findViewById(R.id.total_award_table_header)).contains(month.take(4)))
    }

    @Test
    fun theAnniversariesListTheCardsRecordsAndOpenTheirDay() {
        val activity = start(premium = true)
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.menu.findItem(R.id.menuActivityShowAnniversary).actionView!!.performClick()
        app.runUntil { activity.supportFragmentManager.fragments.lastOrNull() is AnniversaryFragment }
        val list = activity.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.anniversary_list_view)
        // The toolbar heads the list.
        assertTrue(activity.findViewById<View>(R.id.anniversary_toolbar).bottom <= list.top)
        app.runUntil { list.childCount > 2 }
        val texts = app.texts(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("06/05", "Rating 8 reached", "Darts Bar One")))
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        app.runUntil { activity.supportFragmentManager.fragments.lastOrNull() is DayDataFragment }
        val day = activity.supportFragmentManager.fragments.last()
        assertEquals("2024-06-05", SimpleDateFormat("yyyy-MM-dd").format(day.requireArguments().getLong("BUNDLE_DATE")))
    }

    @Test
    fun theAnniversariesOpenTheirDayAfterTheAppIsLeftAndResumed() {
        app.account { it.addProperty("plan", 3) }
        app.store()
        val controller = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.buttonBottomData).performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.dataGameList)?.adapter != null }
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menuActivityShowAnniversary).actionView!!.performClick()
        app.runUntil { activity.supportFragmentManager.fragments.lastOrNull() is AnniversaryFragment }
        val list = activity.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.anniversary_list_view)
        app.runUntil { list.childCount > 2 }
        // The user leaves the app and comes back to the anniversaries: a record still opens its day.
        controller.pause().stop().restart().start().resume()
        app.runUntil(1) { false }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(app.runUntil { activity.supportFragmentManager.fragments.lastOrNull() is DayDataFragment })
    }
}
