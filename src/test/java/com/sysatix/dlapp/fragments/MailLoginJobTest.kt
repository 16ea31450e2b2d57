/*
 * Robolectric tests of the mail and password login, driven by the StandInApp rule and the files in
 * its data directory. loginForm opens LoginActivity from the rule's start intent and returns its
 * AccountLoginFragment, while logIn goes through the rule's mailLogin and builds
 * BottomNavigationActivity from the intent it returns. The tests cover a first login landing on
 * the dashboard, an account with no card reaching the no-card screen, the error dialogs, a GO with
 * no password, and the sign-up and reminder pages. Dialog checks read ShadowDialog's latest
 * dialog, so a test resets it before waiting for the next one.
 */
package com.sysatix.dlapp.fragments

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.support.WidgetType
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** Job 3: the mail/password login, LoginActivity -> AccountLoginFragment. */
@RunWith(RobolectricTestRunner::class)
class MailLoginJobTest {
    @get:Rule val app = StandInApp()

    /**
     * Pops the next activity intent started through the application, so each call consumes one
     * start and returns null once none are left.
     */
    private fun nextStarted(): Intent? = shadowOf(app.context as Application).nextStartedActivity

    /** The login form, as the start (nothing stored) opens it. */
    private fun loginForm(): Pair<LoginActivity, AccountLoginFragment> {
        val login = Robolectric.buildActivity(LoginActivity::class.java, app.start()).setup().get()
        login.findViewById<View>(R.id.buttonLogin).performClick()
        // The condition never holds, so this only lets the queued work after the click run before
        // the fragment is looked up.
        app.runUntil(1) { false }
        // single() fails the test if the click shows no AccountLoginFragment or more than one.
        return login to login.supportFragmentManager.fragments.filterIsInstance<AccountLoginFragment>().single()
    }

    private fun dialogTexts(): List<String> = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** The account logs in with the form, and the screen that the login opens. */
    private fun logIn(mail: String, password: String): BottomNavigationActivity {
        // A first login asks M1010 before the download; its OK gives the cards the default widgets.
        val home = app.mailLogin(mail, password)
        // The login must hand back an intent for the bottom-navigation screen; a null intent also
        // fails here.
        assertEquals(BottomNavigationActivity::class.java.name, home?.component?.className)
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup().get()
    }

    @Test
    fun aFirstLoginGivesTheDefaultWidgetsDownloadsAndLandsOnTheDashboard() {
        val activity = logIn("player@example.com", "darts123")
        // Gives the card download time to finish before the dashboard's texts and widget rows are
        // read.
        app.runUntil(2) { false }
        // The account's card (1001) downloaded: the dashboard shows its name and the default widgets.
        assertTrue("TESTER" in app.texts(activity.window.decorView))
        val list = activity.findViewById<RecyclerView>(R.id.dashboardWidgetList).adapter!!
        // Item view types are compared with WidgetType values, so rows are identified by their
        // widget kind rather than by their position.
        val rows = (0 until list.itemCount).map { list.getItemViewType(it) }
        assertTrue(rows.toString(), WidgetType.GROUP.widgetType in rows && WidgetType.NEWS.widgetType in rows)
    }

    @Test
    fun anAccountWithNoCardOpensTheNoCardScreen() {
        val accounts = app.data.resolve("accounts.json")
        // Inserts a new account with an empty card list as the first element of accounts.json,
        // which holds only if the first "[" in the file opens its account array.
        Files.write(accounts, String(Files.readAllBytes(accounts)).replaceFirst("[", """[{"accountId": 503, "playerId": 7003,
            "plan": 0, "mail": "new@example.com", "password": "new789", "cards": []},""").toByteArray())
        val home = logIn("new@example.com", "new789")
        app.runUntil(2) { false }
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is NoCardFragment)
    }

    @Test
    fun aWrongPasswordAndAnEmptyAddressShowTheirMessages() {
        val (_, form) = loginForm()
        form.dlAccountLoginId.setText("player@example.com")
        form.dlAccountPassword.setText("wrong")
        form.dlAccountLoginButton.performClick()
        app.runUntil { ShadowDialog.getLatestDialog() != null }
        // The server's wrong password (E9003) as the message the code maps it to.
        assertTrue(dialogTexts().toString(), dialogTexts().any { "M1006" in it } && dialogTexts().any { "E9003" in it })
        // Clears the password error dialog so that the next wait sees only a dialog raised by the
        // empty address.
        ShadowDialog.reset()
        form.dlAccountLoginId.setText("")
        // Sends GO from the password field's keyboard action instead of pressing the button.
        form.dlAccountPassword.onEditorAction(EditorInfo.IME_ACTION_GO)
        app.runUntil(2) { ShadowDialog.getLatestDialog() != null }
        assertTrue(dialogTexts().toString(), dialogTexts().any { "M1022" in it })
        // Neither failed attempt may start another screen.
        assertEquals(null, nextStarted())
    }

    @Test
    fun aGoWithNoPasswordLeavesTheLoginButtonWorking() {
        val (_, form) = loginForm()
        form.dlAccountLoginId.setText("player@example.com")
        form.dlAccountPassword.onEditorAction(EditorInfo.IME_ACTION_GO)
        // The password typed after, the button sends the login: the form waits for its answer.
        form.dlAccountPassword.setText("darts123")
        form.dlAccountLoginButton.performClick()
        // A disabled login id means the form sent the login and is waiting for its answer, so the
        // earlier GO left the button working.
        assertFalse(form.dlAccountLoginId.isEnabled)
    }

    @Test
    fun signUpAndTheReminderOpenTheirPages() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.buttonSignin).performClick()
        assertTrue(nextStarted()?.data.toString().startsWith("https://www.target-play.example/regist/"))
        val (_, form) = loginForm()
        form.accountReminderButton.performClick()
        val help = nextStarted()?.data.toString()
        assertTrue(help, help.startsWith("https://www.target-play.example/") && "/help/login/problems/" in help)
    }
}
