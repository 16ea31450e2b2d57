/*
 * Opens the about screen and clicks its licence text. It then checks that the licences fragment
 * takes the screen's content area, loads the bundled licences page into its web view, and shows
 * the License string as its title.
 */
package com.sysatix.dlapp.activities

import android.webkit.WebView
import android.widget.TextView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.CopywriteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun theLicenceLinkOpensTheLicencesPageFromTheAssets() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.aboutCopywriteText).performClick()
        // Fragment transactions commit asynchronously on the main looper; idling 300 ms lets the
        // commit run before the fragment lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val page = activity.supportFragmentManager.findFragmentById(R.id.activity_about) as CopywriteFragment
        assertEquals("file:///android_asset/licenses.html", shadowOf(page.webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.License), page.toolbarTitle.text.toString())
        // The page the app ships lists the libraries it is built with.
        val html = activity.assets.open("licenses.html").bufferedReader().readText()
        // The html text doubles as the failure message, so a failure prints the whole page.
        assertTrue(html, "com.squareup.retrofit2:retrofit" in html)
    }
}
