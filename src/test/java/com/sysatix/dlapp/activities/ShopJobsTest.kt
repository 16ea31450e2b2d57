package com.sysatix.dlapp.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ActionId2
import app.model.CardSelectMode
import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.Record
import app.model2.PlayerSummary
import app.support.ScoreType
import app.ui.ShopMapManager
import com.google.android.gms.maps.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.HomeShopFragment
import com.sysatix.dlapp.fragments.ShopRankingFragment
import com.sysatix.dlapp.fragments.ShopRankingMonthFragment
import com.sysatix.dlapp.fragments.ShopRankingTypeDetailFragment
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import extensions.isFlagged
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The shop jobs from the app's start: card 1001, the shops of the example data, the device near them. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    @get:Rule val app = StandInApp()

    @Before
    fun setUp() {
        ShopMapManager.clearMarkers()  // the map manager is an object: no markers of an earlier test
        System.setProperty("stubs.location", "35.6820,139.7680")
        shadowOf(app.context as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        System.clearProperty("stubs.location")
    }

    /**
     * Account 501 logged in once by mail (its basic info names the shop file), then the app started
     * with card 1001 stored: it logs in, downloads the card and the shop file; home's map icon opens
     * the shop map.
     */
    private fun shopMap(): MapNavigationActivity {
        val mail = app.execute(ActionId2.NewLogin, NotificationType.login, AppPreferences().apply {
            mailAddress = "player@example.com"; pass = "darts123"; loginCheck = CardSelectMode.nothing
        })
        assertEquals(NotifyStatus.successed, mail?.style)
        app.store()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        home.findViewById<View>(R.id.map_icon_view).performClick()
        val map = Robolectric.buildActivity(MapNavigationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The shop file's certificate request waits for the terms request of the login hand-off.
        app.runUntil(30) { map.findViewById<View>(R.id.loading_overlay).visibility != View.VISIBLE }
        return map
    }

    /** Every text of the list's rows (or of the rows given), each bound by the list's own adapter. */
    private fun rows(list: RecyclerView, vararg only: Int): List<String> {
        val adapter = list.adapter ?: return emptyList()
        return (if (only.isEmpty()) (0 until adapter.itemCount).toList() else only.toList()).flatMap { i ->
            val holder = app.holder(list, i)
            // Laid out, so that the lists inside a row (playing cards, ranking) show their rows.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), 0)
            holder.itemView.layout(0, 0, list.width, holder.itemView.measuredHeight)
            app.texts(holder.itemView)
        }
    }

    /** On the map of a premium account (the map marks where friends are playing), the sheet of Station Arcade. */
    private fun arcadeSheet(): Pair<MapNavigationActivity, RecyclerView> {
        app.account { it.addProperty("plan", 3) }
        val map = shopMap()
        assertTrue(app.runUntil { ShopMapManager.getMarker("s3001") != null && ShopMapManager.getMarker("s3002") != null })
        ShopMapManager.map.tap(ShopMapManager.getMarker("s3002")!!)
        val sheet = map.findViewById<RecyclerView>(R.id.shopInformation)
        assertTrue(app.runUntil { "Open till late" in rows(sheet) })
        return map to sheet
    }

    /** The fragments shown under the activity, nested ones included. */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun theMapShowsTheShopsNearTheDeviceWithThePlayingFriendAndAMarkerOpensTheShopSheet() {
        val (_, sheet) = arcadeSheet()
        val bar = ShopMapManager.getMarker("s3001")!!.tag as PlayerSummary
        val arcade = ShopMapManager.getMarker("s3002")!!.tag as PlayerSummary
        assertEquals("Station Arcade", arcade.getNickname())
        // The friend plays at the arcade (playing friends), not at the bar.
        assertEquals(listOf(false, true), listOf(bar.isFlagged(), arcade.isFlagged()))
        // The shop's name from the shop file, its play count from the shop info.
        val texts = rows(sheet)
        assertTrue(texts.toString(), texts.containsAll(listOf("Station Arcade", "Play count", "37")))
        // The friend playing there and the shop's top scores (total bull, count-up), from the shop info.
        assertTrue(texts.toString(), texts.containsAll(listOf("Playing now (1)", "RIVAL", "40", "780", "655")))
    }

    /** A free card's map in the upper half of a small phone's split screen: the map opens and a marker opens the shop sheet. */
    @Test
    @Config(qualifiers = "w360dp-h280dp")
    fun theMapOpensInASplitScreenHalfAndAMarkerOpensTheShopSheet() {
        val map = shopMap()
        assertTrue(app.runUntil { ShopMapManager.getMarker("s3001") != null })
        ShopMapManager.map.tap(ShopMapManager.getMarker("s3001")!!)
        val sheet = map.findViewById<RecyclerView>(R.id.shopInformation)
        assertTrue(app.runUntil { "Darts Bar One" in rows(sheet) })
    }

    @Test
    fun theMapOpensWhileANewShopFileImportsAndShowsItsShopsOnceItEnds() {
        shopMap().finish()
        // A day later the basic info names a new shop file: many shops far away and a new bar here.
        val folder = app.data.resolve("hosts/s3.ap-northeast-1.amazonaws.com/production-dl-dl2-dlapp-cloudfrontcognito/shop/basicData")
        val shops = Files.readAllLines(folder.resolve("shops.tsv"))
        Files.write(folder.resolve("shops_2.tsv"), shops + shops[0].replace("s3001\tDarts Bar One", "s3003\tNew Bar") +
            (0 until 20000).map { shops[0].replace("s3001", "f$it").replace("35.6812", "10.0") })
        DLSharedPreference.lastShopBasicDataFileName.set("shops_2.tsv")
        DLSharedPreference.shopBasicDataCreateDateMillis.set(System.currentTimeMillis() - Duration.ofHours(19).toMillis())
        var imported: NotifyStatus? = null
        RequestManager.getInstance(app.context).downloadShopBasicData(object : RequestManager.ResultCallback() {
            override fun run() { imported = (data as Record).style }
        })
        // Opened twenty times in a row while the file imports, the map reads its shops and never
        // crashes; once the import has ended, it shows the new file's shops.
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        var map: ActivityController<MapNavigationActivity>? = null
        repeat(20) {
            map?.pause()?.stop()?.destroy()
            home.findViewById<View>(R.id.map_icon_view).performClick()
            map = Robolectric.buildActivity(MapNavigationActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            app.runUntil(1) { imported == NotifyStatus.successed }
        }
        assertEquals(NotifyStatus.successed, imported)
        assertTrue(app.runUntil { listOf("s3001", "s3002", "s3003").all { ShopMapManager.getMarker(it) != null } })
    }

    @Test
    fun theShopSheetOpensTheShopRankingWithItsMonthAndTypeRankings() {
        val (map, sheet) = arcadeSheet()
        val adapter = sheet.adapter!!
        val ranking = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == 3 }
        app.holder(sheet, ranking).itemView.findViewById<View>(R.id.btn_shop_ranking).performClick()
        // This month's total bull and last month's count-up, as the shop ranking answered them.
        fun list(month: Int, type: ScoreType) = fragments(map.supportFragmentManager)
            .filterIsInstance<ShopRankingTypeDetailFragment>()
            .firstOrNull { it.arguments?.getInt("RANKING_MONTH") == month && it.arguments?.getInt("RANKING_TYPE") == type.ordinal }
            ?.view?.findViewById<RecyclerView>(R.id.groupRankingTypeList)
        fun shown(month: Int, type: ScoreType) = list(month, type)?.let { rows(it) }
        assertTrue(app.runUntil { shown(0, ScoreType.scoreBull) != null })
        assertTrue(fragments(map.supportFragmentManager).any { it is ShopRankingFragment })
        assertTrue(shown(0, ScoreType.scoreBull)!!.containsAll(listOf("RIVAL", "52", "TESTER", "40")))
        map.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        fun lastMonth() = fragments(map.supportFragmentManager).filterIsInstance<ShopRankingMonthFragment>()
            .firstOrNull { it.arguments?.getInt("RANKING_MONTH") == 1 && it.view != null }
        assertTrue(app.runUntil { lastMonth() != null })
        val types = lastMonth()!!.rankingTypeTab
        types.getTabAt(ScoreType.scoreCountUpBest.ordinal)!!.select()
        assertTrue(app.runUntil { shown(1, ScoreType.scoreCountUpBest) != null })
        assertTrue(shown(1, ScoreType.scoreCountUpBest)!!.containsAll(listOf("RIVAL", "740", "TESTER", "610")))
        // The month's page shows both rows (not a first row cut to an empty page's height), and
        // the six type tabs scroll with their whole labels rather than squeeze them into the row.
        assertTrue(app.runUntil { app.texts(list(1, ScoreType.scoreCountUpBest)!!).containsAll(listOf("RIVAL", "TESTER", "610")) })
        assertTrue((types.getChildAt(0) as ViewGroup).width > types.width)
    }

    /** The map's home shop tab, once the map's own requests (and the home screen's behind it) have run. */
    private fun homeShopTab(): Pair<MapNavigationActivity, HomeShopFragment> {
        val map = shopMap()
        app.settle()
        map.findViewById<BottomNavigationView>(R.id.mapBottomNavigation).selectedItemId = R.id.buttonBottomHomeShop
        return map to fragments(map.supportFragmentManager).filterIsInstance<HomeShopFragment>().first()
    }

    /** The home shop tab's setting, from its toolbar, listing the card's two visited shops. */
    private fun homeShopSetting(map: MapNavigationActivity, home: HomeShopFragment): HomeShopCardSettingActivity {
        home.toolbar.menu.performIdentifierAction(R.id.action_setting, 0)
        val setting = generateSequence { shadowOf(map).nextStartedActivityForResult }
            .first { it.intent.component?.className == HomeShopCardSettingActivity::class.java.name }
        val shopSetting = Robolectric.buildActivity(HomeShopCardSettingActivity::class.java, setting.intent).setup().get()
        assertTrue(app.runUntil { shopSetting.selectableListView.adapter?.itemCount == 2 })
        // The tab's own requests end first: a change asked for while one runs is turned away.
        app.settle()
        return shopSetting
    }

    @Test
    fun theHomeShopTabShowsTheCardsHomeShopAMemoSavesAndTheSettingChangesIt() {
        val (map, home) = homeShopTab()
        val list = home.shopInformation
        // The card's home shop (its data) with the shop's info.
        assertTrue(app.runUntil { rows(list).containsAll(listOf("Darts Bar One", "Open till late")) })

        // The memo row opens the memo; what is written there is saved and shown.
        val memoRow = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 7 }
        app.holder(list, memoRow).itemView.findViewById<View>(R.id.shop_memo_button).performClick()
        assertTrue(app.runUntil { shadowOf(map).peekNextStartedActivityForResult() != null })
        val open = shadowOf(map).nextStartedActivityForResult
        val memo = Robolectric.buildActivity(MemoActivity::class.java, open.intent).setup().get()
        memo.mEditText.setText("Good boards")
        memo.mToolbar.menu.performIdentifierAction(R.id.menu_item_memo_done, 0)
        assertTrue(app.runUntil { memo.isFinishing })
        shadowOf(map).receiveResult(open.intent, Activity.RESULT_OK, null)
        assertTrue(app.runUntil { "Good boards" in rows(list) })

        // The setting lists the card's visited shops, the home shop first; choosing the arcade sends it.
        val shopSetting = homeShopSetting(map, home)
        val shops = shopSetting.selectableListView
        // The shops loaded: the retry of the error panel is not shown.
        assertFalse(shopSetting.findViewById<View>(R.id.errorUpdate).isShown)
        assertEquals(listOf("Darts Bar One", "Station Arcade"), (0 until 2).map { rows(shops, it).first() })
        app.holder(shops, 1).itemView.performClick()
        val sent = app.data.resolve("sent/WAPI-0605.json")
        assertTrue(app.runUntil { Files.exists(sent) && "s3002" in Files.readString(sent) })
        // The card's data and the list come again after it: the arcade is the home shop, first.
        assertTrue(app.runUntil { shops.adapter?.itemCount == 2 && rows(shops, 0).first() == "Station Arcade" })
    }

    @Test
    fun aRefusedHomeShopChangeIsToldOnceAndTheSettingStaysOpen() {
        val (map, home) = homeShopTab()
        val shopSetting = homeShopSetting(map, home)
        // The server refuses the change (9018): its notice (M4112) shows once.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0605.json"), """{"STATUS_CODE": 9018}""")
        app.holder(shopSetting.selectableListView, 1).itemView.performClick()
        fun notices() = ShadowDialog.getShownDialogs().filter { it.isShowing && app.texts(it.window!!.decorView).any { t -> "M4112" in t } }
        assertTrue(app.runUntil { notices().isNotEmpty() })
        (notices().single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.runUntil(2) { false }
        assertEquals(emptyList<Dialog>(), notices())
        assertFalse(shopSetting.isFinishing)
    }
}
