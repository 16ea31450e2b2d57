/*
 * Checks the rounding in StatsCalculator and FlightMapper's mappings from ratings, level codes and
 * elapsed values to flight labels, game categories and play states.
 */
package com.sysatix.tsubame.common

import app.model.GameCategory
import app.model.PlayState
import org.junit.Assert.assertEquals
import org.junit.Test

class StatsCalculatorTest {

    @Test
    fun percentIsFlooredToTensAndCapped() {
        // 7 of 20 is 35 percent, floored to 30, and 199 of 200 is 99.5, floored to 90. A part
        // above the total is capped at 100, and a zero total gives 0 instead of dividing by zero.
        assertEquals(30, StatsCalculator.calcPercent(7, 20))
        assertEquals(90, StatsCalculator.calcPercent(199, 200))
        assertEquals(100, StatsCalculator.calcPercent(5, 4))
        assertEquals(0, StatsCalculator.calcPercent(3, 0))
    }

    @Test
    fun ratioIsFlooredToTheScale() {
        // 1/3 is 33.333..., floored at two places to 33.33. 2/3 at one place floors 66.66... to
        // 66.6 instead of rounding up to 66.7.
        assertEquals(33.33f, StatsCalculator.scaledRatio(1, 3, 2)!!, 0.0001f)
        assertEquals(66.6f, StatsCalculator.scaledRatio(2, 3, 1)!!, 0.0001f)
    }

    @Test
    fun flightFromRatingAndGameFromLevel() {
        assertEquals("C", FlightMapper.toFlightLabel(3.9f))
        assertEquals("--", FlightMapper.toFlightLabel(null))
        // A rating below the lowest flight gives the same placeholder as a missing rating.
        assertEquals("--", FlightMapper.toFlightLabel(0.5f))
        // Levels 5xxx belong to the same category as 3xxx.
        assertEquals(FlightMapper.toLevel(3120), FlightMapper.toLevel(5120))
        assertEquals(GameCategory.fromValue(2), FlightMapper.toLevel(2999))
        // 3600 is the last value still counted as playing, and 43201 is past the played range.
        assertEquals(PlayState.playing, FlightMapper.toPlayState(3600))
        assertEquals(PlayState.played, FlightMapper.toPlayState(3601))
        assertEquals(PlayState.none, FlightMapper.toPlayState(43201))
    }
}
