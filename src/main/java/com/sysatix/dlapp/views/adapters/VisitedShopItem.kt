/*
 * Adapts a ShopInfo into a selectable item with a fixed "currently selected" description.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.R
import app.model3.ShopInfo

class VisitedShopItem(shop: ShopInfo, isSelected: Boolean = false) :
    SelectableItemAdapter.SelectableItem<ShopInfo>(shop, isSelected) {

    override val id: Long get() {
        // A null shopId maps to id 0.
        return (item.shopId ?: 0L)
    }

    override val itemName: String get() {
        return item.name ?: ""
    }

    override val descResId: Int get() {
        return R.string.Currently_selected
    }
}
