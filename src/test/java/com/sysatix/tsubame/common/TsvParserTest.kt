/*
 * Checks that TsvParser skips blank lines and takes its column count from the first non-blank row.
 * Shorter rows are padded with empty strings and longer rows lose their extra columns.
 */
package com.sysatix.tsubame.common

import org.junit.Assert.assertEquals
import org.junit.Test

class TsvParserTest {

    @Test
    fun rowsTakeTheWidthOfTheFirstRow() {
        val rows = TsvParser.parse("\na\tb\tc\n\nd\ne\tf\tg\th\n")
        assertEquals(
            listOf(listOf("a", "b", "c"), listOf("d", "", ""), listOf("e", "f", "g")),
            rows
        )
    }

    @Test
    fun emptyInputGivesNoRows() {
        assertEquals(emptyList<List<String>>(), TsvParser.parse(""))
        // Lines holding only whitespace count as blank too.
        assertEquals(emptyList<List<String>>(), TsvParser.parse("\n \n"))
    }
}
