package com.sysatix.tsubame.common

import app.model.GameCategory
import app.model.PlayState
import org.junit.Assert.assertEquals
import org.junit.Test

class StatsCalculatorTest {

    @Test
    fun percentIsFlooredToTensAndCapped() {
        assertEquals(30, StatsCalculator.INSTANCE.calcPercent(7, 20))
        assertEquals(90, StatsCalculator.INSTANCE.calcPercent(199, 200))
        assertEquals(100, StatsCalculator.INSTANCE.calcPercent(5, 4))
        assertEquals(0, StatsCalculator.INSTANCE.calcPercent(3, 0))
    }

    @Test
    fun ratioIsFlooredToTheScale() {
        assertEquals(33.33f, StatsCalculator.INSTANCE.scaledRatio(1, 3, 2)!!, 0.0001f)
        assertEquals(66.6f, StatsCalculator.INSTANCE.scaledRatio(2, 3, 1)!!, 0.0001f)
    }

    @Test
    fun flightFromRatingAndGameFromLevel() {
        assertEquals("C", FlightMapper.INSTANCE.toFlightLabel(3.9f))
        assertEquals("--", FlightMapper.INSTANCE.toFlightLabel(null))
        assertEquals("--", FlightMapper.INSTANCE.toFlightLabel(0.5f))
        // Levels 5xxx belong to the same category as 3xxx.
        assertEquals(FlightMapper.INSTANCE.toLevel(3120), FlightMapper.INSTANCE.toLevel(5120))
        assertEquals(GameCategory.fromValue(2), FlightMapper.INSTANCE.toLevel(2999))
        assertEquals(PlayState.playing, FlightMapper.INSTANCE.toPlayState(3600))
        assertEquals(PlayState.played, FlightMapper.INSTANCE.toPlayState(3601))
        assertEquals(PlayState.none, FlightMapper.INSTANCE.toPlayState(43201))
    }
}
