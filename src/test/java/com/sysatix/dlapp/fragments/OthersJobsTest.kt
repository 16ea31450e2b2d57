package com.sysatix.dlapp.fragments

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** Tab 4, the others tab, from the app's start, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class OthersJobsTest {
    @get:Rule val app = StandInApp()

    @Test
    fun theOthersTabOpensItsPagesAppsAndTheDebugPage() {
        val activity = app.home()
        activity.findViewById<View>(R.id.buttonBottomOthers).performClick()
        app.runUntil(2) { false }
        val fragment = activity.supportFragmentManager.fragments.first { it is OthersFragment && it.isVisible } as OthersFragment
        val others = fragment.requireView()
        // The news widget shows the server's news.
        assertTrue(app.texts(others).toString(), "New season ranking starts" in app.texts(others))
        // Each of the server's news items shows whole in the news pager, sized 80 dp a row.
        val pager = others.findViewById<View>(R.id.newsListView)
        for (title in listOf("New season ranking starts", "Weekend cricket event")) {
            val text = ArrayList<View>().also { pager.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.single()
            var top = 0
            var v = text
            while (v !== pager) { top += v.top; v = v.parent as View }
            assertTrue(title, text.isShown && text.height > 0 && top + text.height <= pager.height)
        }

        // The card page opens in the browser for the logged-in card.
        others.findViewById<View>(R.id.listLinkCardPage).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertTrue(page?.dataString, page?.dataString?.contains("ci=1001") == true)

        app.runUntil(1) { false } // the rows' clicks are debounced until the looper runs
        // The sports app opens by its link (the row's binding joins coordination_app_sports).
        others.findViewById<View>(R.id.coordination_app_sports).performClick()
        assertEquals("dlsports:", shadowOf(activity).nextStartedActivity?.dataString?.substringBefore("//"))

        app.runUntil(1) { false }
        // The debug page is a developer's: its button is hidden. Opened, it shows the stored card.
        assertEquals(View.GONE, others.findViewById<View>(R.id.debugButton).visibility)
        fragment.onDebugMode()
        app.runUntil(2) { activity.supportFragmentManager.fragments.any { it is DebugFragment && it.isVisible } }
        val debug = activity.supportFragmentManager.fragments.first { it is DebugFragment }.requireView()
        assertTrue(app.texts(debug).toString(), "1001" in app.texts(debug))
    }

    @Test
    fun aNewsItemSeenOnceIsNotNewOnTheNextVisitAndANewerOneIs() {
        val activity = app.home()
        fun tab(id: Int) = activity.findViewById<View>(id).performClick().also { app.runUntil(2) { false } }
        // The others tab opened from the tabs, and the titles of its news rows marked new.
        fun others(): List<String> {
            tab(R.id.buttonBottomOthers)
            return app.markedNews(activity.supportFragmentManager.fragments.first { it is OthersFragment && it.isVisible }.requireView())
        }
        assertEquals(listOf("New season ranking starts", "Weekend cricket event"), others())
        tab(R.id.buttonBottomDashboard4)
        assertEquals(emptyList<String>(), others())
        // A newer item comes with the dashboard's next refresh.
        val file = app.data.resolve("answers/COM-0001.json")
        Files.writeString(file, Files.readString(file).replace("\"NEWS_LIST\": [", """"NEWS_LIST": [{"CATEGORY": "info", "TITLE": "Cup final tonight",
            "IS_NEW": 1, "IS_BLANK": 0, "BLANK": 0, "VIEW_DATE": "2024/06/10", "VIEW_DATETIME": "2024/06/10 10:00:00"},"""))
        tab(R.id.buttonBottomDashboard4)
        val dashboard = activity.supportFragmentManager.fragments.first { it is DashboardFragment }.requireView()
        dashboard.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuRefresh, 0)
        app.settle()
        assertEquals(listOf("Cup final tonight"), others())
    }
}
