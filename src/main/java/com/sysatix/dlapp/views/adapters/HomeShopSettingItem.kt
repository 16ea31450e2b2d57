/*
 * A group detail row offering the home shop setting; it carries the listener that its view holder
 * calls.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.GroupDetailItem
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.ViewType

class HomeShopSettingItem(val listener: HomeShopSettingClickListener):
    GroupDetailItem {
    override val itemViewType get() = ViewType.HomeShopSetting
    /**
     * A fixed id one above Long.MIN_VALUE, so this row keeps the same id every time.
     */
    override fun getItemId() = Long.MIN_VALUE + 1
}
