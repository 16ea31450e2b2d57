/*
 * Adapter item for the member-invitation row. It carries the click listener and always reports
 * Long.MIN_VALUE as its item id.
 */
package com.sysatix.dlapp.views.adapters

class MemberInvitationItem(val listener: MemberInvitationClickListener) : GroupDetailAdapter.GroupDetailItem {
    override val itemViewType: GroupDetailAdapter.ViewType get() {
        return GroupDetailAdapter.ViewType.MemberInvitation
    }

    override fun getItemId(): Long {
        return Long.MIN_VALUE
    }
}
