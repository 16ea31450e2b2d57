package com.sysatix.dlapp.activities

import android.app.Activity
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start jobs from the launcher activity against the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @get:Rule val app = StandInApp()

    @Test
    fun aStoredCardLogsInDownloadsAndOpensTheDashboard() {
        app.store()
        val home = app.start()
        assertEquals(BottomNavigationActivity::class.java.name, home?.component?.className)
        val activity: Activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup().get()
        app.runUntil(2) { false }
        // The dashboard shows the card's name from the profile the login downloaded.
        val texts = app.texts(activity.window.decorView)
        assertTrue(texts.toString(), "TESTER" in texts)
    }
}
