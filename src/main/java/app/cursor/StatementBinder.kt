/*
 * Sets matched to whether recordId equals expected; null matches only null.
 */
package app.cursor

import app.model2.GameRecord2

fun GameRecord2.bindIfEqual(expected: Long?) {
    this.matched = this.recordId == expected
}

object StatementBinder {
    fun bindIfEqual(record: GameRecord2, expected: Long?) = record.bindIfEqual(expected)
}
