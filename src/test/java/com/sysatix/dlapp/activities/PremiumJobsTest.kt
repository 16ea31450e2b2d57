package com.sysatix.dlapp.activities

import android.content.Intent
import android.view.View
import app.storage.ActivityNavigator
import com.android.billingclient.api.BillingStandIn
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Buying premium from the account settings, free card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {
    @get:Rule val app = StandInApp()

    @After fun unpaid() = BillingStandIn.reset()

    private fun nextStarted(): Intent? = shadowOf(app.context as android.app.Application).nextStartedActivity

    private fun product(id: String, price: String) =
        """{"productId": "$id", "type": "subs", "subscriptionOfferDetails": [{"offerIdToken": "$id-offer",
            "pricingPhases": [{"formattedPrice": "$price", "billingPeriod": "P1M"}]}]}"""

    @Test
    fun upgradingOpensThePremiumRegistrationOnlyWithTheStoresProducts() {
        app.store()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        app.runUntil(2) { false }
        ActivityNavigator(home).openAccountSettings()
        val settings = Robolectric.buildActivity(AccountSettingActivity::class.java, nextStarted()).setup().get()
        app.runUntil(2) { false }

        // The store has no products: nothing opens and the plan stays free.
        settings.findViewById<View>(R.id.upgradeText).performClick()
        app.runUntil(3) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(message.toString(), message.any { "M5001" in it })
        while (nextStarted() != null) continue // the start's own screens
        ShadowDialog.getLatestDialog()?.dismiss()
        app.runUntil(1) { false }

        BillingStandIn.addProduct(product("premium_monthly", "$4.99"))
        BillingStandIn.addProduct(product("premium_plus", "$9.99"))
        settings.findViewById<View>(R.id.upgradeText).performClick()
        var register: Intent? = null
        app.runUntil(5) { nextStarted()?.also { register = it } != null }
        // With the store's products, the premium registration opens with their prices.
        assertEquals(RegisterPremiumMemberActivity::class.java.name, register?.component?.className)
        assertEquals("$9.99", register?.getStringExtra("EXTRA_PREMIUM_PAID_PRICE"))
    }
}
