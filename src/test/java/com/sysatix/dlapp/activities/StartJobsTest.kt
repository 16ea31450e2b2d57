package com.sysatix.dlapp.activities

import android.app.Activity
import com.google.gson.JsonParser
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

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

    @Test
    fun aCardOfATwoCardAccountLogsInWithItsFullBundle() {
        // Card 1002's bundle with its whole card row (home shop, dart-outs), answered at the second
        // of the login, which lists both cards of account 502.
        for (file in listOf("answers/WAPI-0001.json", "cards/1002/WAPI-0003.json")) {
            val answer = JsonParser.parseString(Files.readString(app.data.resolve(file))).asJsonObject
            answer.addProperty("SERVER_TIME", 20240606120000)
            answer.getAsJsonObject("DATA_BUNDLE")?.run {
                getAsJsonObject("USER_DATA").addProperty("HOME_SHOP_ID", 3001)
                add("DART_OUT_LIST", JsonParser.parseString("""[{"GAME_ID": 1002, "AVERAGE": 70.1, "BEST": 90}]"""))
            }
            Files.writeString(app.data.resolve(file), answer.toString())
        }
        // A free account keeps to one card: account 502 is premium here.
        app.account(502) { it.addProperty("plan", 3) }
        app.store(1002L, "rival456")
        assertEquals(BottomNavigationActivity::class.java.name, app.start()?.component?.className)
    }
}
