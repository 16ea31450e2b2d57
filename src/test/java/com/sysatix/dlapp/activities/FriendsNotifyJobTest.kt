package com.sysatix.dlapp.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 20's notifications from friends: the friends settings' link -> FriendsNotifyActivity, card 1001. */
@RunWith(RobolectricTestRunner::class)
class FriendsNotifyJobTest {
    @get:Rule val app = StandInApp()

    /** The link on the friends settings and the screen it starts, once its loading overlay is gone. */
    private fun openNotify(home: BottomNavigationActivity): FriendsNotifyActivity {
        home.findViewById<View>(R.id.link_notify_from).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(FriendsNotifyActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(FriendsNotifyActivity::class.java, intent).setup().get()
        assertTrue(app.runUntil { rows(screen).isNotEmpty() && screen.findViewById<View>(R.id.block_layout).visibility == View.GONE })
        return screen
    }

    /** The friends' rows: name and switch. */
    private fun friendRows(screen: FriendsNotifyActivity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.friend_members)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.listLabel) != null }
    }

    private fun rows(screen: FriendsNotifyActivity) = friendRows(screen).associate {
        it.findViewById<TextView>(R.id.listLabel).text.toString() to it.findViewById<SwitchCompat>(R.id.listSwitch).isChecked
    }

    @Test
    fun aFriendsNoticesTurnedOffAreKeptAtTheServer() {
        val home = app.home()
        home.findViewById<View>(R.id.buttonBottomFriends).performClick()
        app.runUntil(2) { false }
        home.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_setting, 0)
        app.runUntil(2) { false }

        val screen = openNotify(home)
        assertEquals(mapOf("RIVAL" to true), rows(screen))
        friendRows(screen).single().findViewById<View>(R.id.listSwitch).performClick()
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save_friend_notify, 0)
        assertTrue(app.runUntil { screen.isFinishing })

        assertEquals(mapOf("RIVAL" to false), rows(openNotify(home)))
    }
}
