package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.storage.ApiRepository
import app.storage.AppPrefs
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.CalendarPickerView
import camera.StandInCamera
import com.google.gson.JsonParser
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.GroupCameraActivity
import com.sysatix.dlapp.activities.MemoActivity
import com.sysatix.dlapp.activities.MyDartsEditActivity
import com.sysatix.dlapp.activities.MyDartsSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.awt.Color
import java.awt.image.BufferedImage
import java.nio.file.Files
import javax.imageio.ImageIO

/** The play data jobs from the app's start, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class PlayDataJobsTest {
    @get:Rule val app = StandInApp()

    @After fun noPicture() { System.clearProperty(StandInCamera.SETTING) }

    /** Logged in on the account's plan (as the login stores it), the data tab of the home screen open. */
    private fun dataTab(premium: Boolean = false): BottomNavigationActivity {
        if (premium) app.account { it.addProperty("plan", 3) }
        // The manifest's providers start with the app on a device; Robolectric starts them when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        app.loggedIn()
        AppPrefs.getInstance(app.context).setMemberStatus(ApiRepository(app.context).accountData.game.ordinal)
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.buttonBottomData).performClick()
        app.runUntil(1) { false }
        return activity
    }

    /** The day cells of June 2024 by day of month, once the month's days have come. */
    private fun june2024(activity: Activity): Map<String, CalendarCellView> {
        val calendar = activity.findViewById<CalendarPickerView>(R.id.calendar_view)
        val june = (0 until calendar.adapter.count).first { calendar.getMonthDescriptor(it).let { m -> m.year == 2024 && m.month == 5 } }
        calendar.setSelection(june)
        app.runUntil(1) { false }
        val month = calendar.getChildAt(0)
        val cells = app.all(month, CalendarCellView::class.java).filter { it.isCurrentMonth }.associateBy { it.dayOfMonthTextView.text.toString() }
        app.runUntil { cells.getValue("1").findViewById<View>(R.id.day_view_container).isEnabled }
        return cells
    }

    /** The day opened by a tap on its cell of the calendar: the rows of DayDataFragment's list. */
    private fun openDay(activity: Activity, day: String): RecyclerView {
        app.tap(activity.findViewById(R.id.calendar_view), june2024(activity).getValue(day))
        app.runUntil { activity.findViewById<RecyclerView>(R.id.daydata_list_view)?.visibility == View.VISIBLE }
        return activity.findViewById(R.id.daydata_list_view)
    }

    private fun rows(list: RecyclerView): List<List<String>> = app.rows(list).map { app.texts(it) }

    /** The row holding the view (the day's actions are the last such row). */
    private fun lastRowWith(list: RecyclerView, id: Int): View =
        (list.adapter!!.itemCount - 1 downTo 0).map { app.holder(list, it).itemView }.first { it.findViewById<View>(id)?.visibility == View.VISIBLE }

    /** The activity that the app started last, built from its intent and set up. */
    private fun <T : Activity> started(type: Class<T>): T {
        val intent = shadowOf(app.context as android.app.Application).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theCalendarMarksTheDaysPlayedAndADayOpensItsGamesAndStats() {
        val activity = dataTab()
        val cells = june2024(activity)
        val played = cells.filterValues { it.findViewById<View>(R.id.day_view_container).isEnabled }.keys
        assertEquals(setOf("1", "2", "3", "5"), played)
        // On the free plan only the latest day shows its rating, the earlier ones a dot.
        assertEquals("8.40", app.texts(cells.getValue("5").findViewById(R.id.rating_text_view)).single())
        assertNotNull(cells.getValue("1").findViewById<ImageView>(R.id.ratingImage).drawable)

        val rows = rows(openDay(activity, "5")).flatten()
        // The day's rating, its 01 and cricket stats, its shop and the count of games.
        assertTrue(rows.toString(), rows.containsAll(listOf("8.40", "501.00", "388.00", "Darts Bar One")))
    }

    @Test
    fun aDaysStatsAreTheAverageAndTheBestOfItsGames() {
        // A second 501 on June 5th, of 401.
        val file = app.data.resolve("cards/1001/WAPI-0005.json")
        val plays = JsonParser.parseString(Files.readString(file)).asJsonObject
        val list = plays.getAsJsonArray("PLAY_DATA_LIST")
        list.add(list.last { it.asJsonObject["GAME_ID"].asInt == 1002 }.deepCopy().asJsonObject.apply {
            addProperty("SEQ_ID", 10); addProperty("TIME", "2024-06-05 19:30:00"); addProperty("SCORE", 401)
        })
        Files.writeString(file, plays.toString())
        val stats = lastRowWith(openDay(dataTab(), "5"), R.id.daydata_stats_average_01_games)
        assertEquals(listOf("451.00", "501.00"), listOf(R.id.daydata_stats_average_01_games, R.id.daydata_stats_best_01_games)
            .map { stats.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aDaysGameRatingTakesItsPlaceInTheList() {
        // June 5th's games count for the rating (GROUP 2), with no 100% stats.
        val file = app.data.resolve("cards/1001/WAPI-0005.json")
        val plays = JsonParser.parseString(Files.readString(file)).asJsonObject
        plays.getAsJsonArray("PLAY_DATA_LIST").map { it.asJsonObject }.filter { it["TIME"].asString.startsWith("2024-06-05") }
            .forEach { it.addProperty("GROUP", 2); it.addProperty("STATS_100", 0) }
        Files.writeString(file, plays.toString())
        val activity = dataTab(premium = true)
        val tap = { list: RecyclerView, id: Int -> app.tap(list, app.all(list, View::class.java).first { it.id == id }); app.runUntil(2) { false } }
        // The day read on the 100% stats (it has no game rating there), opened again, and
        // switched to the 80% stats: the games' average rating shows in its row.
        tap(openDay(activity, "5"), R.id.stats100switch)
        activity.onBackPressedDispatcher.onBackPressed()
        app.runUntil(2) { false }
        val list = openDay(activity, "5")
        tap(list, R.id.stats80switch)
        val rating = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.fixRating)
        assertEquals("66.23", app.texts(rating).first())
        assertTrue("${rating.width}x${rating.height}", rating.width > 0 && rating.height > 0)
    }

    @Test
    fun aDaysGamesAreListedByType() {
        val activity = dataTab(premium = true)
        val list = openDay(activity, "1")
        lastRowWith(list, R.id.daydata_actions_detail_button).findViewById<View>(R.id.daydata_actions_detail_button).performClick()
        app.runUntil { activity.findViewById<ViewPager>(R.id.gameResultViewPager)?.adapter?.count ?: 0 > 0 }
        val pager = activity.findViewById<ViewPager>(R.id.gameResultViewPager)
        assertEquals(listOf("01 GAMES", "CRICKET", "Practice"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        val games = app.all(pager, RecyclerView::class.java).map { rows(it).flatten() }
        assertTrue(games.toString(), games[0].containsAll(listOf("501", "TESTER", "501.00")))
        assertTrue(games.toString(), games[1].containsAll(listOf("STANDARD CRICKET", "312.00")))
    }

    @Test
    fun aMemoIsSavedForTheDayAndShownAgainAfterARestart() {
        var activity = dataTab()
        var list = openDay(activity, "5")
        lastRowWith(list, R.id.daydata_actions_memo_button).findViewById<View>(R.id.daydata_actions_memo_button).performClick()
        app.runUntil(2) { false }
        val memo = started(MemoActivity::class.java)
        memo.findViewById<EditText>(R.id.memo_edit_text).setText("Tip worn, change it")
        val done = memo.findViewById<Toolbar>(R.id.memo_toolbar).menu.findItem(R.id.menu_item_memo_done)
        assertTrue(done.isEnabled)
        memo.findViewById<Toolbar>(R.id.memo_toolbar).menu.performIdentifierAction(R.id.menu_item_memo_done, 0)
        app.runUntil { memo.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(memo).resultCode)

        // The app starts again: the day shows its memo from the database.
        activity.finish()
        activity = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.buttonBottomData).performClick()
        app.runUntil(1) { false }
        list = openDay(activity, "5")
        assertTrue(rows(list).toString(), rows(list).any { it.contains("Tip worn, change it") })

        // With a memo the my-darts button has its own row, which shares its holders with the
        // actions row: a holder that showed the my-darts row shows "Show play detail" again.
        val adapter = list.adapter!!
        val actions = (0 until adapter.itemCount).last { app.holder(list, it).itemView.findViewById<View>(R.id.daydata_actions_detail_button)?.visibility == View.VISIBLE }
        val myDarts = (0 until adapter.itemCount).first { it != actions && adapter.getItemViewType(it) == adapter.getItemViewType(actions) }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(actions))
        adapter.bindViewHolder(holder, myDarts)
        adapter.bindViewHolder(holder, actions)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.daydata_actions_detail_button).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDartsSettingIsSavedForTheDayWithAPhoto() {
        // The camera sees a picture red on the left, blue on the right.
        val picture = Files.createTempFile(app.data, "darts", ".png")
        val halves = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 64) for (y in 0 until 48) setRGB(x, y, if (x < 32) 0xff0000 else 0x0000ff) }
        ImageIO.write(halves, "png", picture.toFile())
        System.setProperty(StandInCamera.SETTING, picture.toString())
        val activity = dataTab()
        var list = openDay(activity, "5")
        lastRowWith(list, R.id.daydata_actions_mydarts_button).findViewById<View>(R.id.daydata_actions_mydarts_button).performClick()
        app.runUntil(2) { false }
        val setting = started(MyDartsSettingActivity::class.java)
        setting.findViewById<View>(R.id.edit_flight).performClick()
        val edit = started(MyDartsEditActivity::class.java)
        edit.findViewById<EditText>(R.id.group_comment_input).setText("Shape flight")
        edit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save_group_comment, 0)
        app.runUntil { edit.isFinishing }
        assertTrue(app.texts(setting.window.decorView).contains("Shape flight"))
        // The server is told the day and the part of the setting (WAPI-0021).
        val sent = JsonParser.parseString(Files.readString(app.data.resolve("sent/WAPI-0021.json"))).asJsonObject["1001"].asJsonObject
        assertEquals(listOf("2024-06-05", "FLIGHT", "Shape flight"), listOf("date", "setting_type", "setting").map { sent[it].asString })

        // A photo from the camera stand-in: the cover's menu, "Take a photo", the shutter, "Select".
        shadowOf(app.context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        setting.findViewById<View>(R.id.mydartsImage_cover).performClick()
        val menu = app.all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).single()
        val photo = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_take_photo }
        menu.performItemClick(menu.adapter.getView(photo, null, menu), photo, menu.adapter.getItemId(photo))
        val camera = started(GroupCameraActivity::class.java)
        app.runUntil(1) { false }
        camera.findViewById<View>(R.id.btn_take_picture).performClick()
        app.runUntil { camera.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_select).isEnabled }
        camera.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_select, 0)
        app.runUntil { camera.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val image = app.data.resolve("hosts/s3.ap-northeast-1.amazonaws.com/production-dl-dl2-dlapp-cloudfrontcognito/card/1001/mydarts/20240605.jpg")
        val uploaded = ImageIO.read(image.toFile())
        // The camera's picture, read under the native graphics, upright: red on the left, blue on the right
        val left = Color(uploaded.getRGB(uploaded.width / 4, uploaded.height / 2))
        val right = Color(uploaded.getRGB(uploaded.width * 3 / 4, uploaded.height / 2))
        assertTrue("$left $right", left.red > 200 && left.blue < 60 && right.blue > 200 && right.red < 60)

        setting.onBackPressedDispatcher.onBackPressed()
        shadowOf(activity).receiveResult(setting.intent, shadowOf(setting).resultCode, shadowOf(setting).resultIntent)
        app.runUntil(2) { false }
        // The day shows its setting, from the app's database.
        list = activity.findViewById(R.id.daydata_list_view)
        assertTrue(rows(list).toString(), rows(list).contains(listOf("Flight", "Shape flight")))
    }
}
