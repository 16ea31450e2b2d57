/*
 * Callback receiving both the tapped main group setting and its holder.
 */
package com.sysatix.dlapp.views.adapters

interface OnMainGroupSettingClickListener {
    fun onMainGroupSettingClick(holder: MainGroupSettingViewHolder, setting: MainGroupSetting)
}
