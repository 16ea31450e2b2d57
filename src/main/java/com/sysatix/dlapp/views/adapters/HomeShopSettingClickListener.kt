/*
 * Adds a home shop setting click, which receives the clicked holder, on top of close handling.
 */
package com.sysatix.dlapp.views.adapters

interface HomeShopSettingClickListener: CloseClickListener {
    fun onHomeShopSettingClick(holder: GroupDetailViewHolder)
}
