/*
 * Robolectric tests cover the group settings screens other than the name: the home shop, leader
 * and comment; the icon from the camera and the cover from the gallery; and the card's main group
 * and playing visibility. Every child screen is opened through `child`, which takes the intent the
 * parent started, pauses the parent, runs the screen and closes it. `child` then hands the result
 * back before resuming the parent. Each test checks the parameters recorded for its WAPI request
 * and what the parent shows afterwards. `DevicePictures` stands in for the MediaStore image
 * provider so the gallery finds one picture of a chosen colour.
 */
package com.sysatix.dlapp.fragments.groups

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.GroupCameraActivity
import com.sysatix.dlapp.activities.GroupCommentActivity
import com.sysatix.dlapp.activities.GroupGalleryActivity
import com.sysatix.dlapp.activities.HomeShopSettingActivity
import com.sysatix.dlapp.activities.LeaderSettingActivity
import com.sysatix.dlapp.activities.MainGroupSettingActivity
import com.sysatix.dlapp.activities.PlayingVisibleSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.nio.file.Files

/** Jobs 21 and 25 (the rest): the card's main group; group 41's home shop, leader, comment, icon and cover. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupSettingsMoreJobTest {
    /**
     * The rule supplies the context, the data directory with canned responses and the looper
     * helpers that every test uses.
     */
    @get:Rule val app = StandInApp()
    private val jobs = GroupJobs(app)

    /**
     * The child screen opened from the settings over the paused home screen, closed, and its result handed back
     * before the home screen resumes, as Android hands them on.
     */
    private fun <T : ComponentActivity> child(activity: Activity, type: Class<T>, act: (T) -> Unit): T {
        val intent: Intent = shadowOf(activity).nextStartedActivity
        // The parent is paused through reflection because no real transition happens when the
        // child is built by hand.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performPause")
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        act(screen)
        // A screen that `act` did not finish is left with the back button.
        if (!screen.isFinishing) screen.onBackPressedDispatcher.onBackPressed()
        app.runUntil { screen.isFinishing }
        // The result goes to the paused parent before it resumes, so the parent handles it before
        // its resume step.
        shadowOf(activity).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The two arguments are a `false` flag and the reason string "result" passed to the
        // private resume method.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "result"))
        return screen
    }

    /** A chooser's row of the text, chosen, and the chooser's list once it shows it chosen (the answer come, the list unblocked). */
    private fun choose(chooser: Activity, text: String, action: String) {
        val list = chooser.findViewById<RecyclerView>(R.id.selectable_list)
        // `first` throws if no row contains the text, so a missing choice fails the test at this
        // line.
        app.rows(list).first { app.texts(it).contains(text) }.performClick()
        // The loop ends only once all four conditions hold: the request file exists, the list has
        // rows, the chosen row is first with exactly its name and "Currently selected", and the
        // block layout is gone.
        app.runUntil { app.data.resolve("sent/$action.json").toFile().exists() && list.adapter!!.itemCount > 0 &&
                jobs.texts(list)[0] == listOf(text, "Currently selected") && chooser.findViewById<View>(R.id.block_layout).visibility == View.GONE }
    }

    @Test
    fun theLeaderSetsTheHomeShop() {
        val (activity, settings) = jobs.settings()
        settings.requireView().findViewById<View>(R.id.edit_home_shop).performClick()
        // Choosing "Station Arcade" sends WAPI-0205, and the home shop's id 3002 is checked below.
        child(activity, HomeShopSettingActivity::class.java) { choose(it, "Station Arcade", "WAPI-0205") }
        assertEquals("3002", jobs.sent("WAPI-0205", "shop_id"))
        app.runUntil { app.texts(settings.requireView()).contains("Station Arcade") }
        assertTrue(app.texts(settings.requireView()).contains("Station Arcade"))
    }

    @Test
    fun theLeaderHandsTheLeadToAMember() {
        val (activity, settings) = jobs.settings()
        settings.requireView().findViewById<View>(R.id.edit_leader).performClick()
        // The new leader is the rival, so WAPI-0207 carries group 41 and card 1002.
        child(activity, LeaderSettingActivity::class.java) { choose(it, "RIVAL", "WAPI-0207") }
        assertEquals("41", jobs.sent("WAPI-0207", "group_id", "1002"))
        app.runUntil { app.texts(settings.requireView()).contains("RIVAL") }
        assertTrue(app.texts(settings.requireView()).contains("RIVAL"))
    }

    @Test
    fun theLeaderWritesTheComment() {
        val (activity, settings) = jobs.settings()
        settings.requireView().findViewById<View>(R.id.edit_comment).performClick()
        child(activity, GroupCommentActivity::class.java) {
            it.groupCommentInput.setText("Saturdays too")
            it.toolbar.menu.performIdentifierAction(R.id.action_save_group_comment, 0)
            // Saving finishes the comment screen itself, so `child` skips its back press.
            app.runUntil { it.isFinishing }
        }
        assertEquals("Saturdays too", jobs.sent("WAPI-0206", "comment"))
        app.runUntil { app.texts(settings.requireView()).contains("Saturdays too") }
        assertTrue(app.texts(settings.requireView()).contains("Saturdays too"))
    }

    /** The image's edit button tapped, and the item of the menu it opens. */
    private fun imageMenu(activity: Activity, button: Int, item: Int) {
        activity.findViewById<View>(button).performClick()
        app.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // If the dialog has no list under `android.R.id.list`, exactly one `ListView` must exist
        // in its window, since `single` throws otherwise.
        val menu = ShadowDialog.getLatestDialog().findViewById<ListView>(android.R.id.list)
            ?: (ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup).let { lists(it).single() }
        // The row is found by the `MenuItem` id behind each adapter item, not by its position or
        // text.
        val at = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == item }
        // The row's view is built from the adapter so the item click reaches the listener with a
        // real view, position and id.
        menu.performItemClick(menu.adapter.getView(at, null, menu), at, menu.adapter.getItemId(at))
    }

    /**
     * Collects list views depth first through nested view groups.
     */
    private fun lists(view: View): List<ListView> = when (view) {
        is ListView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The centre colour of the image the view shows, and of the group's image on the S3 stand-in. */
    private fun centre(view: ImageView): Int = (view.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    private fun uploaded(name: String): Int = Files.readAllBytes(app.data.resolve(
        "hosts/s3.ap-northeast-1.amazonaws.com/production-dl-dl2-dlapp-cloudfrontcognito/group/41/$name"))
        .let { BitmapFactory.decodeByteArray(it, 0, it.size) }.let { it.getPixel(it.width / 2, it.height / 2) }

    /** The colours alike but for the JPEG's loss. */
    private fun assertNear(expected: Int, actual: Int) = assertTrue(Integer.toHexString(actual),
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) < 8 })

    @Test
    fun theLeaderSetsTheIconFromTheCameraAndTheCoverFromTheGallery() {
        val (activity, settings) = jobs.settings()
        // All four permissions are granted for both the camera and the reads of the device's
        // pictures.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // The camera (the stand-in camera sees plain grey): a photo, kept, uploaded as the icon.
        imageMenu(activity, R.id.edit_group_icon, R.id.action_take_photo)
        child(activity, GroupCameraActivity::class.java) {
            // The shutter is tapped through the decor view as a touch, not with `performClick`.
            app.tap(it.window.decorView, it.findViewById(R.id.btn_take_picture))
            app.runUntil { it.findViewById<View>(R.id.captured_icon_view).isShown }
            it.toolbar.menu.performIdentifierAction(R.id.action_select, 0)
            app.runUntil { it.isFinishing }
        }
        // The screen closes once the image is on S3; the group's update (0215) and the detail download after it run on.
        app.settle()
        // Image type 3 is sent for the icon, and 4 for the cover below.
        assertEquals("3", jobs.sent("WAPI-0215", "image_type"))
        assertNear(Color.GRAY, uploaded("icon.jpg"))
        assertNear(Color.GRAY, centre(settings.groupIconView))

        // The gallery (the device holds one blue picture): the picture, uploaded as the cover.
        DevicePictures.serve(app.context, Color.BLUE)
        // `serve` has already registered the blue picture, so the gallery finds it when it queries
        // MediaStore.
        imageMenu(activity, R.id.edit_group_cover, R.id.action_pick_up_from_gallery)
        child(activity, GroupGalleryActivity::class.java) {
            it.toolbar.menu.performIdentifierAction(R.id.action_select, 0)
            app.runUntil { it.isFinishing }
        }
        app.settle()
        assertEquals("4", jobs.sent("WAPI-0215", "image_type"))
        assertNear(Color.BLUE, uploaded("cover.jpg"))
        assertNear(Color.BLUE, centre(settings.groupCoverView))
    }

    /** The group tab's global settings, opened from its toolbar. */
    private fun globalSettings(): BottomNavigationActivity {
        val activity = jobs.groupsTab()
        (jobs.shown(activity) as GroupsFragment).toolbar.menu.performIdentifierAction(R.id.action_setting, 0)
        // The list's adapter is set once the global settings screen has loaded, and the tests
        // index its rows: 0 is the main group and 2 is playing visibility.
        app.runUntil { activity.findViewById<RecyclerView>(R.id.group_global_setting_list)?.adapter != null }
        return activity
    }

    @Test
    fun theCardChoosesItsMainGroup() {
        // Card 1001 is also in group 43.
        val list = app.data.resolve("cards/1001/WAPI-0101.json")
        // Group 43 is put first in GROUP_LIST by replacing the array's opening bracket, and its
        // trailing comma joins it to the existing entries. `MAIN_GROUP_FLG` 0 keeps it from being
        // the main group. If the bracket text is not found, the file stays unchanged.
        Files.writeString(list, Files.readString(list).replace("\"GROUP_LIST\": [", """"GROUP_LIST": [
            {"GROUP_ID": 43, "GROUP_NAME": "Tuesday Doubles", "MAIN_GROUP_FLG": 0, "GROUP_MEMBER_COUNT": 3,
             "JOIN_DATE": "2024-05-21 12:00:00", "LAST_HISTORY_DATE": "2024-06-04 19:15:00", "REFER_DATE": "2024-06-04 19:15:00"},"""))
        val activity = globalSettings()
        app.rows(activity.findViewById(R.id.group_global_setting_list))[0].performClick()
        child(activity, MainGroupSettingActivity::class.java) {
            // The list's rows as it shows them (a chosen row's change is posted to the row).
            val groups = it.findViewById<RecyclerView>(R.id.main_group_setting_list)
            // The lambda reads the attached child views afresh on each call, so checks see the
            // rows after posted changes land.
            val shown = { (0 until groups.childCount).map { i -> groups.getChildAt(i) } }
            shown().first { row -> app.texts(row).contains("Tuesday Doubles") }.performClick()
            // The loop waits until the block layout is gone and the first row shown is the chosen
            // group.
            app.runUntil { it.blockLayout.visibility == View.GONE && app.texts(shown().first())[0] == "Tuesday Doubles" }
            // The new main group first, marked "Currently selected".
            assertEquals(listOf("Tuesday Doubles" to View.VISIBLE, "Friday League" to View.GONE), shown().map { row ->
                app.texts(row)[0] to row.findViewById<View>(R.id.desc_selected_main_group).visibility })
        }
        // The new main group's id, 43, goes out in WAPI-0204.
        assertEquals("43", jobs.sent("WAPI-0204", "group_id"))
        // Back on the global settings, the first row pairs its label with the new main group's
        // name.
        assertEquals(listOf("Main group", "Tuesday Doubles"), jobs.texts(activity.findViewById(R.id.group_global_setting_list))[0].take(2))
    }

    @Test
    fun theCardTurnsItsPlayingVisibilityOff() {
        val activity = globalSettings()
        app.rows(activity.findViewById(R.id.group_global_setting_list))[2].performClick()
        child(activity, PlayingVisibleSettingActivity::class.java) {
            // The server's settings (0106): playing shown, to group 41.
            app.runUntil { it.findViewById<RecyclerView>(R.id.groups).adapter != null }
            val switch = it.findViewById<CompoundButton>(R.id.playing_visible_switch)
            assertTrue(switch.isChecked && "Friday League" in app.texts(it.window.decorView))
            // The click turns the switch off before the save.
            switch.performClick()
            it.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save_playing_visible, 0)
            assertTrue(app.runUntil { it.isFinishing })
        }
        // The switched-off setting is sent as "0", along with group 41 as the only id in
        // `group_id_list`.
        assertEquals("0", jobs.sent("WAPI-0211", "card_configs_list"))
        assertEquals("41", jobs.sent("WAPI-0211", "group_id_list"))
        // Opened again, the screen downloads the setting kept.
        app.rows(activity.findViewById(R.id.group_global_setting_list))[2].performClick()
        child(activity, PlayingVisibleSettingActivity::class.java) {
            assertTrue(app.runUntil { it.findViewById<RecyclerView>(R.id.groups).adapter != null })
            // The reopened screen's switch is unchecked and `errorUpdate` is hidden, so the kept
            // setting came back from the download.
            assertTrue(!it.findViewById<CompoundButton>(R.id.playing_visible_switch).isChecked)
            assertTrue(!it.findViewById<View>(R.id.errorUpdate).isShown)
        }
    }
}

/** The device's picture gallery (MediaStore's images): picture 7, whose bytes the test's content resolver serves as a stream. */
internal class DevicePictures : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query answers one row with `_ID` 7, whatever its URI or selection.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(7L)) }
    /**
     * The provider serves no file, so the picture's bytes come from the stream supplier that
     * `serve` registers.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = throw FileNotFoundException(uri.toString())
    /**
     * The type matches the PNG bytes that `serve` builds.
     */
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        /** The gallery holds one picture of the given colour. */
        fun serve(context: Context, color: Int) {
            val picture = ByteArrayOutputStream().also {
                // The 64×48 bitmap is filled with the colour and compressed to PNG, which is
                // lossless, so only the later JPEG upload can shift the colour.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }.toByteArray()
            val pictures = DevicePictures()
            // `attachInfo` gives the provider its context and MediaStore authority before it is
            // registered.
            pictures.attachInfo(context, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
            // Registering under MediaStore's authority sends the app's MediaStore queries to this
            // provider.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, pictures)
            // Each open gets a new stream over the same bytes, so repeated reads start at the
            // beginning.
            shadowOf(context.contentResolver).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7L)) { ByteArrayInputStream(picture) }
        }
    }
}
