/*
 * Spacer row with no data; its view type is the spacer constant's ordinal.
 */
package com.sysatix.dlapp.views.adapters

class GroupGlobalSettingSpaceSection : GroupGlobalSettingAdapter.SettingItem {
    override val itemViewType: Int
        get() = GroupGlobalSettingAdapter.GlobalSettingViewType.GroupGlobalSettingSpaceSection.ordinal
}
