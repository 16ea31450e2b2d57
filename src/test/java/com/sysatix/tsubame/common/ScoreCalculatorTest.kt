/*
 * Checks ScoreCalculator.resolvePayout, which turns one throw into a pair of points and multiplier
 * under an option string, and classifyBull, which reads a hit name. resolvePayout keeps session
 * state in ScoreCalculator itself: a last session id and two flags. The @Before step clears that
 * state, so each test starts before any opening throw. The options used here are ID, IT and IM for
 * the opening throw, and BS and BN for bull scoring. An empty option string scores both bulls as a
 * double.
 */
package com.sysatix.tsubame.common

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ScoreCalculatorTest {

    @Before
    fun resetSession() {
        // Clearing the session id and both flags makes the next call act as the first of a game.
        // Tests call this again midway to start a second game.
        ScoreCalculator.setLastSessionId(null)
        ScoreCalculator.setCurrentFlag(false)
        ScoreCalculator.setOtherFlag(false)
    }

    @Test
    fun doubleInScoresNothingUntilTheFirstDouble() {
        assertEquals(Pair(0L, 0L), ScoreCalculator.resolvePayout("ID", 20, 1, 7))
        assertEquals(Pair(0L, 0L), ScoreCalculator.resolvePayout("ID", 20, 3, 7))
        // The first double opens the game and is itself scored, as 20 with multiplier 2.
        assertEquals(Pair(20L, 2L), ScoreCalculator.resolvePayout("ID", 20, 2, 7))
        // Once in, single throws count.
        assertEquals(Pair(20L, 1L), ScoreCalculator.resolvePayout("ID", 20, 1, 7))
    }

    @Test
    fun tripleAndMasterIn() {
        assertEquals(Pair(0L, 0L), ScoreCalculator.resolvePayout("IT", 19, 2, 1))
        // IT needs a triple, so the double before it scores nothing; under IM the single is
        // refused and the double opens.
        assertEquals(Pair(19L, 3L), ScoreCalculator.resolvePayout("IT", 19, 3, 1))
        resetSession()
        assertEquals(Pair(0L, 0L), ScoreCalculator.resolvePayout("IM", 5, 1, 1))
        assertEquals(Pair(5L, 2L), ScoreCalculator.resolvePayout("IM", 5, 2, 1))
    }

    @Test
    fun singleBullOpensDoubleInOnlyWithFatBull() {
        // By default a single bull counts as a double and so opens a double-in game; with BS it
        // stays a single and does not open.
        assertEquals(Pair(25L, 2L), ScoreCalculator.resolvePayout("ID", 25, 1, 3))
        resetSession()
        assertEquals(Pair(0L, 0L), ScoreCalculator.resolvePayout("ID,BS", 25, 1, 3))
    }

    @Test
    fun bullScoringFollowsTheBullOption() {
        // Fat bull: both bulls score as a double bull.
        assertEquals(Pair(25L, 2L), ScoreCalculator.resolvePayout("", 25, 1, 1))
        assertEquals(Pair(25L, 2L), ScoreCalculator.resolvePayout("", 25, 2, 1))
        assertEquals(Pair(25L, 1L), ScoreCalculator.resolvePayout("BS", 25, 1, 1))
        assertEquals(Pair(25L, 2L), ScoreCalculator.resolvePayout("BS", 25, 2, 1))
        // BN scores no bull at all, not even the double, while other segments score normally.
        assertEquals(Pair(0L, 0L), ScoreCalculator.resolvePayout("BN", 25, 2, 1))
        assertEquals(Pair(18L, 3L), ScoreCalculator.resolvePayout("BN", 18, 3, 1))
    }

    @Test
    fun hitNamesAreClassifiedByTheirPrefix() {
        val dBull = ScoreCalculator.classifyBull("D-BULL")
        assertEquals(listOf(true, true, false), listOf(dBull.isBull(), dBull.isDouble(), dBull.isTriple()))
        val sBull = ScoreCalculator.classifyBull("S-BULL")
        assertEquals(listOf(true, false, false), listOf(sBull.isBull(), sBull.isDouble(), sBull.isTriple()))
        val t20 = ScoreCalculator.classifyBull("T20")
        assertEquals(listOf(false, false, true), listOf(t20.isBull(), t20.isDouble(), t20.isTriple()))
        // A null hit name is classified as none of bull, double or triple.
        val miss = ScoreCalculator.classifyBull(null)
        assertEquals(listOf(false, false, false), listOf(miss.isBull(), miss.isDouble(), miss.isTriple()))
    }
}
