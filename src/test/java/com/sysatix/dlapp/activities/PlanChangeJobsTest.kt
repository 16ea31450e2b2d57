/*
 * Tests plan-related screens on a logged-in account. started() drains the application's queue of
 * started activities until an intent of the wanted class turns up; the test then builds that
 * activity from the intent and, where a result is needed, passes it back to home by hand. The
 * first test makes a refresh report a changed plan, the second cancels a purchase started from the
 * debug page, and the third checks that the kakin check hands off to home with the purchase flag
 * set. Tests end by waiting until no API request is still being processed.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.android.billingclient.api.BillingStandIn
import app.model.CardSelectMode
import app.model.PlanType
import app.storage.AppPrefs
import app.model.NotifyStatus
import app.model2.Record
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.fragments.DashboardFragment
import com.sysatix.dlapp.fragments.DebugFragment
import com.sysatix.dlapp.fragments.OthersFragment
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** The plan-changed notice and the paid registration, free card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class PlanChangeJobsTest {
    @get:Rule val app = StandInApp()

    /**
     * Reset after each test, since one test adds a product to the billing class.
     */
    @After fun unpaid() = BillingStandIn.reset()

    private fun nextStarted(): Intent? = shadowOf(app.context as android.app.Application).nextStartedActivity

    /** The first screen started from now on of the class given (others, e.g. the start's, are skipped). */
    private fun started(type: Class<*>): Intent? {
        var found: Intent? = null
        // generateSequence stops at the first null, so each round drains every queued intent;
        // non-matching intents are consumed and lost. On a timeout found stays null.
        app.runUntil { generateSequence { nextStarted() }.firstOrNull { it.component?.className == type.name }?.also { found = it } != null }
        return found
    }

    @Test
    fun aPlanThatEndedShowsTheNoticeAndFreeUseReturnsToTheDashboard() {
        // The plan is set before the home screen logs in, while planChange is added only
        // afterwards, so just the refresh's login returns it.
        app.account { it.addProperty("plan", 3) }
        val home = app.home()
        app.account { it.addProperty("planChange", 3001) }
        // The dashboard's refresh logs in again, and the server tells of the premium plan's end.
        val dashboard = home.supportFragmentManager.fragments.first { it is DashboardFragment }.requireView()
        dashboard.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuRefresh, 0)
        val noticeIntent = started(ChangedPlanStatusActivity::class.java)
        val notice = Robolectric.buildActivity(ChangedPlanStatusActivity::class.java, noticeIntent).setup().get()
        // The plan is stored free: the notice stays.
        assertEquals(PlanType.free, AppPrefs.getInstance(app.context).memberStatus)
        assertFalse(notice.isFinishing)
        // A card of its own: it may go on free.
        assertEquals(View.VISIBLE, notice.findViewById<View>(R.id.freeUseCard).visibility)
        assertEquals(View.GONE, notice.findViewById<View>(R.id.logoutCard).visibility)
        assertFalse(notice.findViewById<View>(R.id.logoutButton).isShown)
        notice.findViewById<View>(R.id.freeUseButton).performClick() // the button the binding joins
        assertTrue(notice.isFinishing)
        // The finished notice's result is not delivered to home on its own, so its result code and
        // intent are handed over here.
        shadowOf(home).receiveResult(noticeIntent, shadowOf(notice).resultCode, shadowOf(notice).resultIntent)
        // Waits for the request started by that result before checking the dashboard.
        app.runUntil { !DLApiRequestManager.isApiProcessing }
        assertTrue(home.isDashboardShown())
        // The dashboard offers the upgrade again.
        assertTrue(app.shownTexts(home.findViewById(R.id.purchaseView)).contains(home.getString(R.string.Upgrade_txt_6)))
    }

    @Test
    fun theDebugPagesPaidRegistrationGrantsNothingWithoutAPurchase() {
        val home = app.home()
        home.findViewById<View>(R.id.buttonBottomOthers).performClick()
        app.runUntil(2) { false }
        (home.supportFragmentManager.fragments.first { it is OthersFragment } as OthersFragment).onDebugMode()
        // Returns early as soon as a visible DebugFragment is found, otherwise after two rounds.
        app.runUntil(2) { home.supportFragmentManager.fragments.any { it is DebugFragment && it.isVisible } }
        val debug = home.supportFragmentManager.fragments.first { it is DebugFragment }.requireView()
        debug.findViewById<View>(R.id.registPaidButton).performClick()
        val registerIntent = started(RegisterPaidMemberActivity::class.java)
        val register = Robolectric.buildActivity(RegisterPaidMemberActivity::class.java, registerIntent).setup().get()
        app.runUntil(1) { false }
        // The screen's texts serve as the failure message, and at least one of them must contain
        // 150.
        assertTrue(app.texts(register.window.decorView).toString(), app.texts(register.window.decorView).any { "150" in it })

        // The store sells the plan, but no purchase is set: the store's flow ends cancelled.
        BillingStandIn.addProduct("""{"productId": "premium_monthly", "type": "subs",
            "subscriptionOfferDetails": [{"offerIdToken": "monthly-offer", "pricingPhases": [{"formattedPrice": "$4.99", "billingPeriod": "P1M"}]}]}""")
        register.findViewById<View>(R.id.subscriptionButton).performClick()
        assertTrue(app.runUntil(30) { register.isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).resultCode)
        // No file for WAPI-0302 may have been written under sent, because the purchase never
        // completed.
        assertTrue(!Files.exists(app.data.resolve("sent/WAPI-0302.json")))
        app.runUntil { !DLApiRequestManager.isApiProcessing }
    }

    @Test
    fun theKakinCheckOfTheLoggedInMailOpensHomeToPurchase() {
        val home = app.home()
        // The mail login, as the login screen's, keeps the account's sealed mail address.
        var login: Record? = null
        RequestManager.getInstance(home).startDlAccountLogin("player@example.com", "darts123", CardSelectMode.nothing,
            object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    (data as Record).takeIf { it.style == NotifyStatus.successed || it.style == NotifyStatus.failed }?.let { login = it }
                }
            })
        app.runUntil { login != null }
        assertEquals(NotifyStatus.successed, login?.style)

        // The encm extra is read from the preference the finished login filled, so the login must
        // complete before this intent is built.
        val check = Intent(app.context, KakinCheckActivity::class.java).putExtra("encm", DLUISharedPreference.encryptMailAddress.get())
        val kakin = Robolectric.buildActivity(KakinCheckActivity::class.java, check).setup().get()
        val next = started(BottomNavigationActivity::class.java)
        // next!! throws if no home screen was started within the wait.
        assertTrue(next!!.getBooleanExtra("EXTRA_OPEN_PURCHASE_AFTER_NAV", false))
        assertTrue(kakin.isFinishing)
        app.runUntil { !DLApiRequestManager.isApiProcessing }
    }
}
