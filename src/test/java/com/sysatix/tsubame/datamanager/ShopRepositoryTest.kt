/*
 * Drives ShopRepository from a TSV shop file through storage to the map queries. Rows are built as
 * tab-joined fields, parsed by TsvParser and converted by parseShops. saveShopBasicData stores
 * them, reports success through a callback and records the file name in DLSharedPreference.
 * findNearbyShops then filters by the rectangle, machine count, genre and DL3 flag set in
 * AppPreferences, and findShopInfo looks up one shop by its id.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.model.UnitLimit
import app.model.VenueType
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.TsvParser
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShopRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    // The shop basic data file: id, name, category, address, phone, latitude, longitude, the
    // three machine counts, genre, ... DID (column 17), ..., ESS (column 21: shown on the map).
    private fun row(id: String, category: Int, lat: Double, dl1: Int, dl3: Int, genre: Int, ess: Int) =
        listOf(id, "Shop $id", category, "", "", lat, 139.7, dl1, 0, dl3, genre, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, ess, 0, "", "")
            .joinToString("\t")

    /**
     * Every area spans latitude 35 to 36 and longitude 139 to 140, so shop d at 37.5 falls outside
     * while the fixed longitude 139.7 is always inside.
     */
    private fun area(machine: UnitLimit, genre: VenueType, dl3: Boolean) = AppPreferences().apply {
        northeastLatitude = 36.0; northeastLongitude = 140.0
        southwestLatitude = 35.0; southwestLongitude = 139.0
        this.machine = machine; shopGenre = genre; isDL3 = dl3
    }

    @Test
    fun theDownloadedShopFileIsStoredAndTheMapFindsItsShops() {
        DLApiRequestManager(context)
        val repository = ShopRepository(context)
        val tsv = listOf(
            row("a", 1, 35.6, 4, 1, 1, 1),
            row("b", 2, 35.7, 6, 0, 2, 1),
            row("c", 800, 35.6, 9, 9, 1, 1),   // category 800 is never stored
            row("d", 3, 37.5, 9, 9, 1, 1),     // outside the area
            row("e", 4, 35.6, 9, 9, 1, 0)      // not shown on the map
        ).joinToString("\n")
        var saved: Boolean? = null
        // saved is asserted straight after this call, so here the callback has to run before
        // saveShopBasicData returns.
        repository.saveShopBasicData(repository.parseShops(TsvParser.parse(tsv)), "shops_2.tsv") { saved = it }
        assertEquals(true, saved)
        assertEquals("shops_2.tsv", DLSharedPreference.downloadedShopBasicDataFileName.get())

        fun ids(p: AppPreferences) = repository.findNearbyShops(p).mapNotNull { it.getCountryCode() }.sorted()
        // Of the five rows, only a and b are in the area, stored and shown on the map.
        assertEquals(listOf("a", "b"), ids(area(UnitLimit.all, VenueType.all, false)))
        // dojo keeps b, whose genre column is 2, and drops a, whose genre is 1.
        assertEquals(listOf("b"), ids(area(UnitLimit.all, VenueType.dojo, false)))
        // Five or more machines: all kinds count, or only the DL3 ones in a DL3 area.
        assertEquals(listOf("a", "b"), ids(area(UnitLimit.five_more_units, VenueType.all, false)))
        // In a DL3 area only the DL3 column counts: a has 1 and b has 0, both under five.
        assertEquals(emptyList<String>(), ids(area(UnitLimit.five_more_units, VenueType.all, true)))

        // The lookup by id ignores the map flag, so e is found although it is not shown on the
        // map.
        assertEquals("Shop e", repository.findShopInfo(AppPreferences().apply { encryptShopId = "e" })?.getNickname())
        // c was never stored, so even a direct lookup finds nothing.
        assertEquals(null, repository.findShopInfo(AppPreferences().apply { encryptShopId = "c" }))
    }
}
