/*
 * Orders string pairs by their first element alone, ignoring the second element.
 */
package com.sysatix.tsubame.aws

internal class DLAWSS3SortedByComparator<T> : Comparator<Pair<String, String>> {
    override fun compare(
        o1: Pair<String, String>?,
        o2: Pair<String, String>?,
    ): Int = compareValues(o1!!.first, o2!!.first)
}
