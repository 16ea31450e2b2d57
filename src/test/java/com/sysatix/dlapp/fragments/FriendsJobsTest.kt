/*
 * Robolectric tests drive the friends tab of BottomNavigationActivity, with the card's server
 * answers read from JSON files under app.data: WAPI-0501 friends, 0502 block list, 0507 favourites
 * and others. Each test edits those files with Gson or plain string replacement before the
 * download that reads them. It then opens the tab through friendsTab, taps rows, selects tabs or
 * runs menu items, and polls with app.runUntil until names, counts or fragments match. The helpers
 * favourites and refresh work as a pair: the file is rewritten first, then the toolbar refresh
 * makes the next download read it, while toldOf records what the adapter reports in between.
 */
package com.sysatix.dlapp.fragments

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.view.menu.ContextMenuBuilder
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.LoginActivity
import com.sysatix.dlapp.views.holders.ProfileVsresultHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** The friends jobs from the app's start, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class FriendsJobsTest {
    /**
     * A JUnit rule property on the test instance, so each test gets a fresh app object; views,
     * data files and polling all go through it.
     */
    @get:Rule val app = StandInApp()

    /**
     * Rows without a card_name view, such as a list's guide row, are dropped by mapNotNull, so a
     * list holding only its guide gives an empty list.
     */
    private fun names(list: RecyclerView) = app.rows(list).mapNotNull { it.findViewById<TextView>(R.id.card_name)?.text?.toString() }

    /** The row's long-press menu item, as the row's own menu runs it. */
    private fun menuAction(activity: BottomNavigationActivity, row: View, item: Int) {
        // Filling the framework's menu builder through createContextMenu calls the row's own
        // context-menu listener, so the items are the ones a long press would show.
        val menu = ContextMenuBuilder(activity)
        row.createContextMenu(menu)
        // performIdentifierAction would run a hidden item as well, so visibility is asserted first
        // to keep to what a user could actually tap.
        assertTrue(menu.findItem(item).isVisible)
        menu.performIdentifierAction(item, 0)
    }

    /**
     * Defaults to app.home(); a test that needs another account or card builds the activity itself
     * and passes it in.
     */
    private fun friendsTab(activity: BottomNavigationActivity = app.home()): BottomNavigationActivity {
        activity.findViewById<View>(R.id.buttonBottomFriends).performClick()
        // Until the favourites come, the count shows the layout's placeholder.
        val count = activity.findViewById<TextView>(R.id.label_favs_num)
        // Waiting for the " / 50" suffix ties the return to the downloaded count rather than the
        // layout text; if it never comes, the screen's texts become the failure message.
        assertTrue(app.texts(activity.window.decorView).toString(), app.runUntil { count.text.endsWith(" / 50") })
        return activity
    }

    @Test
    fun theFriendsTabListsTheFavouriteFromTheServer() {
        val activity = friendsTab()
        assertEquals(listOf("RIVAL"), names(activity.findViewById(R.id.favorites_offplay)))
        // The rating's rank on its background, which the row tints with the rating's colour.
        assertNotNull(app.rows(activity.findViewById(R.id.favorites_offplay)).single().findViewById<View>(R.id.rating_rank).background)
        // The number before the slash follows the favourites list, one row here.
        assertEquals("1 / 50", activity.findViewById<TextView>(R.id.label_favs_num).text.toString())
        // The favourites' tab is shown first, the all-friends list only on its own tab, the tab strip above both.
        val all = activity.findViewById<View>(R.id.friend_members)
        val favourites = activity.findViewById<View>(R.id.friend_favorites)
        // isShown needs the view and all its ancestors visible, so this checks which tab page is
        // on screen, not only the view's own flag.
        assertTrue(favourites.isShown && !all.isShown)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Tab 1 is the all-friends page, tab 0 the favourites.
        tabs.getTabAt(1)!!.select()
        assertTrue(all.isShown && !favourites.isShown && tabs.isShown)
        tabs.getTabAt(0)!!.select()
        assertTrue(favourites.isShown && !all.isShown)
        assertTrue(!activity.findViewById<View>(R.id.errorUpdate).isShown)
    }

    @Test
    fun theFavouritesOffPlayShowTheOneWhoPlayedLastFirst() {
        // RIVAL2 was last seen later than RIVAL, though its last play time is the older one.
        val favs = app.data.resolve("cards/1001/WAPI-0507.json")
        val answer = JsonParser.parseString(Files.readString(favs)).asJsonObject
        val rival = answer.getAsJsonArray("FAVORITE_FRIEND_LIST")[0].asJsonObject
        // deepCopy keeps RIVAL's other fields, so the two rows differ only in id, name and the two
        // times, and the order can depend only on those.
        val rival2 = rival.deepCopy().apply {
            addProperty("CARD_ID", 1003); addProperty("CARD_NAME", "RIVAL2")
            addProperty("LAST_TIME", "2024-06-07 19:15:00"); addProperty("LAST_PLAY_TIME", "2024-06-01 19:15:00")
        }
        // RIVAL stays first in the answer, so RIVAL2 on top shows the app reorders by last-seen
        // time rather than keeping the server's order.
        answer.add("FAVORITE_FRIEND_LIST", JsonArray().apply { add(rival); add(rival2) })
        // FRIEND_COUNT is kept equal to the list's length.
        answer.addProperty("FRIEND_COUNT", 2)
        Files.writeString(favs, answer.toString())
        val activity = friendsTab()
        assertEquals(listOf("RIVAL2", "RIVAL"), names(activity.findViewById(R.id.favorites_offplay)))
    }

    /** The names of the rows the list has laid out, top first. */
    private fun shownNames(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .sortedBy { list.getChildAdapterPosition(it) }.mapNotNull { it.findViewById<TextView>(R.id.card_name)?.text?.toString() }

    /** The rows the list is told of as gone or new, which it animates, from now on. */
    private fun toldOf(list: RecyclerView) = mutableListOf<String>().also { told ->
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Dropping the second of two rows is recorded as "removed 1+1".
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told.add("removed $positionStart+$itemCount") }
            // Adding a row at position 1 is recorded as "inserted 1+1".
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told.add("inserted $positionStart+$itemCount") }
        })
    }

    /** The toolbar's refresh, and what it downloads. */
    private fun refresh(activity: BottomNavigationActivity) {
        // Runs the refresh item as if tapped; app.settle follows before the caller checks the
        // list.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_refresh, 0)
        app.settle()
    }

    /** The card's favourites at the server, newest play first: RIVAL2 then RIVAL, or only those kept. */
    private fun favourites(vararg names: String) {
        val favs = app.data.resolve("cards/1001/WAPI-0507.json")
        val answer = JsonParser.parseString(Files.readString(favs)).asJsonObject
        // RIVAL is found by name, not position, so the call still works after an earlier call
        // wrote only RIVAL; if RIVAL is missing from the file, first throws.
        val rival = answer.getAsJsonArray("FAVORITE_FRIEND_LIST").first { it.asJsonObject["CARD_NAME"].asString == "RIVAL" }.asJsonObject
        val rival2 = rival.deepCopy().apply { addProperty("CARD_ID", 1003); addProperty("CARD_NAME", "RIVAL2"); addProperty("LAST_TIME", "2024-06-07 19:15:00") }
        // The order is always RIVAL2 then RIVAL, whatever order the names are passed in:
        // favourites("RIVAL") writes one entry, favourites() an empty list.
        answer.add("FAVORITE_FRIEND_LIST", JsonArray().apply { listOf(rival2, rival).filter { it["CARD_NAME"].asString in names }.forEach { add(it) } })
        // Counts the names passed, so a name that matches no entry would make the count disagree
        // with the list.
        answer.addProperty("FRIEND_COUNT", names.size)
        Files.writeString(favs, answer.toString())
    }

    @Test
    fun theFavouritesShowWhatTheNextDownloadHoldsWhenItHasFewerOrMore() {
        favourites("RIVAL2", "RIVAL")
        val activity = friendsTab()
        val list = activity.findViewById<RecyclerView>(R.id.favorites_offplay)
        // Waits until both rows are laid out, top first.
        assertTrue(app.runUntil { shownNames(list) == listOf("RIVAL2", "RIVAL") })
        // Registered only after the first load, so the initial fill is not recorded.
        val told = toldOf(list)
        // RIVAL2 no longer a favourite: the second of two rows goes.
        favourites("RIVAL")
        refresh(activity)
        assertTrue(shownNames(list).toString(), app.runUntil { shownNames(list) == listOf("RIVAL") })
        // A whole-list change reports through onChanged, which toldOf does not record, so anything
        // but a single removal at position 1 fails here.
        assertEquals(listOf("removed 1+1"), told)
        // RIVAL2 a favourite again: a second row comes.
        favourites("RIVAL2", "RIVAL")
        refresh(activity)
        assertTrue(shownNames(list).toString(), app.runUntil { shownNames(list) == listOf("RIVAL2", "RIVAL") })
        // The record accumulates, so the insertion follows the earlier removal.
        assertEquals(listOf("removed 1+1", "inserted 1+1"), told)
    }

    @Test
    fun theAllFriendsListBelowItsGuideIsToldOfTheRowsTheNextDownloadAddsOrDrops() {
        // No favourites, so the all-friends list has its guide above the one friend, RIVAL.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0507.json"), """{"FRIEND_COUNT": 1, "FAVORITE_FRIEND_LIST": []}""")
        val friends = app.data.resolve("cards/1001/WAPI-0501.json")
        val answer = JsonParser.parseString(Files.readString(friends)).asJsonObject
        // apply changes the object held inside answer, so the write below saves RIVAL as no
        // favourite.
        val rival = answer.getAsJsonArray("FRIEND_LIST")[0].asJsonObject.apply { addProperty("IS_FAVORITE_FLAG", false) }
        // RIVAL2 is only built here; it reaches the file through the download lambda below.
        val rival2 = rival.deepCopy().apply { addProperty("CARD_ID", 1003); addProperty("CARD_NAME", "RIVAL2") }
        Files.writeString(friends, answer.toString())
        val activity = friendsTab()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val all = activity.findViewById<RecyclerView>(R.id.friend_members)
        // A card row at adapter position 1 means the guide holds position 0.
        assertTrue(app.runUntil { shownNames(all) == listOf("RIVAL") && all.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.card_name) != null })
        val told = toldOf(all)
        // Reuses the same answer object, replacing FRIEND_LIST and its count each time before
        // refreshing.
        val download = { list: List<com.google.gson.JsonObject> ->
            answer.add("FRIEND_LIST", JsonArray().apply { list.forEach { add(it) } }); answer.addProperty("FRIEND_COUNT", list.size)
            Files.writeString(friends, answer.toString())
            refresh(activity)
        }
        // A second friend: the row after RIVAL's (the guide's is 0) is new; then it goes again.
        download(listOf(rival, rival2))
        assertTrue(shownNames(all).toString(), app.runUntil { shownNames(all) == listOf("RIVAL", "RIVAL2") })
        download(listOf(rival))
        assertTrue(shownNames(all).toString(), app.runUntil { shownNames(all) == listOf("RIVAL") })
        // Guide at 0 and RIVAL at 1 put RIVAL2 at 2, so it is inserted at 2 and later removed from
        // 2.
        assertEquals(listOf("inserted 2+1", "removed 2+1"), told)
    }

    @Test
    fun aCardSwitchedOnTheHomeTabHasItsOwnFriendsOnTheFriendsTab() {
        // Card 1002 of a premium account has card 1001's friends, its other card 1003 none.
        app.account(502) { it.addProperty("plan", 3) }
        for (f in listOf("WAPI-0501.json", "WAPI-0502.json", "WAPI-0505.json", "WAPI-0507.json")) {
            // Without REPLACE_EXISTING, Files.copy throws if card 1002 already has one of these
            // files.
            Files.copy(app.data.resolve("cards/1001/$f"), app.data.resolve("cards/1002/$f"))
        }
        app.store(1002L, "rival456")
        val activity = friendsTab(Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get())
        assertEquals(listOf("RIVAL"), names(activity.findViewById(R.id.favorites_offplay)))
        // The switch on the home tab's drawer, while the friends tab is away.
        activity.findViewById<View>(R.id.buttonBottomDashboard4).performClick()
        // With a condition that is never true, runUntil serves as a bounded wait for the home tab
        // to come up.
        app.runUntil(2) { false }
        val drawer = (activity.supportFragmentManager.findFragmentById(R.id.left_drawer) as AccountFragment).accountView
        // The drawer view is measured and laid out by hand at 800 by 3000 so its rows exist to be
        // searched.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 800, 3000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }.first { "RIVAL2" in app.texts(it) }.findViewById<View>(R.id.item_account_main_layout).performClick()
        // The switched card's name in the home container shows the switch has taken effect.
        assertTrue(app.runUntil { "RIVAL2" in app.texts(activity.findViewById(R.id.fragment_container)) })
        app.settle()
        activity.findViewById<View>(R.id.buttonBottomFriends).performClick()
        app.settle()
        // Card 1003 has no favourites, so the list left over from card 1001 must have been
        // replaced.
        assertEquals(emptyList<String>(), names(activity.findViewById(R.id.favorites_offplay)))
    }

    @Test
    fun aCardWithFriendsButNoFavouritesIsToldSoOnTheFavouritesTab() {
        // One friend but an empty favourites list.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0507.json"), """{"FRIEND_COUNT": 1, "FAVORITE_FRIEND_LIST": []}""")
        val none = friendsTab().findViewById<TextView>(R.id.no_favs)
        // isNotBlank makes sure the message is not an empty view.
        assertTrue(none.isShown && none.text.isNotBlank())
    }

    @Test
    fun aCardWithNoFriendsSeesWhatAFriendIsAndNoListsWords() {
        Files.writeString(app.data.resolve("cards/1001/WAPI-0501.json"), """{"FRIEND_COUNT": 0, "FRIEND_LIST": []}""")
        Files.writeString(app.data.resolve("cards/1001/WAPI-0507.json"), """{"FRIEND_COUNT": 0, "FAVORITE_FRIEND_LIST": []}""")
        // Opens the tab directly rather than through friendsTab, and waits for the what_is_friend
        // view instead of the favourites count.
        val activity = app.home()
        activity.findViewById<View>(R.id.buttonBottomFriends).performClick()
        assertTrue(app.runUntil { activity.findViewById<View>(R.id.what_is_friend).isShown })
        // The favourites' words hide with the lists they belong to.
        assertFalse(activity.findViewById<View>(R.id.friend_favorites).isShown)
    }

    @Test
    fun unfavouringAndBlockingGoToTheServer() {
        val activity = friendsTab()
        val count = activity.findViewById<TextView>(R.id.label_favs_num)
        menuAction(activity, app.rows(activity.findViewById(R.id.favorites_offplay)).single(), R.id.action_unfavorite)
        // The count dropping to zero shows the unfavourite went through.
        assertTrue(app.runUntil { count.text.toString() == "0 / 50" })
        // The sent files' names only feed the failure message below.
        val sent = app.data.resolve("sent").toFile().list()?.toList()
        val favs = Files.readString(app.data.resolve("cards/1001/WAPI-0507.json"))
        // The favourites answer file itself now holds an empty list.
        assertTrue("$sent $favs", favs.contains("\"FAVORITE_FRIEND_LIST\": []"))

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        val all = activity.findViewById<RecyclerView>(R.id.friend_members)
        app.runUntil { names(all) == listOf("RIVAL") }
        // The card_name filter skips the guide row, leaving RIVAL's as the single match.
        menuAction(activity, app.rows(all).single { it.findViewById<TextView>(R.id.card_name) != null }, R.id.action_block)
        assertTrue(app.runUntil { names(all).isEmpty() })
        // The block list answer now names RIVAL.
        assertTrue(Files.readString(app.data.resolve("cards/1001/WAPI-0502.json")).contains("RIVAL"))
    }

    @Test
    fun aFriendTappedAfterTheLastFavouriteIsDroppedOpensTheirProfile() {
        // Two friends: RIVAL2, listed first, and RIVAL, the one favourite.
        val friends = app.data.resolve("cards/1001/WAPI-0501.json")
        val answer = JsonParser.parseString(Files.readString(friends)).asJsonObject
        val rival = answer.getAsJsonArray("FRIEND_LIST")[0].asJsonObject
        val rival2 = rival.deepCopy().apply { addProperty("CARD_ID", 1003); addProperty("CARD_NAME", "RIVAL2"); addProperty("IS_FAVORITE_FLAG", false) }
        // RIVAL2 is listed before RIVAL and is not a favourite.
        answer.add("FRIEND_LIST", JsonArray().apply { add(rival2); add(rival) })
        answer.addProperty("FRIEND_COUNT", 2)
        Files.writeString(friends, answer.toString())
        val activity = friendsTab()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The rows the all-friends list shows.
        val all = activity.findViewById<RecyclerView>(R.id.friend_members)
        val shown = { (0 until all.childCount).map { all.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.card_name) != null } }
        val named = { name: String -> shown().single { it.findViewById<TextView>(R.id.card_name).text.toString() == name } }
        assertTrue(app.runUntil { shown().map { it.findViewById<TextView>(R.id.card_name).text.toString() } == listOf("RIVAL2", "RIVAL") })
        // RIVAL no longer a favourite: the list's guide comes above the friends.
        menuAction(activity, named("RIVAL"), R.id.action_unfavorite)
        assertTrue(app.runUntil { activity.findViewById<TextView>(R.id.label_favs_num).text.toString() == "0 / 50" })
        // Once the last favourite goes, the guide takes position 0 and RIVAL2 shifts to 1; the tap
        // waits for that.
        assertTrue(app.runUntil { all.getChildAdapterPosition(named("RIVAL2")) == 1 })
        named("RIVAL2").performClick()
        assertTrue(app.runUntil { activity.supportFragmentManager.fragments.any { it is FriendsProfileFragment } })
        // The CARD_ID argument of 1003 shows the tap reached RIVAL2 after the shift, not whichever
        // row had been there before.
        assertEquals(1003L, activity.supportFragmentManager.fragments.filterIsInstance<FriendsProfileFragment>().single().requireArguments().getLong("CARD_ID"))
    }

    @Test
    fun aFriendOpensTheirProfileAndTodaysPlay() {
        val activity = friendsTab()
        app.rows(activity.findViewById(R.id.favorites_offplay)).single().performClick()
        val screen = activity.window.decorView
        // "Rival" differs in case from the row's RIVAL, so matching it needs the profile screen
        // rather than the list row.
        assertTrue(app.texts(screen).toString(), app.runUntil { "Rival" in app.texts(screen) })
    }

    @Test
    fun aNewFavouriteAndABlockedFavouriteStayAsTheyAreAtTheNextDownload() {
        // RIVAL is no favourite at the server.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0507.json"), """{"FRIEND_COUNT": 1, "FAVORITE_FRIEND_LIST": []}""")
        val friends = app.data.resolve("cards/1001/WAPI-0501.json")
        // Clears RIVAL's favourite flag in the friends answer too, so both answers agree it is no
        // favourite.
        Files.writeString(friends, Files.readString(friends).replace("\"IS_FAVORITE_FLAG\": true", "\"IS_FAVORITE_FLAG\": false"))
        val activity = friendsTab()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val all = activity.findViewById<RecyclerView>(R.id.friend_members)
        val favourites = activity.findViewById<RecyclerView>(R.id.favorites_offplay)
        tabs.getTabAt(1)!!.select()
        assertTrue(app.runUntil { names(all) == listOf("RIVAL") })
        menuAction(activity, app.rows(all).single { it.findViewById<TextView>(R.id.card_name) != null }, R.id.action_favorite)
        // The count rising to one shows the favourite was taken.
        assertTrue(app.runUntil { activity.findViewById<TextView>(R.id.label_favs_num).text.toString() == "1 / 50" })
        // The favourites tab downloads them again: RIVAL with its row.
        tabs.getTabAt(0)!!.select()
        app.settle()
        // The favourites page read after switching back shows RIVAL's row.
        assertEquals(listOf("RIVAL"), names(favourites))
        // Blocked, RIVAL is no favourite at the next download either.
        tabs.getTabAt(1)!!.select()
        menuAction(activity, app.rows(all).single { it.findViewById<TextView>(R.id.card_name) != null }, R.id.action_block)
        assertTrue(app.runUntil { names(all).isEmpty() })
        tabs.getTabAt(0)!!.select()
        app.settle()
        // After the block, no row remains on the favourites page.
        assertEquals(emptyList<String>(), names(favourites))
    }

    @Test
    fun aFriendWithVsResultsOfOneCategoryOpensTheirProfile() {
        // RIVAL's open profile holds 01 results only.
        Files.writeString(app.data.resolve("cards/1002/WAPI-0509.json"),
            """{"RING_NAME": "Rival", "IS_PROFILE_CLOSED": false, "VS_RESULT_LIST": [{"GAME_CATEGORY": 1, "WIN": 3, "LOSE": 2, "TIE": 1}]}""")
        val activity = friendsTab()
        app.rows(activity.findViewById(R.id.favorites_offplay)).single().performClick()
        // Re-evaluated on each poll, since the profile fragment and its view appear only after the
        // tap.
        val profile = { activity.supportFragmentManager.fragments.filterIsInstance<FriendsProfileFragment>().firstOrNull()?.view }
        assertTrue(app.runUntil { profile()?.let { "Rival" in app.texts(it) } == true })
        // Every row bound, the vs results' among them: 01's figures, cricket's none.
        val vs = app.holders(profile()!!.findViewById(R.id.friends_recyclerView)).single { it is ProfileVsresultHolder } as ProfileVsresultHolder
        // With no cricket entry in VS_RESULT_LIST, each cricket field shows "-" while 01's show 3,
        // 2 and 1.
        assertEquals(listOf("3", "2", "1", "-", "-", "-"), listOf(vs.vsResult_01_Win, vs.vsResult_01_Lose, vs.vsResult_01_Tie,
            vs.vsResult_Cricket_Win, vs.vsResult_Cricket_Lose, vs.vsResult_Cricket_Tie).map { it.text.toString() })
    }

    @Test
    fun theBlockListUnblocksAtTheServer() {
        // RIVAL is blocked at the server.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0502.json"), """{"BLOCK_LIST": [{"CARD_ID": 1002, "CARD_NAME": "RIVAL"}]}""")
        val activity = friendsTab()
        // The settings item leads to the screen with the block-list link.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_setting, 0)
        app.runUntil(2) { false }
        activity.findViewById<View>(R.id.link_blocklist).performClick()
        // Looked up again on each call, because the blocked-list fragment appears only after the
        // link is tapped.
        val list = { activity.supportFragmentManager.fragments.filterIsInstance<FriendsBlockedFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.friend_members) }
        val blocked = { list()?.let { names(it) } }
        assertTrue(app.runUntil { blocked() == listOf("RIVAL") })
        app.rows(list()!!).single().findViewById<View>(R.id.button_unblock).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming the dialog, the blocked list empties.
        assertTrue(app.runUntil { blocked()?.isEmpty() == true })
        // The unblocked RIVAL is back in the friends answer.
        assertTrue(Files.readString(app.data.resolve("cards/1001/WAPI-0501.json")).contains("RIVAL"))
    }

    @Test
    fun aSessionTheServerEndedOpensTheLoginOnceOnOk() {
        // The server has ended the session (E9042) when the favourite is taken off.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0508.json"), """{"STATUS_CODE": 9042}""")
        val activity = friendsTab()
        // Drains the application's queue of started activities and keeps their class names.
        val started = { generateSequence { shadowOf(app.context as Application).nextStartedActivity }.mapNotNull { it.component?.className }.toList() }
        // Discards whatever started before the menu action, so the later check sees only starts
        // caused by the dialog.
        started()
        menuAction(activity, app.rows(activity.findViewById(R.id.favorites_offplay)).single(), R.id.action_unfavorite)
        // The status code 9042 in the unfavourite answer brings up a dialog.
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A bounded wait for anything the OK button starts.
        app.runUntil(2) { false }
        // Exactly one LoginActivity start, and nothing else.
        assertEquals(listOf(LoginActivity::class.java.name), started())
    }
}
