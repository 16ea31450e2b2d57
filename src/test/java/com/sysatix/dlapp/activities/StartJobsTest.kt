package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.storage.AppPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/** The start jobs from the launcher activity against the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("server")
    private val server = StandInServer.start(data.also { StandInServer.copyFolder(Paths.get("stubs/server/example"), it) }, 0)

    @Before
    fun setUp() {
        System.setProperty("dlapp.api.url", server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("dlapp.api.url")
    }

    /** Runs the main looper until an activity is started (the requests run on their own threads). */
    private fun nextStarted(): Intent? {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(context).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun aStoredCardLogsInDownloadsAndOpensTheDashboard() {
        val prefs = AppPrefs.getInstance(context)
        prefs.setCardLoginedId("1001")
        prefs.setCardId("1001")
        prefs.setPassword("darts123")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = nextStarted()
        assertEquals(BottomNavigationActivity::class.java.name, home?.component?.className)
        val activity: Activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The dashboard shows the card's name from the profile the login downloaded.
        assertTrue(texts(activity.window.decorView).toString(), "TESTER" in texts(activity.window.decorView))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
