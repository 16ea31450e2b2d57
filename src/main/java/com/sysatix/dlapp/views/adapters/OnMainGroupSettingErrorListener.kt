/*
 * Callback passed the holder and the main group setting together.
 */
package com.sysatix.dlapp.views.adapters

interface OnMainGroupSettingErrorListener {
    fun onMainGroupSettingErrorListener(holder: MainGroupSettingViewHolder, setting: MainGroupSetting)
}
