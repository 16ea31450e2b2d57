package com.sysatix.dlapp.activities

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import app.storage.AppPrefs
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.fragments.DashboardFragment
import com.sysatix.dlapp.fragments.NoCardFragment
import com.sysatix.dlapp.fragments.TransferringCardFragment
import app.support.SupportCodeMapper
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class CardStateTabsTest {
    @get:Rule val app = StandInApp()

    private fun shown(code: String): Any? {
        val intent = Intent(RuntimeEnvironment.getApplication(), BottomNavigationActivity::class.java)
            .putExtra(SupportCodeMapper.SupportCode::class.java.name, code)
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    /** The mail address stored as a mail login stores it: the start logs it in. */
    private fun storeMail() {
        AppPrefs.getInstance(app.context).mailAddress = "player@example.com"
        AppPrefs.getInstance(app.context).setEncryptPassword("darts123")
    }

    /** The stored mail address started; home as the start opens it, after its first requests. */
    private fun startByMail(): BottomNavigationActivity {
        storeMail()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        app.runUntil(8) { false }
        return home
    }

    /** The titles of the messages shown since the start. */
    private fun messages() = ShadowDialog.getShownDialogs().flatMap { app.texts(it.window!!.decorView) }.filter { it.startsWith("Notice (") }

    /** An account with no card starts on the no-card screen; its notice shows once, and no download error with it. */
    @Test
    fun aNoCardStartShowsItsNoticeOnce() {
        app.account { it.add("cards", JsonArray()) }
        val home = startByMail()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is NoCardFragment)
        assertEquals(listOf(app.context.getString(R.string.M1027_title)), messages())
    }

    /** A card in transfer at the start opens its screen, which says so, with no message before it. */
    @Test
    fun aCardInTransferAtTheStartOpensItsScreenWithNoMessage() {
        val profile = app.data.resolve("cards/1001/profile.json")
        Files.writeString(profile, Files.readString(profile).replaceFirst("{", "{\"TRANSFER_STATUS\": 1,"))
        val home = startByMail()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is TransferringCardFragment)
        assertTrue(app.context.getString(R.string.Card_transferring_text) in app.shownTexts(home.window.decorView))
        assertEquals(listOf<String>(), messages())
    }

    /** A card state that the start's basic info answers (3005) shows its message; the app closes once it is dismissed. */
    @Test
    fun aCardStateThatEndsTheStartShowsItsMessageFirst() {
        Files.writeString(app.data.resolve("answers/WAPI-0017.json"), """{"STATUS_CODE": 3005}""")
        storeMail()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(app.runUntil(30) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val message = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(app.texts(message.window!!.decorView).any { "E3005" in it })
        assertFalse(splash.isFinishing)
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.runUntil(1) { false }
        assertTrue(splash.isFinishing)
    }

    /** The card state a login reports comes to home as the support-code extra; home opens its tab. */
    @Test
    fun loginCardStatesOpenTheNoCardAndTransferringTabs() {
        assertTrue(shown("E1027") is NoCardFragment)
        assertTrue(shown("E3005") is NoCardFragment)
        assertTrue(shown("E3004") is TransferringCardFragment)
    }

    /** A dashboard refresh finds the login card in transfer (E3004) and opens the transferring screen. */
    @Test
    fun aCardInTransferShowsItsScreenUntilTheTransferEnds() {
        // The start logs the stored mail address in.
        storeMail()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        app.runUntil(5) { false }
        val screen = { home.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        val refresh = { home.findViewById<android.view.View>(R.id.fragment_container).findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuRefresh, 0) }
        val profile = app.data.resolve("cards/1001/profile.json")
        val card = String(Files.readAllBytes(profile))
        Files.write(profile, card.replaceFirst("{", "{\"TRANSFER_STATUS\": 1,").toByteArray())
        refresh()
        assertTrue(app.runUntil(30) { screen() is TransferringCardFragment })
        // Its refresh keeps it while the card is in transfer, and leaves it for the dashboard once the transfer ended.
        refresh()
        app.runUntil(10) { false }
        assertTrue(screen() is TransferringCardFragment)
        Files.write(profile, card.toByteArray())
        app.runUntil(2) { false }
        refresh()
        assertTrue(app.runUntil(30) { screen() is DashboardFragment })
    }
}
