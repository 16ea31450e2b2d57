/*
 * Holds one ranked member record for the experience list. value() applies the sort mode to the
 * card, and order() uses 1f when that value is null.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.GameRecord2
import extensions.sortValue
import app.sort.StatsMode

class MemberExperienceItem(val rank: Int, val card: GameRecord2?, sortType: StatsMode, groupId: Int) : GroupMemberDataItem(sortType, groupId) {
    override fun getItemViewType() = GroupMemberDataAdapter.ViewType.MemberExperience

    override fun groupId() = groupId
    override fun value() = sortType.sortValue(card)
    override fun order() = value() ?: 1f
}
