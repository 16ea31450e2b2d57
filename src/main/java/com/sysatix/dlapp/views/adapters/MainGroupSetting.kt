/*
 * Row state for one group; the one-argument form marks it as not main and already loaded.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupInfo

data class MainGroupSetting(val group: GroupInfo, var isMainGroup: Boolean, var isViewLoad: Boolean) {
    constructor(group: GroupInfo) : this(group, false, true)

}
