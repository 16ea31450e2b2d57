/*
 * Pairs a group invite with an isViewLoad flag, which defaults to true.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupInvite

data class MyInviteGroup(
    val invite: GroupInvite,
    var isViewLoad: Boolean
) {
    constructor(invite: GroupInvite) : this(invite, true)
}
