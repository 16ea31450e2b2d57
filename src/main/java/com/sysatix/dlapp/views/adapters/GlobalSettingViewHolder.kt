/*
 * Base for settings-list holders bound to SettingItem, each reporting its GlobalSettingViewType.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.base.BaseViewHolder

abstract class GlobalSettingViewHolder(itemView: View) : BaseViewHolder<GroupGlobalSettingAdapter.SettingItem>(itemView) {
    abstract fun getViewType(): GroupGlobalSettingAdapter.GlobalSettingViewType
}
