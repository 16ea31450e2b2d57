/*
 * Pins the flight letters for each whole rating and for fractional points, including the -- shown
 * outside the graded range.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Test

class FlightGradeTest {

    @Test
    fun ratingsGradeIntoFlightsAtTheirBoundaries() {
        val grades = listOf(1 to "C", 3 to "C", 4 to "CC", 5 to "CC", 6 to "B", 7 to "B", 8 to "BB", 9 to "BB",
            10 to "A", 12 to "A", 13 to "AA", 15 to "AA", 16 to "SA", 18 to "SA")
        for ((rating, flight) in grades) assertEquals("rating $rating", flight, FlightGrade.flightFromScore(rating))
        // The graded range is 1 to 18. Null, zero, negatives and 19 all give --.
        for (outside in listOf(null, 0, -1, 19)) assertEquals("--", FlightGrade.flightFromScore(outside))
    }

    @Test
    fun fractionalRatingsAreTruncatedBeforeGrading() {
        assertEquals("A", FlightGrade.flightFromPoints(12.99f))
        // 12.99 truncates to 12 and is still A. Exactly 13.0 is the first AA.
        assertEquals("AA", FlightGrade.flightFromPoints(13.0f))
        assertEquals("--", FlightGrade.flightFromPoints(0.5f))
        assertEquals("--", FlightGrade.flightFromPoints(null))
    }
}
