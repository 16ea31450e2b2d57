/*
 * Checks that tapping a searchable shop row in FriendsProfileShopHolder opens the shop search URL
 * under that shop's country. A one-row shop TSV is parsed and saved through ShopRepository so the
 * shop's country domain can be looked up. The holder is then bound to a Summary naming the same
 * shop id, and its button is clicked. The started activity's data URL is then checked.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import app.model2.Summary
import app.model3.ShopInfo
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.tsubame.common.TsvParser
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.datamanager.ShopRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FriendsProfileShopHolderTest {

    @Test
    fun aSearchableShopRowOpensTheShopSearchUnderTheShopsCountry() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The shared preferences and the request manager are set up from the application context
        // before the repository and the holder use them.
        DLUISharedPreference.setContext(activity.applicationContext)
        DLApiRequestManager(activity.applicationContext)
        // The shop basic data row: id, name, ..., CDMU and the country domain (CDM, the last column).
        val row = listOf("enc1", "Shop one", 1, "", "", 35.6, 139.7, 4, 0, 1, 1, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 1, 0, "", "TW")
            .joinToString("\t")
        // This row is saved under the file name "shops_1.tsv", with an empty completion callback.
        val repository = ShopRepository(activity)
        repository.saveShopBasicData(repository.parseShops(TsvParser.parse(row)), "shops_1.tsv") {}

        val holder = FriendsProfileShopHolder(
            LayoutInflater.from(activity).inflate(R.layout.list_item_profile_shop, null, false), false)
        holder.bindShops(activity, Summary().apply {
            // The lookup goes by id "enc1", which matches the first column of the saved row;
            // shopId 7 is not in that row.
            setLabels(listOf(ShopInfo(shopId = 7L, id = "enc1", name = "Shop one", isSearchable = true)))
        })
        val item = holder.mContainer.getChildAt(0)
        assertEquals("Shop one", item.findViewById<TextView>(R.id.shopName).text.toString())

        // The click starts an activity whose data is the search URL.
        item.findViewById<android.view.View>(R.id.shopButton).performClick()
        val url = shadowOf(activity).nextStartedActivity.data.toString()
        // Traced: the country domain "TW" from the saved row appears lowercased as "/tw/",
        // followed by the shop id "enc1".
        assertEquals(true, url.contains("/tw/shop/enc1?"))
    }
}
