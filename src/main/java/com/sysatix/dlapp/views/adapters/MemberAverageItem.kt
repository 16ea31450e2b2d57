/*
 * Carries a member's average into the member data list. value() turns NaN into Float.MIN_VALUE,
 * the smallest positive float, and order() returns the same number.
 */
package com.sysatix.dlapp.views.adapters

import app.sort.StatsMode

class MemberAverageItem(
    val average: Float?,
    sortType: StatsMode,
    groupId: Int
) : GroupMemberDataItem(sortType, groupId) {
    override fun getItemViewType(): GroupMemberDataAdapter.ViewType =
        GroupMemberDataAdapter.ViewType.MemberAverage

    override fun order() = value()
    override fun groupId() = groupId
    override fun value(): Float? {
        return average?.let { if (it.isNaN()) Float.MIN_VALUE else it }
    }
}
