package com.sysatix.dlapp.fragments

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.WidgetStore
import app.support.WidgetType
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** The dashboard jobs from the app's start, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    @get:Rule val app = StandInApp()

    /** The stored card starts the app as the launcher does (login, download) and opens home. */
    private fun start(widgets: List<WidgetType>): BottomNavigationActivity {
        val prefs = AppPrefs.getInstance(app.context)
        prefs.setCardLoginedId("1001")
        prefs.setCardId("1001")
        prefs.setPassword("darts123")
        WidgetStore(app.context).saveWidgets(ArrayList(widgets.map { it.widgetType }))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var home: Intent? = null
        app.runUntil { shadowOf(app.context as android.app.Application).nextStartedActivity?.also { home = it } != null }
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup().get()
    }

    /** Each row of the widget list, bound by the list's own adapter: its holder and its texts. */
    private fun rows(activity: BottomNavigationActivity): List<List<String>> {
        val list = activity.findViewById<RecyclerView>(R.id.dashboardWidgetList)
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            listOf(holder.javaClass.simpleName) + app.texts(holder.itemView).filter { it.isNotBlank() }
        }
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
        val activity = start(listOf(WidgetType.GAME_01_STATS, WidgetType.AWARD_SINGLE_BULL, WidgetType.PRACTICE_COUNT_UP_SCORE))

        // The bonus coins come as dialogs (login miles, then login coins); the campaigns after them.
        assertEquals("10", confirmBonus())
        assertEquals("5", confirmBonus())
        assertTrue(app.runUntil { rows(activity).any { it[0] == "CampaignBannerHolder" } })

        val rows = rows(activity)
        assertTrue(rows.toString(), "8.40" in rows[0])
        assertEquals(rows.toString(), listOf("GamesStatsHolder", "63.10", "2.50", "512.00"), rows[1])
        assertTrue(rows.toString(), listOf("ProgressHolder", "01 STATS") == rows[4].take(2) && "63.10" in rows[4])
        assertEquals(rows.toString(), listOf("AwardHolder", "S-BULL", "112"), rows[5].take(3))
        assertEquals(rows.toString(), listOf("PracticeHolder", "COUNT-UP"), rows[6].take(2))
        assertTrue(rows.toString(), "512.00" in rows[6] && "655" in rows[6])
        // The group widget's data, as the list reads it from the group database.
        assertEquals("Friday League", ApiRepository(app.context).widgetGroupBasic?.name)

        // A pull downloads again: the server's new rating comes to the rating card.
        val bundle = app.data.resolve("cards/1001/WAPI-0003.json")
        Files.write(bundle, String(Files.readAllBytes(bundle)).replace("\"RATING\": 8.4,", "\"RATING\": 9.15,").toByteArray())
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(activity.findViewById(R.id.refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(app.runUntil(30) { "9.15" in rows(activity)[0] })
    }
}
