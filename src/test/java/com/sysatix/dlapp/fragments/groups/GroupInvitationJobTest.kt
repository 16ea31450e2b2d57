package com.sysatix.dlapp.fragments.groups

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.GroupMemberInvitationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.nio.file.Files

/** Job 24: the leader of group 41 invites a player that card 1001 played against. */
@RunWith(RobolectricTestRunner::class)
class GroupInvitationJobTest {
    @get:Rule val app = StandInApp()
    /**
     * GroupJobs gets this same rule, so its steps log in, tap and read requests on this test's
     * data.
     */
    private val jobs = GroupJobs(app)

    /** GUEST (card 1004), no member of group 41, played card 1001's game of June 5th. */
    private fun opponent() {
        // Runs before groupTop(), because the app reads these files only when it downloads.
        val file = app.data.resolve("cards/1001/WAPI-0005.json")
        val data = JsonParser.parseString(Files.readString(file)).asJsonObject
        val plays = data.getAsJsonArray("PLAY_DATA_LIST")
        // The copy of match 800008's play, given CARD_ID 1004 and POSITION 2, adds a second player
        // to that game.
        val play = plays.map { it.asJsonObject }.first { it["MATCH_ID"].asInt == 800008 }.deepCopy()
        play.addProperty("CARD_ID", 1004); play.addProperty("SEQ_ID", 10); play.addProperty("POSITION", 2)
        plays.add(play)
        // RATING_REFERENCE 5.2 is the value the invitation row shows as "5.20".
        data.getAsJsonArray("CARD_LIST").add(JsonObject().apply {
            addProperty("CARD_ID", 1004); addProperty("CARD_NAME", "GUEST"); addProperty("LAST_TIME", "2024-06-05 19:00:00")
            addProperty("RATING_REFERENCE", 5.2); addProperty("STATS_01", 48.0); addProperty("STATS_CRICKET", 1.9)
        })
        Files.writeString(file, data.toString())
        // Card 1004 also gets its own folder and profile.
        Files.createDirectories(app.data.resolve("cards/1004"))
        Files.writeString(app.data.resolve("cards/1004/profile.json"), """{"CARD_NAME": "GUEST"}""")
    }

    /**
     * Presses the positive button of the newest alert once it shows, both for the invitation's
     * question and for the M4136 notice.
     */
    private fun confirm() {
        app.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun withNoPlayerToInviteTheScreenSaysSo() {
        val activity = jobs.groupTop()
        activity.findViewById<View>(R.id.btn_member_invitation).performClick()
        val invite = Robolectric.buildActivity(GroupMemberInvitationActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Waits for the adapter, which is only set once the invitable players have loaded.
        app.runUntil { invite.findViewById<RecyclerView>(R.id.invitable_members).adapter != null }
        val none = invite.findViewById<android.widget.TextView>(R.id.no_player)
        assertTrue(none.isShown && none.text.isNotBlank())
    }

    @Test
    fun theLeaderInvitesAPlayerPlayedAgainst() {
        opponent()
        val activity = jobs.groupTop()
        activity.findViewById<View>(R.id.btn_member_invitation).performClick()
        val invite = Robolectric.buildActivity(GroupMemberInvitationActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = invite.findViewById<RecyclerView>(R.id.invitable_members)
        app.runUntil { list.adapter != null }
        val guest = app.rows(list).first { "GUEST" in app.texts(it) }
        // The rating of the opponent's last play with the card.
        assertTrue(app.texts(guest).toString(), "5.20" in app.texts(guest))
        assertTrue(!invite.findViewById<View>(R.id.errorUpdate).isShown)
        guest.findViewById<CheckBox>(R.id.check_invite).performClick()
        invite.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_invite, 0)
        confirm()
        // Waits for the request file, since `sent` reads it and fails if it is missing.
        app.runUntil { app.data.resolve("sent/WAPI-0202.json").toFile().exists() }
        assertEquals("41", jobs.sent("WAPI-0202", "group_id"))
        // Only GUEST is checked, so the list holds the single card 1004.
        assertEquals("1004", jobs.sent("WAPI-0202", "card_id_list"))
        // The member data downloaded again, the invitation's notice (M4136) closes the screen.
        app.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title.contains("M4136") } == true }
        confirm()
        assertTrue(app.runUntil { invite.isFinishing })
        // The members' invitees, downloaded again, hold GUEST beside RIVAL2.
        jobs.groupInfo(activity)
        activity.findViewById<View>(R.id.btn_member).performClick()
        app.runUntil { activity.findViewById<RecyclerView>(R.id.group_members)?.adapter != null }
        // Page 1 of the members' pager holds the invited members' list.
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tab_container).currentItem = 1
        val invitees = { activity.findViewById<RecyclerView>(R.id.invited_members)?.let { list -> app.rows(list).map { it.findViewById<android.widget.TextView>(R.id.card_name).text.toString() } } }
        // Both names, in this order; runUntil keeps retrying while the list is still missing or
        // reloading.
        assertTrue(app.runUntil { invitees() == listOf("RIVAL2", "GUEST") })
    }
}
