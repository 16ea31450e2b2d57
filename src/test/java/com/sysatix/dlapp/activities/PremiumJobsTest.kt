package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import app.storage.ActivityNavigator
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/**
 * Buying premium from the account settings, free card 1001 of the stand-in server's example data;
 * the store's products and purchases are what the test sets on the billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {
    @get:Rule val app = StandInApp()

    @After fun unpaid() = BillingStandIn.reset()

    private fun nextStarted(): Intent? = shadowOf(app.context as android.app.Application).nextStartedActivity

    private fun product(id: String, price: String) =
        """{"productId": "$id", "type": "subs", "subscriptionOfferDetails": [{"offerIdToken": "$id-offer",
            "pricingPhases": [{"formattedPrice": "$price", "billingPeriod": "P1M"}]}]}"""

    /** From the start to the account settings (from home's navigator). */
    private fun settings(): ActivityController<AccountSettingActivity> {
        app.store()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        app.runUntil(2) { false }
        ActivityNavigator(home).openAccountSettings()
        val settings = Robolectric.buildActivity(AccountSettingActivity::class.java, nextStarted()).setup()
        app.runUntil(2) { false }
        return settings
    }

    /** The store's two premium plans, then the settings' upgrade: the screen it opens. */
    private fun upgradeWithTheStoresProducts(settings: AccountSettingActivity): Intent? {
        BillingStandIn.addProduct(product("premium_monthly", "$4.99"))
        BillingStandIn.addProduct(product("premium_plus", "$9.99"))
        settings.findViewById<View>(R.id.upgradeText).performClick()
        var register: Intent? = null
        app.runUntil(5) { nextStarted()?.also { register = it } != null }
        return register
    }

    /**
     * From the start to the account settings' upgrade, and there premium bought with the store's
     * purchase of the token given; the settings and the registration that ran it.
     */
    private fun buyPremium(token: String): Pair<ActivityController<AccountSettingActivity>, RegisterPremiumMemberActivity> {
        val settings = settings()
        while (nextStarted() != null) continue // the start's own screens
        assertEquals(View.VISIBLE, settings.get().findViewById<View>(R.id.upgradeText).visibility)

        return settings to purchase(upgradeWithTheStoresProducts(settings.get()), token)
    }

    /** The premium registration opened by the intent given, and there premium bought with the store's purchase of the token given. */
    private fun purchase(intent: Intent?, token: String): RegisterPremiumMemberActivity {
        val register = Robolectric.buildActivity(RegisterPremiumMemberActivity::class.java, intent).setup().get()
        app.runUntil(1) { false }

        val receipt = """{"orderId": "GPA.1", "productId": "premium_plus", "purchaseToken": "$token", "purchaseState": 0}"""
        BillingStandIn.completeNextFlowWith(Purchase(receipt, "signature"))
        register.findViewById<View>(R.id.premiumSubscriptionNormalButton).performClick()
        app.runUntil(30) { register.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true }
        // The receipt went to the server.
        val sent = String(Files.readAllBytes(app.data.resolve("sent/WAPI-0305.json")))
        assertTrue(sent, token in sent)
        return register
    }

    @Test
    fun upgradingOpensThePremiumRegistrationOnlyWithTheStoresProducts() {
        val settings = settings().get()

        // The store has no products: nothing opens and the plan stays free.
        settings.findViewById<View>(R.id.upgradeText).performClick()
        app.runUntil(3) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(message.toString(), message.any { "M5001" in it })
        while (nextStarted() != null) continue // the start's own screens
        ShadowDialog.getLatestDialog()?.dismiss()
        app.runUntil(1) { false }

        val register = upgradeWithTheStoresProducts(settings)
        // With the store's products, the premium registration opens with their prices.
        assertEquals(RegisterPremiumMemberActivity::class.java.name, register?.component?.className)
        assertEquals("$9.99", register?.getStringExtra("EXTRA_PREMIUM_PAID_PRICE"))
    }

    @Test
    fun aReceiptTheServerKnowsMakesThePlanTheOneTheServerGives() {
        Files.write(app.data.resolve("receipts.json"), """{"token-plus-1": 3}""".toByteArray())
        val (settings, register) = buyPremium("token-plus-1")
        assertTrue(register.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)

        // Back on the settings: the plan the server now gives is premium, with nothing to upgrade.
        settings.pause().resume()
        app.runUntil { !DLApiRequestManager.isApiProcessing }
        assertEquals(View.GONE, settings.get().findViewById<View>(R.id.upgradeText).visibility)
    }

    @Test
    fun homeShowsThePlanBoughtFromItsBannerOnReturn() {
        Files.write(app.data.resolve("receipts.json"), """{"token-plus-1": 3}""".toByteArray())
        app.store()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start()).setup().get()
        val upgrade = home.getString(R.string.Upgrade_txt_6)
        fun banner() = app.shownTexts(home.findViewById(R.id.purchaseView))
        assertTrue(app.runUntil { upgrade in banner() })
        BillingStandIn.addProduct(product("premium_monthly", "$4.99"))
        BillingStandIn.addProduct(product("premium_plus", "$9.99"))
        home.findViewById<View>(R.id.registerButton).performClick()
        var open: ShadowActivity.IntentForResult? = null
        app.runUntil { generateSequence { shadowOf(home).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == RegisterPremiumMemberActivity::class.java.name }?.also { open = it } != null }
        val register = purchase(open!!.intent, "token-plus-1")

        // Back on home: the premium plan has no upgrade banner.
        shadowOf(home).receiveResult(open!!.intent, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        app.runUntil { !DLApiRequestManager.isApiProcessing }
        assertFalse(banner().toString(), upgrade in banner())
    }

    @Test
    fun aReceiptTheServerRefusesGrantsNothing() {
        val (settings, register) = buyPremium("token-unknown")
        // The refused receipt's notice (E9036) shows, and closing it closes the registration.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val message = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(message.toString(), message.any { "M5011" in it })
        ShadowDialog.getLatestDialog().dismiss()
        app.runUntil(2) { register.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).resultCode)

        settings.pause().resume()
        app.runUntil { !DLApiRequestManager.isApiProcessing }
        // The plan stays free.
        assertEquals(View.VISIBLE, settings.get().findViewById<View>(R.id.upgradeText).visibility)
    }

    @Test
    fun anUpgradeOverAPurchaseTheServerDoesNotKnowStartsNoPurchase() {
        // The account on the standard plan (the test's copy), its store holding a purchase the server has no record of.
        app.account { it.addProperty("plan", 2) }
        BillingStandIn.own("subs", Purchase("""{"orderId": "GPA.0", "productId": "premium_monthly", "purchaseToken": "token-held", "purchaseState": 0}""", "signature"))
        val settings = settings()
        while (nextStarted() != null) continue // the start's own screens
        val register = Robolectric.buildActivity(RegisterPremiumMemberActivity::class.java,
            upgradeWithTheStoresProducts(settings.get())).setup().get()
        app.runUntil(1) { false }

        register.findViewById<View>(R.id.premiumSubscriptionNormalButton).performClick()
        // The server's check of the held purchase (0308) refuses it: its notice shows, no purchase starts.
        app.runUntil(30) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(message.toString(), message.any { "M5011" in it })
        assertTrue("token-held" in String(Files.readAllBytes(app.data.resolve("sent/WAPI-0308.json"))))
        assertTrue(!Files.exists(app.data.resolve("sent/WAPI-0305.json")))
    }
}
