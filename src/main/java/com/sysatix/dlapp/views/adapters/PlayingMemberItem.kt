/*
 * Wraps a CardPlay as a group detail entry whose id is its card id, or 0 without a card.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.CardPlay

class PlayingMemberItem(val member: CardPlay): GroupDetailAdapter.GroupDetailItem {
    override val itemViewType: GroupDetailAdapter.ViewType get() = GroupDetailAdapter.ViewType.PlayingMemberCard
    override fun getItemId(): Long = member.card?.cardId ?: 0
}
