/*
 * Shows two settings in a RecyclerView with a spacer row between them. The constructor fills a
 * fixed three-row list: the first setting, a spacer, then the second setting. getItemViewType
 * returns each row's enum ordinal. onCreateViewHolder turns that int back into an enum constant
 * through valueOf, and the constant inflates its own holder. onBindViewHolder hands the row to the
 * holder's bind.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R

class GroupGlobalSettingAdapter(val context: Context?,
                                private val settings: List<GroupGlobalSetting>)
    : RecyclerView.Adapter<GlobalSettingViewHolder>() {

    private val items = ArrayList<SettingItem>()

    interface SettingItem {
        val itemViewType: Int
    }

    private fun setUpItems() {
        synchronized(items) {
            items.clear()
            // settings must hold at least two entries, or construction throws an index error.
            // Entries after index 1 are never shown.
            items.add(GroupGlobalSettingSection(settings[0]))
            items.add(GroupGlobalSettingSpaceSection())
            items.add(GroupGlobalSettingSection(settings[1]))
        }
    }

    init {
        setUpItems()
    }

    /**
     * Created on the first onCreateViewHolder call, not in the constructor.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = items[position].itemViewType

    override fun onBindViewHolder(holder: GlobalSettingViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlobalSettingViewHolder {
        return GlobalSettingViewType.valueOf(viewType).createViewHolder(inflater, parent)
    }

    enum class GlobalSettingViewType {
        GroupGlobalSettingSection {
            override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GlobalSettingViewHolder {
                return GroupGlobalSettingViewHolder(inflater.inflate(R.layout.item_group_global_setting, group, false))
            }
        },
        GroupGlobalSettingSpaceSection {
            override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GlobalSettingViewHolder {
                return GroupGlobalSettingSpaceViewHolder(inflater.inflate(R.layout.viewholder_space_48, group, false))
            }
        };

        abstract fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GlobalSettingViewHolder

        /**
         * valueOf hardcodes 0, so it matches only while GroupGlobalSettingSection is the first
         * constant. If the constants were reordered, setting rows would get spacer holders.
         */
        companion object {
            // 0 is the setting row; any other value falls back to the spacer
            fun valueOf(value: Int): GlobalSettingViewType =
                    if (value == 0) GroupGlobalSettingSection
                    else GroupGlobalSettingSpaceSection
        }
    }

}
