/*
 * Wraps a GameRecord as a group-detail item shown as a member anniversary card.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.GameRecord

class MemberAnniversaryItem(val anniversary: GameRecord) : GroupDetailAdapter.GroupDetailItem {

    /**
     * The id comes from the record's hashCode, so equal records get equal ids.
     */
    override fun getItemId(): Long =
        anniversary.hashCode().toLong()
    override val itemViewType: GroupDetailAdapter.ViewType
        get() = GroupDetailAdapter.ViewType.MemberAnniversaryCard
}
