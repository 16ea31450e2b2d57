/*
 * Callback that receives the GroupMember whose invitation is being cancelled.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupMember

interface OnInvitationCancelListener {
    fun onCancel(member: GroupMember)
}
