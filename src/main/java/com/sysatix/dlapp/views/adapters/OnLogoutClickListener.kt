/*
 * Callback with no arguments, fired when the logout entry is tapped.
 */
package com.sysatix.dlapp.views.adapters

interface OnLogoutClickListener {
    fun onLogoutClick()
}
