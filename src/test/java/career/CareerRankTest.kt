/*
 * Checks that CareerRank, built from a month count, splits into whole years and leftover months,
 * formats through the app's string resources, and compares and orders by months.
 */
package career

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CareerRankTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun monthsSplitIntoYearsAndMonthsAndRanksCompareByMonths() {
        // 27 months gives 2 years (24 months) with 3 months left over.
        val rank = CareerRank(27)
        assertEquals(2, rank.years)
        assertEquals(3, rank.months)
        // The expected text is the years string followed directly by the months string, with
        // nothing between them.
        assertEquals(context.getString(com.sysatix.dlapp.R.string.Years_Android, "2") +
                context.getString(com.sysatix.dlapp.R.string.Months, "3"), rank.format(context))
        // Under a year only the months are shown.
        assertEquals(context.getString(com.sysatix.dlapp.R.string.Months, "11"), CareerRank(11).format(context))
        assertTrue(CareerRank(12) > CareerRank(11))
        assertEquals(CareerRank(5), CareerRank(5))
    }
}
