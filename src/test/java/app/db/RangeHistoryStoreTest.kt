/*
 * Follows one card's daily range history through several syncs. Each page is written over the
 * stored days from its first day on, and the last stored day becomes the sync time. A recovery
 * time earlier than the sync time deletes the later days and moves the sync time back to it.
 */
package app.db

import android.content.Context
import app.database.FreshDatabases
import app.database.UminekoDatabase
import app.model.ApiRequest
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.apiresponse.RangeHistoryResponse
import com.sysatix.tsubame.connection.apiresponse.RangeResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RangeHistoryStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val action = ApiRequest.requestRangeDailyHistory
    private val cardId = 7L

    @Before
    fun setUp() {
        DLSharedPreference.setContext(context)
        FreshDatabases.reset()
    }

    /**
     * Builds one response page. Each day pairs a date with its average as text, and every page
     * carries the same server time.
     */
    private fun page(recovery: String?, vararg days: Pair<String, String>) = RangeHistoryResponse().apply {
        RANGE_LIST = days.map { (day, avg) -> RangeResponse().apply { DATE = day; RANGE_AVG = avg } }
        RECOVERY_TIME = recovery
        SERVER_TIME = "2024-05-04 12:00:00"
    }

    /**
     * Maps each stored day of this card to its range value, parsed from the text average, for
     * example "30.5" to 30.5.
     */
    private fun storedDays(): Map<String, Double> {
        val rows = mutableMapOf<String, Double>()
        UminekoDatabase.getInstance(context).readableDatabase.rawQuery("select DA, RG from i_c_rg_his where CID = ?", arrayOf(cardId.toString())).use {
            while (it.moveToNext()) rows[it.getString(0)] = it.getDouble(1)
        }
        return rows
    }

    @Test
    fun pagesReplaceFromTheirFirstDayAndARecoveryTimeRollsTheSyncBack() {
        val store = RangeHistoryStore(context)
        val sync = RangeSyncHelper(context)

        store.syncRangeHistory(cardId, action, "", page(null, "2024-05-01 00:00:00" to "30.5", "2024-05-02 00:00:00" to "28.0"))
        // The sync time is the last day of the page, not the server time.
        assertEquals("2024-05-02 00:00:00", sync.getLastDataTime(cardId, action))

        // The next page starts on a stored day: that day is replaced, the count check holds.
        store.syncRangeHistory(cardId, action, "2024-05-02 00:00:00",
            page(null, "2024-05-02 00:00:00" to "27.0", "2024-05-03 00:00:00" to "26.5"))
        // The 2nd now holds 27.0 instead of 28.0. The 1st falls before this page and keeps its
        // value.
        assertEquals(mapOf("2024-05-01 00:00:00" to 30.5, "2024-05-02 00:00:00" to 27.0, "2024-05-03 00:00:00" to 26.5), storedDays())
        assertEquals("2024-05-03 00:00:00", sync.getLastDataTime(cardId, action))

        // An empty page whose recovery time is earlier drops the later days and moves the sync
        // time back to it; a later recovery time changes nothing.
        store.syncRangeHistory(cardId, action, "2024-05-03 00:00:00", page("2024-05-04 00:00:00"))
        assertEquals("2024-05-03 00:00:00", sync.getLastDataTime(cardId, action))
        // The recovery time falls before the stored 2nd and 3rd, so both are removed and only the
        // 1st is left.
        store.syncRangeHistory(cardId, action, "2024-05-03 00:00:00", page("2024-05-01 00:00:00"))
        assertEquals(setOf("2024-05-01 00:00:00"), storedDays().keys)
        assertEquals("2024-05-01 00:00:00", sync.getLastDataTime(cardId, action))
    }
}
