package com.sysatix.dlapp.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.ui.TextUtilsHolder
import com.sysatix.dlapp.AppSingletons
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** Job 33's backup to Google Drive, and job 4's restore of it before login on another device. */
@RunWith(RobolectricTestRunner::class)
class DriveBackupRestoreTest {
    @get:Rule val app = StandInApp()
    private val account = "player@gmail.com"

    @After fun noAccount() { System.clearProperty("stubs.google.account") }

    /** The Google account picker: the sign-in intent the activity started is given back as its result. */
    private fun pickAccount(activity: Activity) {
        var asked: Intent? = null
        // Robolectric lists the plain starts here too, with request code -1.
        assertTrue(app.runUntil { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.requestCode != -1 }?.also { asked = it.intent } != null })
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, asked)
    }

    /** Taps OK on the dialog with the title once it shows. */
    private fun confirm(title: String) {
        var dialog: AlertDialog? = null
        assertTrue(title, app.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.also { dialog = it } != null })
        assertEquals(title, shadowOf(dialog).title.toString())
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** The card names in the app's database file. */
    private fun cardNames(): List<String> = SQLiteDatabase.openDatabase(app.context.getDatabasePath("Umineko.db").path, null, SQLiteDatabase.OPEN_READONLY)
        .use { db -> db.rawQuery("select CN from u_c_dat", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } } }

    private fun phone(id: String) = Settings.Secure.putString(app.context.contentResolver, Settings.Secure.ANDROID_ID, id)

    /** The account settings' backup to Drive (not on Wi-Fi, asked first), and the size that the screen shows once it is done. */
    private fun backUp(): String {
        val settings = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.backup_view).performClick()
        app.runUntil { settings.findViewById<View>(R.id.backup_button) != null }
        settings.findViewById<View>(R.id.backup_button).performClick()
        pickAccount(settings)
        confirm(settings.getString(R.string.M5101_title))
        val size = settings.findViewById<TextView>(R.id.backup_size)
        val noSize = settings.getString(R.string.Total_Capacity) + " : "
        assertTrue(app.runUntil(30) { size.text.toString() != noSize })
        confirm(settings.getString(R.string.M5103_title))
        return size.text.toString()
    }

    /** Another device: no database, no settings, not logged in. */
    private fun newPhone(id: String) {
        app.context.deleteDatabase("Umineko.db")
        for (name in listOf(app.context.packageName + "_preferences", "sysatix", "sysatix_ui")) {
            app.context.getSharedPreferences(name, 0).edit().clear().commit()
        }
        AppSingletons.reset()
        DLApiRequestManager.authKey = null
        phone(id)
    }

    /** The login form's restore, signed in to Drive: the backup screen once it has looked for the backup. */
    private fun restoreScreen(): RestorationActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.buttonLogin).performClick()
        app.runUntil { login.findViewById<View>(R.id.dataRestoreText) != null }
        login.findViewById<View>(R.id.dataRestoreText).performClick()
        val opened = shadowOf(login).nextStartedActivity
        assertEquals(RestorationActivity::class.java.name, opened.component?.className)
        val restoration = Robolectric.buildActivity(RestorationActivity::class.java, opened).setup().get()
        // The screen draws its first frame (the frames are paused after a restore) before it is tapped.
        app.runUntil(1) { false }
        // Nothing is waited for yet; the one control that signs in says so.
        assertEquals(View.GONE, restoration.blockLayout.visibility)
        val signIn = ArrayList<View>().also { restoration.window.decorView.findViewsWithText(it, restoration.getString(R.string.lt_google_sign_in), View.FIND_VIEWS_WITH_TEXT) }
        signIn.single().performClick()
        pickAccount(restoration)
        // The backup screen signs in again as it opens, and looks for the backup.
        pickAccount(restoration)
        app.runUntil { restoration.findViewById<TextView>(R.id.backup_body_1)?.text?.isNotEmpty() == true }
        return restoration
    }

    /** The backup restored on this device, and the app logged in on the restored data. */
    private fun restore(size: String) {
        val restoration = restoreScreen()
        assertEquals(size, restoration.findViewById<TextView>(R.id.backup_size).text.toString())
        // The restore screen's ripples repeat for as long as it shows: frames only as the clock moves.
        ShadowChoreographer.setPaused(true)
        restoration.findViewById<View>(R.id.restore_button).performClick()
        confirm(restoration.getString(R.string.M5104_title))
        confirm(restoration.getString(R.string.M5106_title))
        assertEquals(listOf("TESTER"), cardNames())
        // The sign-ins' intents are passed over.
        while (shadowOf(app.context as Application).nextStartedActivity != null) continue
        assertEquals(BottomNavigationActivity::class.java.name, app.mailLogin("player@example.com", "darts123")?.component?.className)
    }

    @Test
    fun aBackupLandsInDriveAndIsRestoredBeforeLoginOnASecondAndAThirdDevice() {
        System.setProperty("stubs.google.account", account)
        phone("phone-1")
        app.loggedIn()
        val size = backUp()
        // The database file is in the account's Drive, and the screen shows its size.
        val stored = Files.list(app.data.resolve("drive").resolve(account)).filter { !it.toString().endsWith(".json") }.toList().single()
        assertEquals(app.context.getString(R.string.Total_Capacity) + " : " + TextUtilsHolder.formatBytes(Files.size(stored)), size)
        newPhone("phone-2")
        restore(size)
        // The second device's backup moves on to a third.
        val second = backUp()
        newPhone("phone-3")
        restore(second)
    }

    @Test
    fun aUserWithNoBackupSeesNoRestore() {
        System.setProperty("stubs.google.account", account)
        val restoration = restoreScreen()
        assertEquals(restoration.getString(R.string.Restore_No_Data_Desc), restoration.findViewById<TextView>(R.id.backup_body_1).text.toString())
        assertFalse(restoration.findViewById<View>(R.id.restore_button).isShown)
    }

    @Test
    fun aVolumeKeyLeavesTheBackupScreenOpen() {
        System.setProperty("stubs.google.account", account)
        val restoration = restoreScreen()
        restoration.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        restoration.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP))
        assertFalse(restoration.isFinishing)
    }
}
