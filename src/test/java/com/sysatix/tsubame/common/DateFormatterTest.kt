/*
 * Checks DateFormatter's helpers against fixed strings in the server's date-time layout. It covers
 * parsing into a date, formatting back with a named pattern or a raw pattern string, calendar
 * arithmetic, comparison and differences of strings, and elapsed checks against the current clock.
 * Each test parses first and then formats, so every format assertion also depends on a successful
 * parse. The !! turns a failed parse into a test error rather than a failed assertion.
 */
package com.sysatix.tsubame.common

import app.model.DateFormatPattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {

    private val pattern = DateFormatPattern.yyyyMMddHHmmss

    @Test
    fun formatsAndParsesTheServersDateTimes() {
        val date = DateFormatter.parse("2024-02-28 23:30:05", pattern)!!
        assertEquals("2024-02-28 23:30:05", DateFormatter.format(date, pattern))
        assertEquals("2024/02/28", DateFormatter.format(date, DateFormatPattern.yyyyMMddOfSlash))
        assertEquals("2024-02", DateFormatter.format(date, "yyyy-MM"))
        // A string in another layout gives null rather than an exception.
        assertNull(DateFormatter.parse("28/02/2024", pattern))
    }

    @Test
    fun daysAndMonthsAreAddedOnTheCalendar() {
        val leapDay = DateFormatter.parse("2024-02-28 12:00:00", pattern)!!
        assertEquals("2024-02-29", DateFormatter.format(DateFormatter.addDays(leapDay, 1), DateFormatPattern.yyyyMMdd))
        assertEquals("2024-03-01", DateFormatter.format(DateFormatter.addDays(leapDay, 2), DateFormatPattern.yyyyMMdd))
        val endOfJanuary = DateFormatter.parse("2024-01-31 00:00:00", pattern)!!
        // Adding a month to the 31st lands on the last day of the shorter month, 29 in a leap
        // February, rather than rolling over into March.
        assertEquals("2024-02-29", DateFormatter.format(DateFormatter.addMonths(endOfJanuary, 1), DateFormatPattern.yyyyMMdd))
        assertEquals("2024-03-05", DateFormatter.format(DateFormatter.toDate(LocalDate.of(2024, 3, 5)), DateFormatPattern.yyyyMMdd))
    }

    @Test
    fun comparisonsAndDifferences() {
        assertEquals(-1, DateFormatter.compare("2024-01-01 00:00:00", "2024-01-01 00:00:01", pattern))
        assertEquals(0, DateFormatter.compare("2024-01-01 00:00:00", "2024-01-01 00:00:00", pattern))
        // compare gives null when either side is null or does not parse in the pattern, here a
        // date-only string.
        assertNull(DateFormatter.compare("2024-01-01", "2024-01-01 00:00:00", pattern))
        assertNull(DateFormatter.compare(null, "2024-01-01 00:00:00", pattern))
        // Differences are truncated toward zero.
        assertEquals(1L, DateFormatter.between("2024-01-01 10:00:00", "2024-01-01 11:30:00", ChronoUnit.HOURS))
        // Swapping the bounds flips the sign: 90 minutes backwards truncates to -1 hour, not -2.
        assertEquals(-1L, DateFormatter.between("2024-01-01 11:30:00", "2024-01-01 10:00:00", ChronoUnit.HOURS))
    }

    @Test
    fun elapsedIncludesTheBoundary() {
        val now = System.currentTimeMillis()
        assertEquals(7_200_000L, DateFormatter.hoursToMillis(2))
        // now is read before the call, so the measured gap is at least 1000 ms; a gap equal to the
        // limit already counts as elapsed.
        assertEquals(true, DateFormatter.isElapsed(1000L, now - 1000L))
        // A start of now with a one-minute limit is not yet elapsed.
        assertEquals(false, DateFormatter.isElapsed(60_000L, now))
    }
}
