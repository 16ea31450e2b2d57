/*
 * Holder for the spacer row: it reports the spacer view type, and bind does nothing because the
 * row carries no data.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

class GroupGlobalSettingSpaceViewHolder(itemView: View) : GlobalSettingViewHolder(itemView){
    override fun getViewType(): GroupGlobalSettingAdapter.GlobalSettingViewType =
        GroupGlobalSettingAdapter.GlobalSettingViewType.GroupGlobalSettingSpaceSection

    override fun bind(item: GroupGlobalSettingAdapter.SettingItem){}
}
