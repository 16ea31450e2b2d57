/*
 * Tests starting the app from a link. Each test wraps a link string in a VIEW intent, hands it to
 * the rule's start, and checks which activity that intent targets. The card link leads to the home
 * screen, which on setup opens the card's web page once and then clears its pending action. The
 * account link leads to the login screen, whose mail form shows the address from the link.
 */
package com.sysatix.dlapp.activities

import android.content.Intent
import android.net.Uri
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.fragments.AccountLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the app started from a link (dlapp://HOST?...), SplashActivity.handleDeepLink. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkJobTest {
    @get:Rule val app = StandInApp()

    /**
     * The result may be null, so the tests use safe calls on it and a null intent fails the
     * class-name assertion.
     */
    private fun startFrom(link: String): Intent? = app.start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    @Test
    fun aCardLinkOpensItsCardPageOnceTheHomeScreenIsUp() {
        app.store()
        // The url value is percent-encoded; the expected page below shows it decoded once, with
        // the inner ampersand still written as %26 (a=1%26b=2).
        val home = startFrom("dlapp://cardlink?1001&url=https%3A%2F%2Fcard.target-play.example%2Fcard%3Fa%3D1%26b%3D2")
        assertEquals(BottomNavigationActivity::class.java.name, home?.component?.className)
        // Setup runs the home screen's start, which consumes the pending link; the page it started
        // is then read from the application's shadow.
        Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup()
        // The link's page, through the card's web login (card id and password hash).
        val page = shadowOf(app.context as android.app.Application).nextStartedActivity
        assertEquals("https://card.target-play.example/dlpauth?ci=1001&ph=1001&url=https://card.target-play.example/card?a=1%26b=2",
            page?.data.toString())
        // It runs once: the home screen has it no more, and nothing else was started.
        assertEquals("", BottomNavigationActivity.pendingAction)
        app.runUntil(2) { false }
        assertEquals(null, shadowOf(app.context as android.app.Application).nextStartedActivity)
    }

    @Test
    fun anAccountLinkOpensTheMailLoginWithItsAddress() {
        val login = startFrom("dlapp://account?player@example.com")
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<AccountLoginFragment>().single()
        assertTrue(form.isVisible)
        assertEquals("player@example.com", form.dlAccountLoginId.text.toString())
    }
}
