/*
 * Opens the utility screen from the drawer's utility row, then follows its help, feedback and
 * about entries in turn. Each tap's started intent is taken from the shadow application with
 * nextStarted. Intents for the app's own screens are built into activities with Robolectric, while
 * the web pages are only checked by their URLs. Feedback typed on OrderActivity must show up in
 * the AnalyticsHost log, together with "upload", and a thank-you dialog must follow. The
 * runUntil(1) calls between taps give queued work a turn before the next tap.
 */
package com.sysatix.dlapp.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.views.adapters.AccountListAdapter
import com.sysatix.dlapp.views.adapters.OtherViewViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Help, contact, feedback and about from the drawer, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class UtilityJobsTest {
    @get:Rule val app = StandInApp()

    /**
     * nextStartedActivity takes the intent off the shadow queue, so each call returns the next
     * start, or null when there is none.
     */
    private fun nextStarted(): Intent? = shadowOf(app.context as android.app.Application).nextStartedActivity

    @Test
    fun theUtilityPageSendsFeedbackAndOpensHelpAndAbout() {
        val home = app.home()
        // The drawer's utility row, bound by the drawer list's own adapter.
        val list = home.findViewById<RecyclerView>(R.id.account_layout)
        // The label is the string resource for the Utility type's name, so the row is matched by
        // the adapter's own naming.
        val utilityName = home.getString(AccountListAdapter.AccountOtherType.getTypeName(AccountListAdapter.AccountOtherType.Utility.value))
        // first() fails the test if no bound holder is an OtherViewViewHolder with that label.
        val row = app.holders(list).first { it is OtherViewViewHolder && it.otherNameView.text == utilityName }
        row.itemView.findViewById<View>(R.id.other_container).performClick()
        val utilityIntent = nextStarted()
        assertEquals(UtilityActivity::class.java.name, utilityIntent?.component?.className)
        val utility = Robolectric.buildActivity(UtilityActivity::class.java, utilityIntent).setup().get()
        app.runUntil(1) { false }

        // Help opens the help page of the card's country.
        utility.findViewById<View>(R.id.helpLawsPage).performClick()
        val help = nextStarted()
        assertEquals(Intent.ACTION_VIEW, help?.action)
        // Only the http scheme is checked; the country's host and path are not asserted.
        assertTrue(help?.dataString, help?.dataString?.startsWith("http") == true)
        app.runUntil(1) { false }

        // Feedback is sent through the event log and thanked for.
        utility.findViewById<View>(R.id.feedbackLawsPage).performClick()
        val orderIntent = nextStarted()
        assertEquals(OrderActivity::class.java.name, orderIntent?.component?.className)
        val order = Robolectric.buildActivity(OrderActivity::class.java, orderIntent).setup().get()
        order.findViewById<EditText>(R.id.orderFormEdit).setText("More shops in the north please")
        // Runs the send menu item as if the user had chosen it from the toolbar.
        order.toolbar.menu.performIdentifierAction(R.id.menuOrderSend, 0)
        // Waits until the latest dialog is showing; the log and the dialog's text are read only
        // after that.
        app.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sent = ShadowLog.getLogsForTag("AnalyticsHost").map { it.msg }
        // The typed text and "upload" must appear in the same log message.
        assertTrue(sent.toString(), sent.any { "More shops in the north please" in it && "upload" in it })
        val dialog = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.toString(), order.getString(R.string.Feedback_thank_you_title) in dialog)
        app.runUntil(1) { false }

        // About opens the terms and the privacy page.
        utility.findViewById<View>(R.id.listLawsPage).performClick()
        val aboutIntent = nextStarted()
        assertEquals(AboutActivity::class.java.name, aboutIntent?.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, aboutIntent).setup().get()
        app.runUntil(1) { false }
        about.findViewById<View>(R.id.aboutServiceRuleText).performClick()
        val terms = nextStarted()
        app.runUntil(1) { false }
        about.findViewById<View>(R.id.aboutPrivacyText).performClick()
        // Both URLs are taken before the asserts, one nextStarted call per tap, so each intent
        // belongs to its own tap.
        val privacy = nextStarted()
        assertTrue(terms?.dataString, terms?.dataString?.endsWith("/terms/") == true)
        assertTrue(privacy?.dataString, privacy?.dataString?.endsWith("/privacy/") == true)
    }
}
