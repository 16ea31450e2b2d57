package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Intent
import app.storage.AppPrefs
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start jobs from the launcher activity against the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @get:Rule val app = StandInApp()

    /** Runs the main looper until an activity is started. */
    private fun nextStarted(): Intent? {
        var started: Intent? = null
        app.runUntil { shadowOf(app.context as android.app.Application).nextStartedActivity?.also { started = it } != null }
        return started
    }

    @Test
    fun aStoredCardLogsInDownloadsAndOpensTheDashboard() {
        val prefs = AppPrefs.getInstance(app.context)
        prefs.setCardLoginedId("1001")
        prefs.setCardId("1001")
        prefs.setPassword("darts123")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = nextStarted()
        assertEquals(BottomNavigationActivity::class.java.name, home?.component?.className)
        val activity: Activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup().get()
        app.runUntil(2) { false }
        // The dashboard shows the card's name from the profile the login downloaded.
        val texts = app.texts(activity.window.decorView)
        assertTrue(texts.toString(), "TESTER" in texts)
    }
}
