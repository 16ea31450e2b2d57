/*
 * Callback handed the GroupMember2 instance that is reported as removed.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupMember2

interface OnMemberRemovedListener {
    fun onRemoved(member: GroupMember2)
}
