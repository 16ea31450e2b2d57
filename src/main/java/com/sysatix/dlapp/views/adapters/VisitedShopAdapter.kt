/*
 * Fills the selectable list once, at construction: the home shop first, marked selected, if it has
 * a shopId, then each visited shop in order.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import app.model3.ShopInfo

class VisitedShopAdapter(
    val context: Context,
    homeShop: ShopInfo? = null,
    shops: List<ShopInfo> = mutableListOf(),
    listener: SelectableItemAdapter.OnItemSelectListener<ShopInfo>
) : SelectableItemAdapter<ShopInfo>(context, listener) {

    init {
        // Stable ids come from VisitedShopItem.id, which is the shopId.
        setHasStableIds(true)

        homeShop?.run {
            if (shopId != null) {
                items.add(VisitedShopItem(this, true)) // create default HomeShop
            }
        }

        shops.forEach {
            items.add(VisitedShopItem(it)) //add other visited Shops
        }
    }
}
