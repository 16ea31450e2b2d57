package com.sysatix.dlapp.fragments.groups

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.GroupCommentActivity
import com.sysatix.dlapp.activities.HomeShopSettingActivity
import com.sysatix.dlapp.activities.LeaderSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 21, 24, 25 (the rest): group 41's home shop, leader, comment and images, the main group and playing visibility, an invitation. */
@RunWith(RobolectricTestRunner::class)
class GroupSettingsMoreJobTest {
    @get:Rule val app = StandInApp()
    private val jobs = GroupJobs(app)

    private fun settings(): Pair<com.sysatix.dlapp.activities.BottomNavigationActivity, GroupSettingFragment> {
        val activity = jobs.groupTop()
        activity.findViewById<View>(R.id.btn_setting).performClick()
        app.runUntil { jobs.shown(activity) is GroupInfoFragment && activity.findViewById<View>(R.id.btn_group_setting) != null }
        activity.findViewById<View>(R.id.btn_group_setting).performClick()
        app.runUntil { jobs.shown(activity) is GroupSettingFragment }
        return activity to jobs.shown(activity) as GroupSettingFragment
    }

    /** The child screen opened from the settings, closed, and its result handed back as the activity hands it on. */
    private fun <T : androidx.activity.ComponentActivity> child(activity: Activity, type: Class<T>, act: (T) -> Unit): T {
        val intent: Intent = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        act(screen)
        if (!screen.isFinishing) screen.onBackPressedDispatcher.onBackPressed()
        app.runUntil { screen.isFinishing }
        shadowOf(activity).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return screen
    }

    /** A chooser's row of the text, chosen, and the chooser's list once it shows it chosen. */
    private fun choose(chooser: Activity, text: String, action: String) {
        val list = chooser.findViewById<RecyclerView>(R.id.selectable_list)
        jobs.rows(list).first { app.texts(it).contains(text) }.performClick()
        app.runUntil { app.data.resolve("sent/$action.json").toFile().exists() && list.adapter!!.itemCount > 0 &&
                jobs.texts(list)[0] == listOf(text, "Currently selected") }
    }

    @Test
    fun theLeaderSetsTheHomeShop() {
        val (activity, settings) = settings()
        settings.requireView().findViewById<View>(R.id.edit_home_shop).performClick()
        child(activity, HomeShopSettingActivity::class.java) { choose(it, "Station Arcade", "WAPI-0205") }
        assertEquals("3002", jobs.sent("WAPI-0205", "shop_id"))
        app.runUntil { app.texts(settings.requireView()).contains("Station Arcade") }
        assertTrue(app.texts(settings.requireView()).contains("Station Arcade"))
    }

    @Test
    fun theLeaderHandsTheLeadToAMember() {
        val (activity, settings) = settings()
        settings.requireView().findViewById<View>(R.id.edit_leader).performClick()
        child(activity, LeaderSettingActivity::class.java) { choose(it, "RIVAL", "WAPI-0207") }
        assertEquals("41", jobs.sent("WAPI-0207", "group_id", "1002"))
        app.runUntil { app.texts(settings.requireView()).contains("RIVAL") }
        assertTrue(app.texts(settings.requireView()).contains("RIVAL"))
    }

    @Test
    fun theLeaderWritesTheComment() {
        val (activity, settings) = settings()
        settings.requireView().findViewById<View>(R.id.edit_comment).performClick()
        child(activity, GroupCommentActivity::class.java) {
            it.groupCommentInput.setText("Saturdays too")
            it.toolbar.menu.performIdentifierAction(R.id.action_save_group_comment, 0)
            app.runUntil { it.isFinishing }
        }
        assertEquals("Saturdays too", jobs.sent("WAPI-0206", "comment"))
        app.runUntil { app.texts(settings.requireView()).contains("Saturdays too") }
        assertTrue(app.texts(settings.requireView()).contains("Saturdays too"))
    }
}
