/*
 * Drives a premium account from home through the account settings to its plan page and then to the
 * plan's reset page, checking what each screen shows. The rule app sets the account's plan, stores
 * it and starts home. Each click that starts an activity is read back from the application's
 * started-activity queue by nextStarted and built by hand with Robolectric. Each fragment step
 * waits with runUntil until the new fragment is resumed before its view is read.
 */
package com.sysatix.dlapp.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.fragments.PaidMemberPlanFragment
import com.sysatix.dlapp.fragments.PaidMemberResetFragment
import com.sysatix.dlapp.views.adapters.AccountListAdapter
import com.sysatix.dlapp.views.adapters.OtherViewViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account's plan pages from the drawer, card 1001 of the stand-in server's example data, its account premium. */
@RunWith(RobolectricTestRunner::class)
class PlanJobsTest {
    @get:Rule val app = StandInApp()

    /**
     * Robolectric records activities started from the application instead of launching them; each
     * call takes the oldest recorded one, or null when none is left.
     */
    private fun nextStarted(): Intent? = shadowOf(app.context as android.app.Application).nextStartedActivity

    @Test
    fun theAccountSettingsShowThePlanAndItsResetPage() {
        // The premium card logs in from the start, which stores its plan.
        app.account { it.addProperty("plan", 3) }
        app.store()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        // With a condition that never holds, runUntil spends its whole bound of 2, letting home's
        // start-up work run before the list is read.
        app.runUntil(2) { false }
        val list = home.findViewById<RecyclerView>(R.id.account_layout)
        // The label is resolved through getTypeName for the AccountSetting value, so the match
        // follows the resource rather than a literal string.
        val name = home.getString(AccountListAdapter.AccountOtherType.getTypeName(AccountListAdapter.AccountOtherType.AccountSetting.value))
        val rows = app.holders(list)
        // first throws when no row matches, which fails the test if the settings row is missing.
        val row = rows.first { it is OtherViewViewHolder && it.otherNameView.text == name }
        row.itemView.findViewById<View>(R.id.other_container).performClick()
        val settingsIntent = nextStarted()
        // If nothing was started, the safe calls give null and the assertion fails.
        assertEquals(AccountSettingActivity::class.java.name, settingsIntent?.component?.className)
        val settings = Robolectric.buildActivity(AccountSettingActivity::class.java, settingsIntent).setup().get()
        app.runUntil(2) { false }
        // No update runs: the "Please wait" block is not over the settings.
        assertFalse(settings.findViewById<View>(R.id.block_layout).isShown)

        settings.findViewById<View>(R.id.now_plan_view).performClick()
        app.runUntil { settings.supportFragmentManager.fragments.any { it is PaidMemberPlanFragment && it.isResumed } }
        // requireView throws if the fragment has no view, so this comes only after the resumed
        // fragment was found above.
        val plan = settings.supportFragmentManager.fragments.first { it is PaidMemberPlanFragment }.requireView()
        // The plan the server gave the account at login.
        assertTrue(app.texts(plan).toString(), settings.getString(R.string.Premium) in app.texts(plan))
        // Lets the plan fragment's own work run before its reset row is clicked.
        app.runUntil(1) { false }

        plan.findViewById<View>(R.id.pay_member_reset_view).performClick()
        app.runUntil { settings.supportFragmentManager.fragments.any { it is PaidMemberResetFragment && it.isResumed } }
        val reset = settings.supportFragmentManager.fragments.first { it is PaidMemberResetFragment }.requireView()
        // The page's texts are the failure message, so a failure shows what the reset page held.
        assertTrue(app.texts(reset).toString(), settings.getString(R.string.Subscribe_stop_Android) in app.texts(reset))
    }
}
