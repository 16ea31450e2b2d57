package com.sysatix.dlapp.fragments

import android.app.Dialog
import android.view.View
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.model.ActionId2
import app.model.NotificationType
import app.model.NotifyStatus
import app.storage.AppPrefs
import app.storage.WidgetStore
import app.support.WidgetType
import com.github.mikephil.charting.charts.Chart
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.DashboardAddWidgetActivity
import com.sysatix.dlapp.activities.DashboardEditWidgetActivity
import com.sysatix.dlapp.views.customs.DartsCombinedChart
import com.sysatix.dlapp.views.holders.GroupHolder
import com.sysatix.dlapp.views.holders.RangeView
import com.sysatix.tsubame.common.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** The dashboard jobs from the app's start, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    @get:Rule val app = StandInApp()

    /** The stored card starts the app as the launcher does (login, download) and opens home. */
    private fun start(widgets: List<WidgetType>): ActivityController<BottomNavigationActivity> {
        app.store()
        // The widgets are kept per stored card.
        WidgetStore(app.context).saveWidgets(ArrayList(widgets.map { it.widgetType }))
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup()
    }

    /** The last row of the widget list (add and edit), bound by the list's own adapter. */
    private fun editRow(activity: BottomNavigationActivity): View {
        val list = activity.findViewById<RecyclerView>(R.id.dashboardWidgetList)
        return app.holder(list, list.adapter!!.itemCount - 1).itemView
    }

    /** Each row of the widget list, bound by the list's own adapter: its holder and its texts. */
    private fun rows(activity: BottomNavigationActivity): List<List<String>> {
        val list = activity.findViewById<RecyclerView>(R.id.dashboardWidgetList)
        return app.holders(list).map { listOf(it.javaClass.simpleName) + app.texts(it.itemView).filter { t -> t.isNotBlank() } }
    }

    /** The widget's row as the list lays it out when the user scrolls to it. */
    private fun row(activity: BottomNavigationActivity, type: WidgetType): ViewGroup {
        val list = activity.findViewById<RecyclerView>(R.id.dashboardWidgetList)
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == type.widgetType }
        list.scrollToPosition(position)
        app.runUntil(1) { false }
        return list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
    }

    /** Whether the view shows, with a height, whole inside the container (moved down by its translation). */
    private fun inside(container: ViewGroup, view: View): Boolean {
        var top = view.translationY
        var v = view
        while (v !== container) { top += v.top; v = v.parent as? View ?: return false }
        return view.isShown && view.height > 0 && top + view.height <= container.height
    }

    /** The coins of the bonus dialog that comes next, confirmed. */
    private fun confirmBonus(): String? {
        var dialog: Dialog? = null
        app.runUntil(10) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.also { dialog = it } != null }
        val coins = dialog?.findViewById<android.widget.TextView>(R.id.coinTextView)?.text?.toString()
        dialog?.findViewById<View>(R.id.ok_btn)?.performClick()
        return coins
    }

    @Test
    fun theWidgetsShowTheDownloadedDataBonusesAndCampaignsAndAPullDownloadsAgain() {
        Files.write(app.data.resolve("cards/1001/WAPI-0011.json"), """{"COIN": 120, "MILE": 30, "LOGIN_BONUS_MILE": 10,
            "KAKIN_BONUS_COIN": 0, "LOGIN_BONUS_COIN": 5, "FIRST_PLAY_BONUS_COIN": 0, "VIDEO_TICKET_GET_NUM": 0}""".toByteArray())
        Files.write(app.data.resolve("answers/WAPI-0012.json"), """{"COUNTRY_ID": 1, "CP_BANNER_INFO_LIST": [{"SEQ_ID": 7,
            "TITLE": "Summer Cup", "BASE_URL": "https://example.com/cp", "LOGIN_DIALOG_FLAG": false}]}""".toByteArray())
        val activity = start(listOf(WidgetType.GAME_01_STATS, WidgetType.AWARD_SINGLE_BULL, WidgetType.PRACTICE_COUNT_UP_SCORE, WidgetType.GROUP)).get()

        // The bonus coins come as dialogs (login miles, then login coins); the campaigns after them.
        assertEquals("10", confirmBonus())
        assertEquals("5", confirmBonus())
        assertTrue(app.runUntil { rows(activity).any { it[0] == "CampaignBannerHolder" } })

        val rows = rows(activity)
        assertTrue(rows.toString(), "8.40" in rows[0])
        // The stats with their differences from the card's data
        assertEquals(rows.toString(), listOf("GamesStatsHolder", "01 STATS", "63.10", "+0.60", "CRICKET STATS", "2.50", "+0.10", "COUNT-UP", "512.00"), rows[1])
        assertTrue(rows.toString(), listOf("ProgressHolder", "01 STATS") == rows[3].take(2) && "63.10" in rows[3])
        assertEquals(rows.toString(), listOf("AwardHolder", "S-BULL", "112"), rows[4].take(3))
        assertEquals(rows.toString(), listOf("PracticeHolder", "COUNT-UP"), rows[5].take(2))
        assertTrue(rows.toString(), "512.00" in rows[5] && "655" in rows[5])
        // The group widget shows the card's group from the group database that its download filled.
        val list = activity.findViewById<RecyclerView>(R.id.dashboardWidgetList)
        val group = app.holders(list).filterIsInstance<GroupHolder>().single()
        assertEquals(View.VISIBLE, group.widgetGroupContainer.visibility)
        assertEquals("Friday League", group.widgetGroupHeaderText.text.toString())
        // The clap view stays hidden over the tabs until a clap (the latest history's clap button) shows it.
        val clap = activity.findViewById<View>(R.id.clap_view)
        assertEquals(View.GONE, clap.visibility)
        group.widgetGroupContainer.findViewById<View>(R.id.btn_nice).performClick()
        assertEquals(View.VISIBLE, clap.visibility)

        // A pull downloads again: the server's new rating comes to the rating card.
        val bundle = app.data.resolve("cards/1001/WAPI-0003.json")
        Files.write(bundle, String(Files.readAllBytes(bundle)).replace("\"RATING\": 8.4,", "\"RATING\": 9.15,").toByteArray())
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(activity.findViewById(R.id.refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The rating card as the list shows it (a holder made per poll would start its count-up timers each time).
        val card = { list.findViewHolderForAdapterPosition(0)?.itemView?.let { app.texts(it) }.orEmpty() }
        assertTrue(app.runUntil(30) { "9.15" in card() })
    }

    @Test
    fun theGraphAndOtherWidgetsShowTheirContentWhole() {
        // A premium card: its graph pages draw their charts.
        app.account { it.addProperty("plan", 3) }
        val activity = start(listOf(WidgetType.GAMES_RATING_GRAPH, WidgetType.GAME_PLAY_TIME_GRAPH, WidgetType.GAME_01_DART_OUT,
            WidgetType.RANGE, WidgetType.GAMES_100RATING, WidgetType.NEWS)).get()
        app.settle()
        // The graphs' pagers are as high as their pages: the chart shows (the row as the list shows it once it is laid out).
        for (type in listOf(WidgetType.GAMES_RATING_GRAPH, WidgetType.GAME_PLAY_TIME_GRAPH)) {
            var seen = ""
            val whole = app.runUntil(5) {
                val pager = row(activity, type).findViewById<ViewPager>(R.id.graphViewPager)
                val page = pager.getChildAt(0)
                val chart = page.findViewById<Chart<*>>(R.id.dartsLineChart)
                seen = "chart shown ${chart.isShown}, ${chart.height} high, pager ${pager.height} high, page ${page.height} high, ${chart.data?.entryCount} points"
                inside(pager, chart)
            }
            assertTrue("${type.name}: $seen", whole)
        }
        // The dart-out page shows its average gauge with all its dots.
        val dartOut = row(activity, WidgetType.GAME_01_DART_OUT).findViewById<ViewPager>(R.id.dartOutPager)
        val gauge = dartOut.getChildAt(0).findViewById<ViewGroup>(R.id.averageDartOut)
        assertTrue(inside(dartOut, gauge) && (0 until gauge.childCount).all { inside(gauge, gauge.getChildAt(it)) })
        // The range's circle fits its view.
        val range = row(activity, WidgetType.RANGE).findViewById<RangeView>(R.id.segment)
        assertTrue(range.value!! > 0 && 2 * range.value!! <= range.height)
        // The 100% rating's texts (white from rating 13) sit on its rating background.
        val rating = row(activity, WidgetType.GAMES_100RATING).findViewById<ViewGroup>(R.id.handredRatingLayout)
        assertTrue(listOf(R.id.handredRatingText, R.id.ratingText, R.id.handredStats01GameText).all { inside(rating, rating.findViewById(it)) })
        // Each news row (80dp, as the news pager counts them) shows its text.
        assertTrue(app.runUntil(5) {
            row(activity, WidgetType.NEWS).findViewById<ViewGroup>(R.id.newsListSecond)?.let { inside(it, it.findViewById(R.id.newsTextViewSecond)) } == true
        })
    }

    /** The play time graph paints each game's part of a bar in that game's colour: the 01 games (7 min each day) in the 01 colour. */
    @Test
    fun thePlayTimeGraphPaintsThe01GamesInThe01Colour() {
        app.account { it.addProperty("plan", 3) }
        val activity = start(listOf(WidgetType.GAME_PLAY_TIME_GRAPH)).get()
        app.runUntil(2) { false }
        val pager = row(activity, WidgetType.GAME_PLAY_TIME_GRAPH).findViewById<ViewPager>(R.id.graphViewPager)
        val bars = pager.getChildAt(0).findViewById<DartsCombinedChart>(R.id.dartsLineChart).data.barData.dataSets[0]
        val part = bars.colors.indexOf(ContextCompat.getColor(app.context, R.color.color01Games))
        assertTrue(bars.entryCount > 0)
        assertEquals(List(bars.entryCount) { 7f }, (0 until bars.entryCount).map { bars.getEntryForIndex(it).yVals[part] })
    }

    /** The news widget marks the news not seen yet, and drops the marks of those seen on the others tab. */
    @Test
    fun theNewsWidgetDropsTheMarksOfNewsSeenOnTheOthersTab() {
        val activity = start(listOf(WidgetType.NEWS)).get()
        fun tab(id: Int) = activity.findViewById<View>(id).performClick().also { app.runUntil(2) { false } }
        fun marked() = app.markedNews(row(activity, WidgetType.NEWS))
        assertTrue(app.runUntil(5) { "New season ranking starts" in marked() })
        tab(R.id.buttonBottomOthers)
        tab(R.id.buttonBottomDashboard4)
        assertEquals(emptyList<String>(), marked())
    }

    /** A 100% rating of 0 is not fixed yet: the widget counts the games left. */
    @Test
    fun aHundredRatingNotYetFixedShowsItsCountOnItsBackground() {
        val bundle = app.data.resolve("cards/1001/WAPI-0003.json")
        Files.writeString(bundle, Files.readString(bundle).replace("\"RATING_100P\": 8.6,", "\"RATING_100P\": 0,"))
        val activity = start(listOf(WidgetType.GAMES_100RATING)).get()
        app.runUntil(2) { false }
        val count = row(activity, WidgetType.GAMES_100RATING).findViewById<ViewGroup>(R.id.handredRatingCountView)
        assertTrue(listOf(R.id.handredStats01GameText, R.id.celebrateLabel, R.id.ratingReference).all { inside(count, count.findViewById(it)) })
    }

    /** Data downloaded while the dashboard is away shows on its return: the new award count, the 100% rating now fixed. */
    @Test
    fun dataDownloadedWhileAwayShowsInTheAwardAndHundredRatingWidgetsOnTheReturn() {
        val bundle = app.data.resolve("cards/1001/WAPI-0003.json")
        val served = Files.readString(bundle)
        Files.writeString(bundle, served.replace("\"RATING_100P\": 8.6,", "\"RATING_100P\": 0,"))
        val home = start(listOf(WidgetType.AWARD_SINGLE_BULL, WidgetType.GAMES_100RATING))
        app.settle()
        val award = { app.texts(row(home.get(), WidgetType.AWARD_SINGLE_BULL)) }
        val rating = { row(home.get(), WidgetType.GAMES_100RATING) }
        assertTrue(award().toString(), "112" in award())
        assertTrue(rating().findViewById<View>(R.id.handredRatingCountView) != null)

        // Another screen downloads the new data while home is paused.
        Files.writeString(bundle, served.replace("\"SINGLE_BULL\": 112", "\"SINGLE_BULL\": 115"))
        home.pause()
        assertEquals(NotifyStatus.successed, app.execute(ActionId2.download, NotificationType.download, AppPreferences().apply { cardId = 1001L })?.style)
        home.resume()
        app.runUntil(2) { false }
        assertTrue(award().toString(), "115" in award())
        assertTrue(rating().findViewById<View>(R.id.handredRatingLayout) != null)
    }

    /** After an update, the new-feature notice shows at the first start, and not again at the next. */
    @Test
    fun theNewFeatureNoticeShowsOnceAfterAnUpdate() {
        AppPrefs.getInstance(app.context).setLastUsedVersion("3.4.0")
        val title = app.context.getString(R.string.Dialog_Homeshop_title)
        val notices = { ShadowDialog.getShownDialogs().filter { it.isShowing && title in app.texts(it.window!!.decorView) } }
        start(listOf(WidgetType.GAME_01_STATS))
        assertTrue(app.runUntil(10) { notices().isNotEmpty() })
        notices().single().findViewById<View>(R.id.ok_btn).performClick()
        start(listOf(WidgetType.GAME_01_STATS))
        app.runUntil(5) { false }
        assertEquals(listOf<Dialog>(), notices())
    }

    @Test
    fun anAccountOnHoldIsAskedToRestoreItsPurchase() {
        // The account pays through Google Play; the basic info and the hold check (WAPI-0303) answer that its subscription is on hold.
        app.account { it.addProperty("carrier", 31) }
        Files.write(app.data.resolve("answers/WAPI-0017.json"), """{"IS_GOOGLE_ACCOUNT_HOLD": true}""".toByteArray())
        Files.write(app.data.resolve("answers/WAPI-0303.json"), """{"IS_GOOGLE_ACCOUNT_HOLD": true}""".toByteArray())
        // No bonus to show: the dashboard's steps go on to the hold check.
        Files.write(app.data.resolve("cards/1001/WAPI-0011.json"), """{"LOGIN_BONUS_MILE": 0, "KAKIN_BONUS_COIN": 0,
            "LOGIN_BONUS_COIN": 0, "FIRST_PLAY_BONUS_COIN": 0, "VIDEO_TICKET_GET_NUM": 0}""".toByteArray())
        // The start logs the stored mail address in.
        AppPrefs.getInstance(app.context).mailAddress = "player@example.com"
        AppPrefs.getInstance(app.context).setEncryptPassword("darts123")
        Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup()
        assertTrue(app.runUntil(30) { ShadowDialog.getShownDialogs().any { d -> d.isShowing && app.texts(d.window!!.decorView).any { "E5017" in it } } })
    }

    @Test
    fun theAddAndEditScreensChangeWhichWidgetsShowAndTheirOrderKeptOverARestart() {
        val homeController = start(listOf(WidgetType.AWARD_SINGLE_BULL, WidgetType.GAME_01_STATS))
        val home = homeController.get()
        app.runUntil(2) { false }

        // Add: the group switch, and on the awards screen the D-BULL switch.
        editRow(home).findViewById<View>(R.id.widgetAddLabel).performClick()
        val addIntent = shadowOf(home).nextStartedActivity
        assertEquals(DashboardAddWidgetActivity::class.java.name, addIntent.component?.className)
        homeController.pause()
        val addController = Robolectric.buildActivity(DashboardAddWidgetActivity::class.java, addIntent).setup()
        val add = addController.get()
        add.findViewById<View>(R.id.addWidgetGroupContainer).performClick()
        // A tap takes the next one only after the main looper has run (the views' debouncing).
        app.runUntil(1) { false }
        add.findViewById<View>(R.id.addWidgetAwardContainer).performClick()
        app.runUntil(1) { false }
        // The awards page is over the rows, which are hidden with their container.
        assertFalse(add.findViewById<View>(R.id.addWidgetGroupContainer).isShown)
        add.findViewById<View>(R.id.AwardDoubleBullSwitch).performClick()
        add.onBackPressedDispatcher.onBackPressed()
        add.onBackPressedDispatcher.onBackPressed()
        assertTrue(add.isFinishing)
        addController.pause().stop().destroy()
        homeController.resume()
        app.runUntil(1) { false }
        assertEquals(listOf("AwardHolder", "ProgressHolder", "GroupHolder", "AwardHolder"), rows(home).drop(2).dropLast(1).map { it[0] })

        // Edit: the 01 STATS widget removed, then the group dragged to the top.
        editRow(home).findViewById<View>(R.id.widgetEditLabel).performClick()
        val editIntent = shadowOf(home).nextStartedActivity
        assertEquals(DashboardEditWidgetActivity::class.java.name, editIntent.component?.className)
        homeController.pause()
        val editController = Robolectric.buildActivity(DashboardEditWidgetActivity::class.java, editIntent).setup()
        val edit = editController.get()
        val editList = edit.findViewById<RecyclerView>(R.id.editWidgetList)
        app.runUntil(1) { false }
        editList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.widgetCheckbox).performClick()
        edit.menuCheckbox!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        app.runUntil(1) { false }
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(editList.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        val group = editList.findViewHolderForAdapterPosition(1)!!
        drag.onMove(editList, group, editList.findViewHolderForAdapterPosition(0)!!)
        drag.clearView(editList, group)
        editController.pause().stop().destroy()
        homeController.resume()
        app.runUntil(1) { false }
        val changed = listOf(listOf("GroupHolder"), listOf("AwardHolder", "S-BULL"), listOf("AwardHolder", "D-BULL"))
        assertEquals(changed, rows(home).drop(2).dropLast(1).map { it.take(if (it[0] == "GroupHolder") 1 else 2) })

        // Kept over a restart: a new home shows the same widgets in the same order.
        homeController.pause().stop().destroy()
        val restarted = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        app.runUntil(2) { false }
        assertEquals(changed, rows(restarted).drop(2).dropLast(1).map { it.take(if (it[0] == "GroupHolder") 1 else 2) })
    }
}
