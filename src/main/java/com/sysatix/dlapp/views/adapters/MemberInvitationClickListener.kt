/*
 * Adds an invitation-button callback to the close-click contract; both callbacks receive the
 * holder.
 */
package com.sysatix.dlapp.views.adapters

interface MemberInvitationClickListener : CloseClickListener {
    fun onMemberInvitationClick(holder: GroupDetailViewHolder)
}
