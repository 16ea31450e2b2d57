/*
 * Pairs the CompareResult values for the own and rival group members.
 */
package app.group

import app.model3.CompareResult

data class GroupDataComparison(
    val ownGroupMemberDetail: CompareResult,
    val rivalGroupMemberDetail: CompareResult,
)
