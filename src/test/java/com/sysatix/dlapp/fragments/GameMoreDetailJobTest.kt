package com.sysatix.dlapp.fragments

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.storage.ApiRepository
import app.storage.AppPrefs
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.CalendarPickerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.customs.DartsLineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 10: a day's game opens its result and, from its play log on the S3 stand-in, the more-detail screen. */
@RunWith(RobolectricTestRunner::class)
class GameMoreDetailJobTest {
    @get:Rule val app = StandInApp()

    @Test
    fun aGameOpensItsRoundsFromThePlayLog() {
        app.account { it.addProperty("plan", 3) }
        app.loggedIn()
        AppPrefs.getInstance(app.context).setMemberStatus(ApiRepository(app.context).accountData.game.ordinal)
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.buttonBottomData).performClick()
        app.runUntil(1) { false }

        // June 1st 2024 of the calendar, then the day's games.
        val calendar = activity.findViewById<CalendarPickerView>(R.id.calendar_view)
        val june = (0 until calendar.adapter.count).first { calendar.getMonthDescriptor(it).let { m -> m.year == 2024 && m.month == 5 } }
        val day = app.all(calendar.adapter.getView(june, null, calendar), CalendarCellView::class.java)
            .first { it.isCurrentMonth && it.dayOfMonthTextView.text == "1" }.findViewById<View>(R.id.day_view_container)
        app.runUntil { day.isEnabled }
        day.performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.daydata_list_view)?.visibility == View.VISIBLE }
        val dayList = activity.findViewById<RecyclerView>(R.id.daydata_list_view)
        val actions = (dayList.adapter!!.itemCount - 1 downTo 0).map { app.holder(dayList, it).itemView }
            .first { it.findViewById<View>(R.id.daydata_actions_detail_button)?.visibility == View.VISIBLE }
        actions.findViewById<View>(R.id.daydata_actions_detail_button).performClick()
        app.runUntil { activity.findViewById<ViewPager>(R.id.gameResultViewPager)?.adapter?.count ?: 0 > 0 }

        // The 501 game's detail row opens the more-detail screen.
        val games = app.all(activity.findViewById<ViewPager>(R.id.gameResultViewPager), RecyclerView::class.java)[0]
        val detail = app.rows(games).first { it.findViewById<View>(R.id.gamelistDetailLayout) != null }
        detail.findViewById<View>(R.id.gamelistDetailLayout).performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.moreGameDetail)?.adapter != null }
        val more = activity.findViewById<RecyclerView>(R.id.moreGameDetail)
        val rows = app.rows(more)
        val log = rows.mapNotNull { it.findViewById<ViewPager>(R.id.dartPager) }.single()
        val page = app.texts(log.adapter!!.instantiateItem(FrameLayout(activity), 0) as View)
        // The play log's rounds: number, player, the three darts, the score left and the award.
        assertEquals(listOf("1", "TESTER", "T20", "T20", "S20", "361", "LOT", "2", "TESTER", "S20", "S20", "S20", "301", "",
            "3", "TESTER", "D-BULL", "D-BULL", "S-BULL", "151", "HAT"), page.take(21))
        // The card's awards counted from its rounds.
        assertTrue(rows.map { app.texts(it) }.contains(listOf("LOW TON", "1", "HAT TRICK", "1", "Awards")))
        // The dart log's charts: each round's score left, its points and its darts' average speed,
        // each within its axis.
        val dartLog = rows.single { it.findViewById<View>(R.id.dartPager) != null }
        val charts = listOf(R.id.detail_dart_log, R.id.detail_dart_log2, R.id.detail_dart_log3).map { dartLog.findViewById<DartsLineChart>(it) }
        assertEquals(listOf(listOf("361.0", "301.0", "151.0"), listOf("140.0", "60.0", "150.0"), listOf("31.3", "31.0", "32.5")),
            charts.map { chart -> chart.data.dataSets.flatMap { set -> (0 until set.entryCount).map { "%.1f".format(set.getEntryForIndex(it).y) } } })
        assertTrue(charts.all { it.data.yMin >= it.axisLeft.axisMinimum && it.data.yMax <= it.axisLeft.axisMaximum })
        // From the play data: the game's rating; its bull rates (of the darts, double bulls, each
        // dart of a round, rounds of three and of one or more); out score, out stats, busts, range
        // and speed; the numbers' rates (D-BULL, S-BULL, T20, others) and darts by number.
        val shown = rows.map { app.texts(it) }
        assertTrue(shown.toString(), shown.any { it.containsAll(listOf("Rating", "25.35")) })
        assertTrue(shown.toString(), shown.any { it.filter { t -> t.endsWith("%") } == listOf("33.33 %", "22.22 %", "33.33 %", "33.33 %", "33.33 %", "33.33 %", "33.33 %") })
        assertTrue(shown.toString(), shown.any { it.take(6) == listOf("Dart out", "40", "Out stats", "60", "Bust", "0") && it.takeLast(4) == listOf("Range", "Φ58.5 mm", "Speed", "31.60 km/h") })
        assertTrue(shown.toString(), shown.any { it.take(8) == listOf("D-BULL", "22.2 %", "S-BULL", "11.1 %", "T20", "22.2 %", "Others", "44.4 %") && "4" in it })
    }
}
