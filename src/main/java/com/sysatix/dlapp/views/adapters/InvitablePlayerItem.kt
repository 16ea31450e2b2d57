/*
 * Base adapter row: a mutable checked flag, false by default, plus its view type.
 */
package com.sysatix.dlapp.views.adapters

abstract class InvitablePlayerItem(var checked: Boolean = false) {
    abstract val viewType: InvitablePlayerAdapter.ViewType
}
