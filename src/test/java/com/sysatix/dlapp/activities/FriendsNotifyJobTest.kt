/*
 * Tests friends notification settings through the screens. settings() opens the friends tab and
 * its settings menu on a home screen, and settingsView() returns the view of the single
 * FriendsSettingFragment. openNotify() follows the settings link to FriendsNotifyActivity and
 * waits until its list has rows and its overlay is hidden. Each test changes switches, waits for
 * the server round trip, and reads the values back through a newly built screen rather than the
 * one that changed them.
 */
package com.sysatix.dlapp.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.fragments.FriendsSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 20's play notifications to and from friends: the friends tab's settings and FriendsNotifyActivity, card 1001. */
@RunWith(RobolectricTestRunner::class)
class FriendsNotifyJobTest {
    @get:Rule val app = StandInApp()

    /** The link on the friends settings and the screen it starts, once its loading overlay is gone. */
    private fun openNotify(home: BottomNavigationActivity): FriendsNotifyActivity {
        home.findViewById<View>(R.id.link_notify_from).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(FriendsNotifyActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(FriendsNotifyActivity::class.java, intent).setup().get()
        // Both conditions must hold at once; runUntil's result is asserted, so a timeout fails
        // here instead of returning an unloaded screen.
        assertTrue(app.runUntil { rows(screen).isNotEmpty() && screen.findViewById<View>(R.id.block_layout).visibility == View.GONE })
        // The update error view must not be showing once loading has finished.
        assertTrue(!screen.findViewById<View>(R.id.errorUpdate).isShown)
        return screen
    }

    /** The friends' rows: name and switch. */
    private fun friendRows(screen: FriendsNotifyActivity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.friend_members)
        // Only children laid out by the RecyclerView are seen, and those without a listLabel are
        // dropped, so just friend rows remain.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.listLabel) != null }
    }

    /**
     * Keys are the label texts, so two friends with the same name would collapse into one entry.
     */
    private fun rows(screen: FriendsNotifyActivity) = friendRows(screen).associate {
        it.findViewById<TextView>(R.id.listLabel).text.toString() to it.findViewById<SwitchCompat>(R.id.listSwitch).isChecked
    }

    /** The home screen's friends tab and its settings. */
    private fun settings(home: BottomNavigationActivity = app.home()): BottomNavigationActivity {
        home.findViewById<View>(R.id.buttonBottomFriends).performClick()
        // The condition never becomes true, so this just runs the looper for two rounds and its
        // result is ignored.
        app.runUntil(2) { false }
        home.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_setting, 0)
        app.runUntil(2) { false }
        return home
    }

    /**
     * The default argument builds a new home screen through the rule when no screen is passed in.
     */
    private fun settingsView(home: BottomNavigationActivity = app.home()): View =
        settings(home).supportFragmentManager.fragments.filterIsInstance<FriendsSettingFragment>().single().requireView()

    @Test
    fun noticesToFriendsAndMyDartsTurnedOffAreKeptAtTheServer() {
        val view = settingsView()
        val switches = listOf(R.id.listSwitch, R.id.myDartsNotifiSwitch)
        // Both switches start checked on a new account.
        assertEquals(listOf(true, true), switches.map { view.findViewById<SwitchCompat>(it).isChecked })
        // The toolbar on top, each switch in the row of its label.
        assertEquals(0, view.findViewById<View>(R.id.toolbar).top)
        assertEquals(listOf(R.id.notify_to, R.id.myDartsNotifi), switches.map { (view.findViewById<View>(it).parent as View).id })
        // Each row's switch goes to the server; the overlay is up until the answer comes.
        val overlay = view.findViewById<View>(R.id.block_layout)
        // The row itself is clicked, not its switch; each click must raise the overlay and then
        // clear it before the next row.
        for (row in listOf(R.id.notify_to, R.id.myDartsNotifi)) {
            view.findViewById<View>(row).performClick()
            assertTrue(app.runUntil { overlay.visibility == View.VISIBLE })
            assertTrue(app.runUntil { overlay.visibility == View.GONE })
        }

        // A new home screen downloads the settings from the server.
        val again = settingsView(Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get().also { app.runUntil(3) { false } })
        assertEquals(listOf(false, false), switches.map { again.findViewById<SwitchCompat>(it).isChecked })
    }

    @Test
    fun aFriendsNoticesTurnedOffAreKeptAtTheServer() {
        val home = settings()

        val screen = openNotify(home)
        assertEquals(mapOf("RIVAL" to true), rows(screen))
        // The single friend row's switch is flipped, then the save action runs; the screen
        // finishing marks the save as done.
        friendRows(screen).single().findViewById<View>(R.id.listSwitch).performClick()
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save_friend_notify, 0)
        assertTrue(app.runUntil { screen.isFinishing })

        // Reopening from the same home screen builds a new notify screen, whose load must show
        // RIVAL off.
        assertEquals(mapOf("RIVAL" to false), rows(openNotify(home)))
    }
}
