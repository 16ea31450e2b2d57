/*
 * Holds one setting row. ButterKnife binds the three text views in the constructor, and bind fills
 * them from a GroupGlobalSettingSection.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class GroupGlobalSettingViewHolder(itemView: View) : GlobalSettingViewHolder(itemView){
    @BindView(R.id.setting_name)
    lateinit var settingNameView: NotoSansTextView
    @BindView(R.id.setting_value)
    lateinit var settingValueView: NotoSansTextView
    @BindView(R.id.informationDisclosure)
    lateinit var informationDisclosure: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun getViewType(): GroupGlobalSettingAdapter.GlobalSettingViewType =
        GroupGlobalSettingAdapter.GlobalSettingViewType.GroupGlobalSettingSection

    override fun bind(item: GroupGlobalSettingAdapter.SettingItem){
        // A spacer item here would throw ClassCastException. Only the view-type routing keeps such
        // items away from this holder.
        val setting = (item as GroupGlobalSettingSection).groupGlobalSetting

        settingNameView.setText(setting.name)
        settingValueView.setText(setting.value)
        // The listener is replaced on every bind, so a recycled holder reports the setting it
        // currently shows.
        itemView.setOnClickListener {
            setting.listener.onGlobalSettingClick(setting)
        }

        // The disclosure text is hidden for the main group and shown for every other group.
        informationDisclosure.visibility = if (setting.isMainGroup) View.GONE else View.VISIBLE

    }

}
