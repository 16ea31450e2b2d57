/*
 * Callback that receives the tapped group global setting row's data.
 */
package com.sysatix.dlapp.views.adapters

interface OnGlobalSettingClickListener {
    fun onGlobalSettingClick(setting: GroupGlobalSetting)
}
