package com.sysatix.dlapp.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** Job 19's today's play: a friend's profile -> FriendsProfileTodayFragment, card 1001's friend RIVAL (1002). */
@RunWith(RobolectricTestRunner::class)
class FriendsTodayPlayJobTest {
    @get:Rule val app = StandInApp()

    /** The view and every view under it. */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun aFriendsProfileOpensTheirPlayOfToday() {
        // RIVAL's profile is open and shows today's play.
        Files.writeString(app.data.resolve("cards/1002/WAPI-0509.json"),
            """{"RING_NAME": "Rival", "IS_PROFILE_CLOSED": false, "IS_TODAY_PLAY": true, "VS_RESULT_LIST": []}""")
        val activity = app.home()
        activity.findViewById<View>(R.id.buttonBottomFriends).performClick()
        val favourites = activity.findViewById<RecyclerView>(R.id.favorites_offplay)
        assertTrue(app.runUntil { favourites.childCount > 0 })
        favourites.getChildAt(0).performClick()
        val screen = activity.window.decorView
        val today = { views(screen).firstOrNull { it.id == R.id.todayConstraintLayout && it.isShown } }
        assertTrue(app.texts(screen).toString(), app.runUntil { today() != null })
        today()!!.performClick()

        // The day data of RIVAL's card at the server (cards/1002/WAPI-0510): the shop, the stats, then the awards.
        val todayView = { activity.supportFragmentManager.fragments.filterIsInstance<FriendsProfileTodayFragment>().firstOrNull()?.view }
        assertTrue(app.runUntil { todayView()?.let { "Station Arcade" in app.texts(it) } == true })
        assertTrue(app.texts(todayView()!!).containsAll(listOf("68.40", "2.70", "702.00", "72.00", "3.00", "780")))
        // The rows take the width of their content, the stats under their labels, no retry on a loaded screen.
        assertTrue(todayView()!!.findViewById<View>(R.id.shopName).width > 0)
        assertTrue(app.texts(todayView()!!).containsAll(listOf("Average", "01 GAMES", "CRICKET", "COUNT-UP", "Best")))
        assertTrue(!todayView()!!.findViewById<View>(R.id.errorUpdate).isShown)
        todayView()!!.findViewById<RecyclerView>(R.id.friends_recyclerView).scrollToPosition(2)
        assertTrue(app.runUntil { app.texts(todayView()!!).containsAll(listOf("BULL", "30", "LOW TON", "3", "HAT TRICK", "1")) })
        assertTrue(views(todayView()!!).filter { it.id == R.id.awardName }.all { it.width > 0 })
    }
}
