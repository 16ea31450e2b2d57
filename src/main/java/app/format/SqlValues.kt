/*
 * Converts TrophyType values to numbers for SQL: member types become a member count and year types
 * a year count. Each function returns 0 for any type it does not list, so a year type passed to
 * toMemberCount gives 0, and the reverse also holds.
 */
package app.format

import app.sort.TrophyType

fun TrophyType.toMemberCount(): Int {
    return when (this) {
        TrophyType.member3 -> 3
        TrophyType.member5 -> 5
        TrophyType.member10 -> 10
        TrophyType.member20 -> 20
        TrophyType.member30 -> 30
        TrophyType.member40 -> 40
        TrophyType.member50 -> 50
        else -> 0
    }
}

fun TrophyType.toYearCount(): Int {
    return when (this) {
        TrophyType.year1 -> 1
        TrophyType.year2 -> 2
        TrophyType.year3 -> 3
        TrophyType.year4 -> 4
        TrophyType.year5 -> 5
        TrophyType.year6 -> 6
        TrophyType.year7 -> 7
        TrophyType.year8 -> 8
        TrophyType.year9 -> 9
        TrophyType.year10 -> 10
        TrophyType.year11 -> 11
        TrophyType.year12 -> 12
        TrophyType.year13 -> 13
        TrophyType.year14 -> 14
        TrophyType.year15 -> 15
        TrophyType.year16 -> 16
        TrophyType.year17 -> 17
        TrophyType.year18 -> 18
        TrophyType.year19 -> 19
        TrophyType.year20 -> 20
        else -> 0
    }
}

/**
 * Wrappers that let callers write SqlValues.toMemberCount(type) instead of calling the extensions.
 */
object SqlValues {
    fun toMemberCount(type: TrophyType): Int = type.toMemberCount()
    fun toYearCount(type: TrophyType): Int = type.toYearCount()
}
