package com.sysatix.dlapp.views.adapters

/**
 * Carries no data; only its view type identifies the column row.
 */
class RecentlyPlayedUserColumnItem : InvitablePlayerItem() {
    override fun getViewType(): InvitablePlayerAdapter.ViewType {
        return InvitablePlayerAdapter.ViewType.RecentlyPlayedUserColumn
    }
}
