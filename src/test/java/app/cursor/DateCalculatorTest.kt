/*
 * Pins the date arithmetic behind the career and group month counts and behind applying a server
 * time offset. Every input is built with the same parser, so all expected values share one format.
 */
package app.cursor

import app.model.DateFormatPattern
import com.sysatix.tsubame.common.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DateCalculatorTest {

    /**
     * Every literal in this file fits the pattern, so a null from parse would throw here, at the
     * input, not later in an assertion.
     */
    private fun at(text: String): Date = DateFormatter.parse(text, DateFormatPattern.yyyyMMddHHmmss)!!

    @Test
    fun monthsBetweenCountsOnlyWholeCalendarMonths() {
        // career and group months: a month counts once its day of month is reached
        assertEquals(2, DateCalculator.monthsBetween(at("2024-03-15 10:00:00"), at("2024-01-15 10:00:00")))
        // Counting from the 31st of January, March 15 has not reached day 31, so only February is
        // a whole month: the result is 1, not 2.
        assertEquals(1, DateCalculator.monthsBetween(at("2024-03-15 10:00:00"), at("2024-01-31 10:00:00")))
        assertEquals(0, DateCalculator.monthsBetween(at("2024-01-31 10:00:00"), at("2024-01-01 10:00:00")))
        assertEquals(12, DateCalculator.monthsBetween(at("2025-01-15 10:00:00"), at("2024-01-15 10:00:00")))
        // backwards the count is negative, and again only whole months
        assertEquals(-1, DateCalculator.monthsBetween(at("2024-01-31 10:00:00"), at("2024-03-15 10:00:00")))
    }

    @Test
    fun theServerTimeOffsetAddsItsHoursAndMinutes() {
        val start = at("2024-02-28 23:00:00")
        // 23:00 plus 1 h 30 min crosses midnight into the leap day, February 29. The 45 seconds
        // are not added, so the expected result ends in :00.
        assertEquals("2024-02-29 00:30:00",
            DateFormatter.format(DateCalculator.addTimeOfDay(start, "01:30:45"), DateFormatPattern.yyyyMMddHHmmss))
        // an offset that doesn't parse adds nothing
        assertEquals(start, DateCalculator.addTimeOfDay(start, "not a time"))
        assertEquals(true, DateCalculator.isAfter(at("2024-02-29 00:00:01"), at("2024-02-29 00:00:00")))
        assertEquals(false, DateCalculator.isAfter(start, start))
    }
}
