/*
 * Callbacks that InvitedGroupAdapter receives when a listed invite is joined or rejected.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupInvite

interface InvitationListener {
    fun onJoined(invite: GroupInvite)
    fun onRejected(invite: GroupInvite)
}
