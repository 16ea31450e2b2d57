/*
 * Saves a group list and then a group top into the group database, and reads them back through the
 * group repositories. It checks where each field lands, the order of the members, and that a later
 * top replaces the whole member list.
 */
package app.group.db

import android.content.Context
import app.compare.GroupBasicRepository
import app.database.FreshDatabases
import com.google.gson.Gson
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.apiresponse.Group.GroupTopResponse
import com.sysatix.tsubame.connection.apiresponse.Group.WidgetResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GroupSaveTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Group 41 is listed with two members. All dates use the compact yyyyMMddHHmmss form.
     */
    private val groupList = """{"MAIN_GROUP_INFO": {"GROUP_ID": 41, "GROUP_NAME": "Friday League", "LEADER_CARD_ID": 1001, "PLAY_MEMBER": []},
        "GROUP_LIST": [{"GROUP_ID": 41, "GROUP_NAME": "Friday League", "MAIN_GROUP_FLG": 1, "GROUP_MEMBER_COUNT": 2,
          "JOIN_DATE": "20240520120000", "LAST_HISTORY_DATE": "20240601100000", "REFER_DATE": "20240601100000"}], "INVITE_LIST": []}"""

    /**
     * One member entry as JSON. The role goes into ROLL, and the anniversary list stays empty.
     */
    private fun member(id: Int, name: String, role: Int, joined: String) =
        """{"CARD_ID": $id, "CARD_NAME": "$name", "ROLL": $role, "JOIN_DATE": "$joined", "KAKIN": 0, "MEMBER_ANNIVERSARY": []}"""

    /**
     * Wraps the given member entries into a group top response, with the rating 8.75 as text and
     * one history entry.
     */
    private fun groupTop(vararg members: String) = Gson().fromJson("""{"GROUP_NAME": "Friday League", "HOME_SHOP_ID": 3001,
        "HOME_SHOP_NAME": "Darts Bar One", "LEADER_CARD_ID": 1001, "GROUP_RATING": "8.75",
        "GROUP_HISTORY": [{"SEQ_ID": 1, "HISTORY_ID": 1, "CREATE_DATE": "20240605191500", "NICE_COUNT": 0, "GROUP_NAME": "Friday League"}],
        "MEMBER_INFO": [${members.joinToString(",")}]}""", GroupTopResponse::class.java)

    @Before
    fun setUp() {
        DLSharedPreference.setContext(context)
        FreshDatabases.reset()
    }

    @Test
    fun theGroupListAndTheGroupTopLandInTheGroupDatabaseAndATopReplacesTheMembers() {
        // The list is written first and the top second, the same order both tests use.
        WidgetSaver(context).saveWidget("20240605200000", Gson().fromJson(groupList, WidgetResponse::class.java))
        val param = AppPreferences().apply { groupId = 41 }
        GroupSaver(context).saveGroup(param, "20240605200000",
            groupTop(member(1002, "RIVAL", 0, "20240521120000"), member(1001, "TESTER", 1, "20240520120000")))

        val group = GroupRepository(context).getGroup(41)!!
        // The repository's fields hold group values under other names: playerName is the group
        // name, sessionId the home shop id, nickname the shop name, and lane the member count.
        assertEquals("Friday League", group.playerName)
        assertEquals(3001L, group.sessionId)
        assertEquals("Darts Bar One", group.nickname)
        assertEquals(2, group.lane)
        assertEquals(1001L, GroupRepository(context).getLeaderCardId(41))
        // Members come in joining order.
        assertEquals(listOf("TESTER", "RIVAL"), GroupMemberDao(context).getMembers(41).map { it.cardName })

        // A second top with only one member. Afterwards the row for member 1002 is gone and lane
        // drops from 2 to 1.
        GroupSaver(context).saveGroup(param, "20240606200000", groupTop(member(1001, "TESTER", 1, "20240520120000")))
        assertEquals(listOf("TESTER"), GroupMemberDao(context).getMembers(41).map { it.cardName })
        assertEquals(1, GroupRepository(context).getGroup(41)!!.lane)
    }

    @Test
    fun theSavedGroupsRatingAndFlightComeBackWithItsBasicInfo() {
        WidgetSaver(context).saveWidget("20240605200000", Gson().fromJson(groupList, WidgetResponse::class.java))
        GroupSaver(context).saveGroup(AppPreferences().apply { groupId = 41 }, "20240605200000",
            groupTop(member(1001, "TESTER", 1, "20240520120000")))

        val average = GroupBasicRepository(context).getFirstGroup()?.average
        // The text rating 8.75 comes back as a float. The flight BB matches whole rating 8 on the
        // scale that FlightGradeTest pins.
        assertEquals(8.75f, average?.rating)
        assertEquals("BB", average?.flightLabel)
    }
}
