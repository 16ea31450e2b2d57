package com.sysatix.dlapp.fragments.groups

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.view.menu.ContextMenuBuilder
import com.google.gson.JsonParser
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.nio.file.Files

/** Job 24: the group's members (role, removal) and invitations (cancel) as the leader of group 41, and leaving it as a member. */
@RunWith(RobolectricTestRunner::class)
class GroupMembersJobTest {
    @get:Rule val app = StandInApp()
    private val jobs = GroupJobs(app)

    private fun confirm() {
        app.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The member list of the group's info, opened from the group top (the info downloads the members, 0105). */
    private fun members(activity: BottomNavigationActivity): RecyclerView {
        jobs.groupInfo(activity)
        activity.findViewById<View>(R.id.btn_member).performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.group_members)?.adapter != null }
        return activity.findViewById(R.id.group_members)
    }

    /** Back from the member list to the group top. */
    private fun backToTop(activity: BottomNavigationActivity) {
        while (jobs.shown(activity) !is GroupFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            app.runUntil(1) { false }
        }
    }

    private fun rival(members: RecyclerView) = app.rows(members).firstOrNull { app.texts(it).contains("RIVAL") }

    @Test
    fun theLeaderChangesARoleRemovesAMemberAndCancelsAnInvitation() {
        val activity = jobs.groupTop()
        // The rival's row: its menu takes the rival's manager role (0209), then removes the rival (0210).
        val menu = ContextMenuBuilder(activity)
        rival(members(activity))!!.createContextMenu(menu)
        menu.performIdentifierAction(R.id.action_appoint_admin, 0)
        app.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("41", jobs.sent("WAPI-0209", "group_id", "1002"))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // The members downloaded again: the rival is a manager.
        backToTop(activity)
        val members = members(activity)
        assertTrue(app.runUntil { rival(members)?.findViewById<View>(R.id.badge_admin)?.visibility == View.VISIBLE })
        val again = ContextMenuBuilder(activity)
        rival(members)!!.createContextMenu(again)
        again.performIdentifierAction(R.id.action_remove_member, 0)
        confirm()
        app.runUntil { app.data.resolve("sent/WAPI-0210.json").toFile().exists() }
        assertEquals("41", jobs.sent("WAPI-0210", "group_id", "1002"))
        app.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // Downloaded again, the members have no RIVAL.
        backToTop(activity)
        val after = members(activity)
        assertTrue(app.runUntil { app.rows(after).isNotEmpty() && rival(after) == null })

        // The invitees' tab: the invitation of RIVAL2 is cancelled (0214).
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tab_container).currentItem = 1
        app.runUntil { activity.findViewById<RecyclerView>(R.id.invited_members)?.adapter?.itemCount == 1 }
        val invitee = app.rows(activity.findViewById(R.id.invited_members)).single()
        assertEquals("RIVAL2", invitee.findViewById<android.widget.TextView>(R.id.card_name).text.toString())
        invitee.findViewById<View>(R.id.btn_cancel).performClick()
        confirm()
        app.runUntil { app.data.resolve("sent/WAPI-0214.json").toFile().exists() }
        assertEquals("41", jobs.sent("WAPI-0214", "group_id", "1003"))

    }

    @Test
    fun theInfoComingWhileAnotherTabIsShownIsShownOnTheWayBack() {
        val activity = jobs.groupTop()
        activity.findViewById<View>(R.id.btn_setting).performClick()
        // The info screen pushed (200 ms on) and its member data (0105) asked; before it comes, the Others tab.
        while (jobs.shown(activity) !is GroupInfoFragment) shadowOf(Looper.getMainLooper()).runOneTask()
        activity.findViewById<View>(R.id.buttonBottomOthers).performClick()
        assertTrue(app.runUntil { activity.blockLayout.visibility == View.GONE })
        activity.findViewById<View>(R.id.buttonBottomGroup).performClick()
        assertTrue(app.runUntil { jobs.shown(activity) is GroupInfoFragment })
        assertTrue(app.texts(jobs.shown(activity)!!.requireView()).containsAll(listOf("Friday League", "Members: 2")))
    }

    @Test
    fun aMemberLeavesTheGroup() {
        // The rival (card 1002, a plain member of group 41) has the group list card 1001 has.
        Files.copy(app.data.resolve("cards/1001/WAPI-0101.json"), app.data.resolve("cards/1002/WAPI-0101.json"))
        val activity = jobs.groupTop(1002L, "rival456")
        activity.findViewById<View>(R.id.btn_setting).performClick()
        // The info screen is filled once the member data (0105) has come.
        app.runUntil { jobs.shown(activity) is GroupInfoFragment && app.texts(jobs.shown(activity)!!.requireView()).contains("Friday League") }
        activity.findViewById<View>(R.id.btnGroupLeave).performClick()
        app.runUntil { jobs.shown(activity) is LeaveFragment }
        jobs.shown(activity)!!.requireView().findViewById<View>(R.id.leaveButton).performClick()
        // Another manager stays, so the member may leave after confirming (M4128).
        app.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Notice (M4128)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // Another request is in flight (the API layer busy) when the leave is confirmed: the
        // leave's own login waits for it, then the leave goes.
        DLApiRequestManager.isApiProcessing = true
        confirm()
        app.runUntil(2) { false }
        DLApiRequestManager.isApiProcessing = false
        app.runUntil { app.data.resolve("sent/WAPI-0210.json").toFile().exists() }
        assertEquals("41", jobs.sent("WAPI-0210", "group_id", "1002"))
        // The group info is downloaded again, and the tab goes back to the group list.
        assertTrue(app.runUntil { jobs.shown(activity) is GroupsFragment })
        assertTrue(app.runUntil { jobs.texts(activity.findViewById(R.id.groups)).none { "Friday League" in it } })
        // The list came once: no second login (and download) follows the leave's own.
        app.settle()
        assertEquals(2, JsonParser.parseString(Files.readString(app.data.resolve("sent/logins.json"))).asJsonObject.size())
    }
}
