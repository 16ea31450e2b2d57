package com.sysatix.dlapp.fragments.groups

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** Job 21: the group tab's list, the invitations (join) and the global settings, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class GroupListJobTest {
    @get:Rule val app = StandInApp()
    private val jobs = GroupJobs(app)

    @Test
    fun withNoInvitationTheInvitationsSaySo() {
        val file = app.data.resolve("cards/1001/WAPI-0101.json")
        Files.writeString(file, JsonParser.parseString(Files.readString(file)).asJsonObject.apply { add("INVITE_LIST", JsonArray()) }.toString())
        val activity = jobs.groupsTab()
        (jobs.shown(activity) as GroupsFragment).toolbar.menu.performIdentifierAction(R.id.action_invitation, 0)
        val none = { activity.findViewById<TextView>(R.id.no_request) }
        assertTrue(app.runUntil { none()?.isShown == true })
        assertTrue(none().text.isNotBlank())
    }

    /** The invitations' screen, opened from the group tab's toolbar, and its rows once loaded. */
    private fun invitations(activity: BottomNavigationActivity): RecyclerView {
        (jobs.shown(activity) as GroupsFragment).toolbar.menu.performIdentifierAction(R.id.action_invitation, 0)
        app.runUntil { activity.findViewById<RecyclerView>(R.id.invited_groups)?.adapter != null }
        return activity.findViewById(R.id.invited_groups)
    }

    @Test
    fun aDeclinedInvitationStaysDeclinedAtTheNextDownload() {
        val activity = jobs.groupsTab()
        app.rows(invitations(activity)).single().findViewById<View>(R.id.reject_btn).performClick()
        app.runUntil { app.data.resolve("sent/WAPI-0214.json").toFile().exists() }
        // The group data downloaded again after the decline, the invitations opened again.
        app.settle()
        activity.onBackPressedDispatcher.onBackPressed()
        app.runUntil { jobs.shown(activity) is GroupsFragment }
        assertEquals(0, invitations(activity).adapter!!.itemCount)
        assertTrue(activity.findViewById<TextView>(R.id.no_request).isShown)
    }

    @Test
    fun theGroupTabListsTheGroupsJoinsAnInvitationAndShowsTheMainGroupSetting() {
        // The group 42 of the invitation, RIVAL2's.
        Files.createDirectories(app.data.resolve("groups/42"))
        Files.writeString(app.data.resolve("groups/42/WAPI-0102.json"), """{"GROUP_NAME": "Sunday Cricket", "LEADER_CARD_ID": 1003,
            "GROUP_HISTORY": [{"SEQ_ID": 1, "CREATE_DATE": "2024-06-01 10:00:00", "HISTORY_ID": 1, "NICE_COUNT": 0, "CARD_NAME": "RIVAL2", "GROUP_NAME": "Sunday Cricket"}]}""")
        val activity = jobs.groupsTab()
        val groups = jobs.texts(activity.findViewById(R.id.groups))
        assertEquals(listOf("Friday League", "Members: 2"), groups[1].take(2))
        // The sort of the groups shows its order once, in the row that opens the orders' list.
        val list = activity.findViewById<RecyclerView>(R.id.groups)
        val sort = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.groups_order) != null }
        assertEquals(listOf(activity.getString(R.string.lt_sort), activity.getString(R.string.Order_by_access)), app.shownTexts(sort))

        // The inbox button (there is an invitation since the last look) opens the invitations.
        val fragment = jobs.shown(activity) as GroupsFragment
        fragment.toolbar.menu.findItem(R.id.action_invitation).actionView!!.performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.invited_groups)?.adapter != null }
        val invitation = app.rows(activity.findViewById(R.id.invited_groups)).single()
        assertEquals(listOf("Invitation from RIVAL2", "Sunday Cricket", "Join"), app.texts(invitation).take(3))
        invitation.findViewById<View>(R.id.join_btn).performClick()
        val joined = app.runUntil { app.texts(invitation).contains("Joined") }
        assertEquals("42", jobs.sent("WAPI-0203", "group_id"))
        assertTrue(joined)

        activity.onBackPressedDispatcher.onBackPressed()
        app.runUntil { jobs.shown(activity) is GroupsFragment }
        // The group list downloaded again holds the group joined.
        assertTrue(app.runUntil { jobs.texts(activity.findViewById(R.id.groups)).any { "Sunday Cricket" in it } })
        fragment.toolbar.menu.performIdentifierAction(R.id.action_setting, 0)
        app.runUntil { activity.findViewById<RecyclerView>(R.id.group_global_setting_list)?.adapter != null }
        assertEquals(listOf("Main group", "Friday League"), jobs.texts(activity.findViewById(R.id.group_global_setting_list))[0].take(2))

        // The group joined opens.
        activity.onBackPressedDispatcher.onBackPressed()
        app.runUntil { jobs.shown(activity) is GroupsFragment }
        jobs.tap(app.rows(activity.findViewById(R.id.groups)).first { "Sunday Cricket" in app.texts(it) })
        assertTrue(app.runUntil { jobs.shown(activity) is GroupFragment && activity.blockLayout.visibility == View.GONE })
        assertTrue(app.runUntil { jobs.texts(activity.findViewById(R.id.group_details)).any { "The group Sunday Cricket was founded." in it } })
        // Its rating, worked out at the join from its member rows, is its one member's: the card's 8.40.
        assertTrue(jobs.texts(activity.findViewById(R.id.group_details)).any { it.containsAll(listOf("Rating", "8.40")) })
    }
}
