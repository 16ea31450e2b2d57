package com.sysatix.dlapp.fragments

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.storage.AppPrefs
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: switching the card and logging out from the dashboard's drawer (AccountFragment). */
@RunWith(RobolectricTestRunner::class)
class CardSwitchJobTest {
    @get:Rule val app = StandInApp()

    private fun nextStarted(): Intent? = shadowOf(app.context as Application).nextStartedActivity

    /** Card 1002 of a premium account started as the app starts, on the home screen. */
    private fun home(): BottomNavigationActivity {
        // The account premium: a free one keeps to one card.
        app.account(502) { it.addProperty("plan", 3) }
        app.store(1002L, "rival456")
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        app.runUntil(2) { false }
        return home
    }

    /** The drawer's row that pick chooses. */
    private fun drawerRow(home: BottomNavigationActivity, pick: (View) -> Boolean): View {
        val list = (home.supportFragmentManager.findFragmentById(R.id.left_drawer) as AccountFragment).accountView
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first(pick)
    }

    private fun dashboard(home: BottomNavigationActivity) = app.texts(home.findViewById(R.id.fragment_container))

    @Test
    fun theOtherCardOfTheAccountShowsAfterTheSwitch() {
        val home = home()
        assertTrue("RIVAL" in dashboard(home))
        drawerRow(home) { "RIVAL2" in app.texts(it) }.findViewById<View>(R.id.item_account_main_layout).performClick()
        assertTrue(app.runUntil { "RIVAL2" in dashboard(home) })
        assertEquals("1003", AppPrefs.getInstance(app.context).cardId)
    }

    @Test
    fun theLogoutAfterASwitchGoesToTheLoginAndSoDoesTheNextStart() {
        val home = home()
        // The switch opens each tab to empty its stack: the dashboard's view is detached and shown again.
        drawerRow(home) { "RIVAL2" in app.texts(it) }.findViewById<View>(R.id.item_account_main_layout).performClick()
        assertTrue(app.runUntil { "RIVAL2" in dashboard(home) })
        app.runUntil(2) { false }
        drawerRow(home) { "Logout" in app.texts(it) }.findViewById<View>(R.id.other_container).performClick()
        app.runUntil(3) { false }
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
        assertEquals(LoginActivity::class.java.name, app.start()?.component?.className)
    }

    @Test
    fun aSwitchAfterAMailLoginStaysAfterTheNextRefresh() {
        app.account(502) { it.addProperty("plan", 3) }
        app.mailLogin("rival@example.com", "rival456")
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.nextStarted(30)).setup().get()
        app.runUntil(2) { false }
        assertTrue("RIVAL" in dashboard(home))
        // The switch's refresh logs the account in again: the chosen card (not yet downloaded) stays.
        drawerRow(home) { "RIVAL2" in app.texts(it) }.findViewById<View>(R.id.item_account_main_layout).performClick()
        assertTrue(app.runUntil { "RIVAL2" in dashboard(home) })
        app.runUntil(2) { false }
        val menu = home.supportFragmentManager.fragments.first { it is DashboardFragment }.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.menuRefresh, 0)
        // The refresh's progress shows in the menu until it ends.
        assertTrue(app.runUntil(30) { menu.findItem(R.id.menuRefresh).actionView == null })
        assertTrue("RIVAL2" in dashboard(home))
        assertEquals("1003", AppPrefs.getInstance(app.context).cardId)
    }
}
