/*
 * Wraps one ranked member record for the group member list, using the MemberScore view type and a
 * sort value from the stats mode.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.GameRecord2
import app.sort.StatsMode
import extensions.sortValue

class MemberScoreItem(
    val rank: Int,
    val card: GameRecord2?,
    sortType: StatsMode,
    groupId: Int
) : GroupMemberDataItem(sortType, groupId) {

    override fun groupId(): Int = groupId

    override fun getItemViewType(): GroupMemberDataAdapter.ViewType =
        GroupMemberDataAdapter.ViewType.MemberScore

    /**
     * With no value for this card, the order falls back to 1.
     */
    override fun order(): Float = value() ?: 1f

    override fun value(): Float? = sortType.sortValue(card)
}
