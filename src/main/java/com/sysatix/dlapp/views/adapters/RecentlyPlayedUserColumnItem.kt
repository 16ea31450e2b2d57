/*
 * Entry whose only role is to select the RecentlyPlayedUserColumn view type.
 */
package com.sysatix.dlapp.views.adapters

class RecentlyPlayedUserColumnItem : InvitablePlayerItem() {
    override val viewType: InvitablePlayerAdapter.ViewType get() {
        return InvitablePlayerAdapter.ViewType.RecentlyPlayedUserColumn
    }
}
