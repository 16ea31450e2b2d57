/*
 * Wraps one GroupGlobalSetting as a row whose view type is the setting-row ordinal.
 */
package com.sysatix.dlapp.views.adapters

class GroupGlobalSettingSection(val groupGlobalSetting: GroupGlobalSetting) : GroupGlobalSettingAdapter.SettingItem{
    override val itemViewType: Int
        get() = GroupGlobalSettingAdapter.GlobalSettingViewType.GroupGlobalSettingSection.ordinal
}
