/*
 * Checks how a slot derives its target from a number and a sub index, and which of its cells
 * (start, middle, end or extra) receives the value.
 */
package app.model2

import app.model.Source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SlotTest {
    @Test
    fun bullCodeScalesWithSubIndexAndValueGoesToItsCell() {
        // 25 with sub index 2 is 50, the double bull, and the value is expected in end only.
        val doubleBull = Slot(25, 1, 2, 7)
        assertEquals(Source.doubleBull, doubleBull.source)
        assertEquals(7, doubleBull.end)
        assertNull(doubleBull.start)

        // With no sub index, the 25 gives the single bull, and row 2 puts the value in middle.
        val singleBull = Slot(25, 2, null, 3)
        assertEquals(Source.singleBull, singleBull.source)
        assertEquals(3, singleBull.middle)

        // 25 with sub index 3 is 75, which no target has.
        val tripleOfBull = Slot(25, 1, 3, 9)
        assertEquals(Source.unknown, tripleOfBull.source)
        assertEquals(9, tripleOfBull.extra)
    }

    @Test
    fun numberGoesToStartOnRowOneAndIsDroppedWithoutRow() {
        val inner = Slot(20, 1, 1, 5)
        assertEquals(Source.twenty, inner.source)
        assertEquals(5, inner.start)
        assertNull(inner.middle)

        val noRow = Slot(null, null, 1, 4)
        assertEquals(Source.unknown, noRow.source)
        assertNull(noRow.start)
        assertNull(noRow.middle)
    }
}
