package com.sysatix.dlapp.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.model.ActionId2
import app.model.NotificationType
import app.model.NotifyStatus
import app.storage.ApiRepository
import app.storage.AppPrefs
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.CalendarPickerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.customs.DartsLineChart
import com.sysatix.tsubame.common.AppPreferences
import com.github.mikephil.charting.components.YAxis
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/** Job 10: a day's game opens its result and, from its play log on the S3 stand-in, the more-detail screen. */
@RunWith(RobolectricTestRunner::class)
class GameMoreDetailJobTest {
    @get:Rule val app = StandInApp()

    /** On the premium plan, June 1st 2024's first game of the games' page (0 the 01 games, 1 cricket): its more-detail list. */
    private fun moreDetail(page: Int): RecyclerView {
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

        // The game's detail row opens the more-detail screen.
        val games = app.all(activity.findViewById<ViewPager>(R.id.gameResultViewPager), RecyclerView::class.java)[page]
        val detail = app.rows(games).first { it.findViewById<View>(R.id.gamelistDetailLayout) != null }
        detail.findViewById<View>(R.id.gamelistDetailLayout).performClick()
        app.runUntil { (activity.findViewById<RecyclerView>(R.id.moreGameDetail)?.adapter?.itemCount ?: 0) > 0 }
        return activity.findViewById(R.id.moreGameDetail)
    }

    @Test
    fun aGameOpensItsRoundsFromThePlayLog() {
        val more = moreDetail(0)
        val rows = app.rows(more)
        val log = rows.mapNotNull { it.findViewById<ViewPager>(R.id.dartPager) }.single()
        val page = app.texts(log.adapter!!.instantiateItem(FrameLayout(more.context), 0) as View)
        // The play log's rounds: number, player, the three darts, the score left and the award.
        assertEquals(listOf("1", "TESTER", "T20", "T20", "S20", "361", "LOT", "2", "TESTER", "S20", "S20", "S20", "301", "",
            "3", "TESTER", "D-BULL", "D-BULL", "S-BULL", "151", "HAT"), page.take(21))
        // The card's awards counted from its rounds.
        assertTrue(rows.map { app.texts(it) }.contains(listOf("Awards", "LOW TON", "1", "HAT TRICK", "1")))
        // The dart log's charts: from a start point (the starting score, no points, round 1's
        // speed), each round's score left, its points and its darts' average speed, each within
        // its axis.
        val dartLog = rows.single { it.findViewById<View>(R.id.dartPager) != null }
        val charts = listOf(R.id.detail_dart_log, R.id.detail_dart_log2, R.id.detail_dart_log3).map { dartLog.findViewById<DartsLineChart>(it) }
        assertEquals(listOf(listOf("501.0", "361.0", "301.0", "151.0"), listOf("0.0", "140.0", "60.0", "150.0"), listOf("31.3", "31.3", "31.0", "32.5")),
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

    @Test
    fun aDeviceInArabicFindsThePlayLogToo() {
        app.loggedIn()
        val locale = Locale.getDefault()
        // Its digits are Arabic-Indic; the play log's name on S3 has ASCII ones.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        try {
            val game = AppPreferences().apply { cardId = 1001L; machineId = 90001L; fileName = ""; date = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse("20240601193000")!! }
            assertEquals(NotifyStatus.successed, app.execute(ActionId2.downloadPlayLog, NotificationType.getDetailedGameResult, game)?.style)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun theDartLogMarksTheRoundsOfItsPage() {
        // A four-round game: a fourth round (151 to 91) after the play log's three.
        val file = app.data.resolve("hosts/s3.ap-northeast-1.amazonaws.com/production-dl-dl3-liveview-cloudfrontcognito/live_view_20240601193000_90001.json")
        Files.writeString(file, Files.readString(file).trim().removeSuffix("]") +
            """, {"original_card_id": 1001, "round_start_score": 151, "round_points": 60, "round_end_score": 91, "throw_list": [{"segment_id": 21, "cricket_areas": []}]}]""")
        val more = moreDetail(0)
        // The dart log's row as the list lays it out, and where its score chart puts rounds 1 to 4.
        (0 until more.adapter!!.itemCount).first { more.scrollToPosition(it); app.runUntil(1) { more.findViewById<View>(R.id.dartPager) != null } }
        val chart = more.findViewById<DartsLineChart>(R.id.detail_dart_log)
        val entries = chart.data.dataSets.single().let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) } }
        val rounds = listOf(361f, 301f, 151f, 91f).map { y -> chart.getTransformer(YAxis.AxisDependency.LEFT).xToPixel(entries.single { it.y == y }.x) }
        // Page 1's mark lies from round 1 to round 4, and the page's markers are under rounds 1 to 4.
        val mark = more.findViewById<ViewGroup>(R.id.dartsLineChartCover).getChildAt(0)
        val markers = app.all(more.findViewById(R.id.dartsLineChartLabels), ImageView::class.java)
            .filter { shadowOf(it.drawable).createdFromResId == R.drawable.ic_real_time }
        val shown = listOf(mark.translationX, mark.translationX + mark.layoutParams.width) + markers.map { it.translationX + it.measuredWidth / 2 }
        val want = listOf(rounds.first(), rounds.last()) + rounds
        assertTrue("$shown, rounds at $rounds", shown.size == want.size && shown.zip(want).all { (a, b) -> abs(a - b) < 1 })
    }

    @Test
    fun aCricketGameShowsTheRateOfItsNextNumbers() {
        // June 1st's cricket game with its play log: T20 S1 S20, S19 S7 S12, S-BULL D18 S5; its
        // next numbers (beside 20 to 15) 1, 7 and 5, its other number 12.
        val file = app.data.resolve("cards/1001/WAPI-0005.json")
        val plays = JsonParser.parseString(Files.readString(file)).asJsonObject
        val game = plays.getAsJsonArray("PLAY_DATA_LIST").map { it.asJsonObject }.single { it["SEQ_ID"].asInt == 2 }
        val darts = listOf(20 to 3, 1 to 1, 20 to 1, 19 to 1, 7 to 1, 12 to 1, 25 to 1, 18 to 2, 5 to 1)
        game.addProperty("PLAY_LOG", darts.mapIndexed { i, (n, m) -> "${i / 3 + 1}\t${i % 3 + 1}\t$n\t$m\t1\t0\t0\t0" }.joinToString("\n"))
        Files.writeString(file, plays.toString())
        // Its rounds on the S3 stand-in, in the file named by the game's end and machine (segments:
        // 2-21 singles, 22-41 doubles, 42-61 triples, 83 S-BULL).
        val rounds = listOf(listOf(61, 2, 21), listOf(20, 8, 13), listOf(83, 39, 6)).mapIndexed { i, segments ->
            """{"original_card_id": 1001, "round_marks": ${listOf(4, 1, 3)[i]}, "throw_list": [${segments.joinToString { "{\"segment_id\": $it, \"cricket_areas\": []}" }}]}"""
        }
        Files.writeString(app.data.resolve("hosts/s3.ap-northeast-1.amazonaws.com/production-dl-dl3-liveview-cloudfrontcognito/live_view_20240601194500_90001.json"), "$rounds")

        val numbers = app.rows(moreDetail(1)).map { app.texts(it) }.single { "Next number" in it }
        assertEquals(listOf("Next number", "33.3 %", "Others", "11.1 %"), numbers.subList(numbers.indexOf("Next number"), numbers.indexOf("Next number") + 4))
    }
}
