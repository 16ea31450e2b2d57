package com.sysatix.dlapp.fragments.groups

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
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

    @Test
    fun theGroupTabListsTheGroupsJoinsAnInvitationAndShowsTheMainGroupSetting() {
        val activity = jobs.groupsTab()
        val groups = jobs.texts(activity.findViewById(R.id.groups))
        assertEquals(listOf("Friday League", "2 members"), groups[1].take(2))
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
    }
}
