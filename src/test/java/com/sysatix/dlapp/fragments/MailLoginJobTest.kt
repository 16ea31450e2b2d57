package com.sysatix.dlapp.fragments

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 3: the mail/password login, LoginActivity -> AccountLoginFragment. */
@RunWith(RobolectricTestRunner::class)
class MailLoginJobTest {
    @get:Rule val app = StandInApp()

    private fun nextStarted(): Intent? = shadowOf(app.context as Application).nextStartedActivity

    private fun loginForm(): Pair<LoginActivity, AccountLoginFragment> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.buttonLogin).performClick()
        app.runUntil(1) { false }
        return login to login.supportFragmentManager.fragments.filterIsInstance<AccountLoginFragment>().single()
    }

    private fun dialogTexts(): List<String> = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun theAccountLogsInDownloadsAndLandsOnTheDashboard() {
        app.mailLogin("player@example.com", "darts123")
        val home = app.nextStarted(30)
        assertEquals(BottomNavigationActivity::class.java.name, home?.component?.className)
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup().get()
        app.runUntil(2) { false }
        // The account's card (1001) downloaded: the dashboard shows its name.
        assertTrue("TESTER" in app.texts(activity.window.decorView))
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
        ShadowDialog.reset()
        form.dlAccountLoginId.setText("")
        form.dlAccountPassword.onEditorAction(EditorInfo.IME_ACTION_GO)
        app.runUntil(2) { ShadowDialog.getLatestDialog() != null }
        assertTrue(dialogTexts().toString(), dialogTexts().any { "M1022" in it })
        assertEquals(null, nextStarted())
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
