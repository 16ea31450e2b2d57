package com.sysatix.dlapp.fragments.groups

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.widgets.RatingView
import events.DataDownloadEvent
import events.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/** Job 23: the group top (history, anniversaries, playing members, rankings) and the comparison of two members. */
@RunWith(RobolectricTestRunner::class)
class GroupTopJobTest {
    @get:Rule val app = StandInApp()
    private val jobs = GroupJobs(app)

    /** The group top on the premium plan, with the rival's anniversary made yesterday's (the top shows those of the last 90 days). */
    private fun top(): BottomNavigationActivity {
        jobs.premium()
        val top = app.data.resolve("groups/41/WAPI-0102.json")
        val yesterday = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 86_400_000L))
        Files.writeString(top, Files.readString(top).replace("2024-06-05 19:30:00", "$yesterday 19:30:00"))
        return jobs.groupTop()
    }

    @Test
    fun theGroupTopShowsTheGroupsDataAndComparesTwoMembers() {
        // The rival started darts 2 years and 3 months ago.
        val rivalData = app.data.resolve("cards/1002/WAPI-0104.json")
        val start = LocalDateTime.now().minusMonths(27).minusDays(10).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        Files.writeString(rivalData, Files.readString(rivalData).replace("2020-01-01 00:00:00", start))
        val activity = top()

        app.runUntil { "Fridays at eight" in app.texts(jobs.shown(activity)!!.requireView()) }
        val texts = app.texts(jobs.shown(activity)!!.requireView())
        assertTrue(texts.containsAll(listOf("Friday League", "Darts Bar One", "Fridays at eight", "Members: 2")))
        // Loaded: the error panel's retry is not shown.
        assertFalse(jobs.shown(activity)!!.requireView().findViewById<View>(R.id.errorUpdate).isShown)
        val details = jobs.texts(activity.findViewById(R.id.group_details))
        // Playing member with the stats of the day, history, anniversary, rankings of the month.
        assertTrue(details.contains(listOf("RIVAL", "Station Arcade", "01 GAMES", "68.30", "+0.50", "CRICKET", "2.70", "+0.10", "")))
        assertTrue(details.any { it.contains("RIVAL joined the group.") })
        assertTrue(details.any { it.contains("The group Friday League was founded.") })
        assertTrue(details.any { it.contains("RIVAL reached rating 9.") })
        assertTrue(details.contains(listOf("1", "RIVAL", "780")) && details.contains(listOf("2", "TESTER", "720")))

        // The average's member data, then the rival's comparison (0104).
        app.rows(activity.findViewById(R.id.group_details))[1].findViewById<View>(R.id.btn_member_data).performClick()
        app.runUntil { jobs.shown(activity) is GroupMemberDataFragment }
        val members = activity.findViewById<RecyclerView>(R.id.member_data_list)
        // By rating: RIVAL (9) ranked 1, the group's average (8.75), TESTER (8) ranked 2.
        val ranked = app.rows(members).mapNotNull { row ->
            row.findViewById<TextView>(R.id.ranking_number)?.text?.toString() ?: row.findViewById<View>(R.id.average)?.let { "average" } }
        assertEquals(listOf("1", "average", "2"), ranked)
        val rival = app.rows(members).first { app.texts(it).contains("RIVAL") }
        // The rival's badge has its rating's colour (9), not the no-rating one.
        assertEquals(app.context.getColor(R.color.colorRating9), rival.findViewById<RatingView>(R.id.rating).ratingRankView.backgroundTintList!!.defaultColor)
        // and its flight (BB for 9) on it.
        assertEquals("BB", rival.findViewById<RatingView>(R.id.rating).ratingRankView.text.toString())
        rival.performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.dataComparisonList)?.adapter != null }
        val comparison = jobs.texts(activity.findViewById(R.id.dataComparisonList))
        assertEquals(listOf("TESTER", "RIVAL"), comparison[0].filter { it == "TESTER" || it == "RIVAL" })
        assertEquals("68.30", comparison.first { it.size == 3 && it[0] == "01 STATS" }[2])
        assertTrue(comparison.toString(), comparison.any { it.any { t -> t.startsWith("2 years") && t.endsWith("3 months") } })
        assertTrue(comparison.toString(), comparison.any { it.containsAll(listOf("RATING", "8.25", "9.10")) })
        // A completed download reloads the comparison with the rival's new stats, and the list keeps one divider.
        Files.writeString(rivalData, Files.readString(rivalData).replace("\"STATS_01\": 68.3,", "\"STATS_01\": 70.3,"))
        EventBus.post(DataDownloadEvent())
        assertTrue(app.runUntil { jobs.texts(activity.findViewById(R.id.dataComparisonList)).any { it.size == 3 && it[0] == "01 STATS" && it[2] == "70.30" } })
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.dataComparisonList).itemDecorationCount)
    }

    @Test
    fun clapsOnAHistoryAndAnAnniversaryAreSent() {
        val activity = top()
        val rows = app.rows(activity.findViewById(R.id.group_details))
        // A history's clap (0213), then an anniversary's (0212).
        rows.first { row -> app.texts(row).any { "joined the group" in it } }.findViewById<View>(R.id.btn_nice).performClick()
        assertTrue(app.runUntil { app.data.resolve("sent/WAPI-0213.json").toFile().exists() })
        assertEquals("1", jobs.sent("WAPI-0213", "nice_count_list"))
        rows.first { row -> app.texts(row).any { "reached rating 9" in it } }.findViewById<View>(R.id.btn_nice).performClick()
        assertTrue(app.runUntil { app.data.resolve("sent/WAPI-0212.json").toFile().exists() })
        assertEquals("1002", jobs.sent("WAPI-0212", "card_id_list"))
    }

    @Test
    fun aClapIsSentOnceWhenTheScreenClosesWhileItsBalloonFades() {
        val activity = top()
        val sent = app.data.resolve("sent/WAPI-0213.json").toFile()
        // Animation frames come as the clock moves on.
        ShadowChoreographer.setPaused(true)
        app.rows(activity.findViewById(R.id.group_details)).first { row -> app.texts(row).any { "joined the group" in it } }
            .findViewById<View>(R.id.btn_nice).performClick()
        // Half a second later the balloon fades out, and the screen closes meanwhile: the clap is sent then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val clap = activity.findViewById<View>(R.id.clap_view)
        (clap.parent as ViewGroup).removeView(clap)
        val end = System.currentTimeMillis() + 15_000
        while (!sent.exists() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals("1", jobs.sent("WAPI-0213", "nice_count_list"))
        // The fade's end sends it no second time.
        sent.delete()
        assertFalse(app.runUntil(3) { sent.exists() })
    }
}
