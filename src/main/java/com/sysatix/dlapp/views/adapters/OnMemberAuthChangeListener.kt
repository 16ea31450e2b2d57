/*
 * Carries no arguments, so receivers get no details of the change.
 */
package com.sysatix.dlapp.views.adapters

// メンバ権限変更通知リスナ
interface OnMemberAuthChangeListener {
    fun onAuthChanged()
}
