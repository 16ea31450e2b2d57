/*
 * Maps each JoinAccess value to an ORDER BY fragment; any value not matched explicitly sorts by
 * LADT descending.
 */
package app.format

import app.sort.JoinAccess

fun JoinAccess.orderByJoin(): String {
    return when (this) {
        JoinAccess.joinAscending -> "JDT ASC"
        JoinAccess.joinDescending -> "JDT DESC"
        JoinAccess.noAccess -> "LADT ASC"
        else -> "LADT DESC"
    }
}

object JoinOrder {
    fun orderByJoin(access: JoinAccess): String = access.orderByJoin()
}
