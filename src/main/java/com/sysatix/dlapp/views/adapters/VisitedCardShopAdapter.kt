package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.model2.PlayerSummary

class VisitedCardShopAdapter(
    val context: Context,
    private var homeShop: PlayerSummary? = null,
    private var shops: MutableList<PlayerSummary> = mutableListOf(),
    listener: SelectableItemAdapter.OnItemSelectListener<PlayerSummary>
) : SelectableItemAdapter<PlayerSummary>(context, listener) {

    init {
        // Stable ids come from VisitedCardShopItem.getId, which hashes the country code.
        setHasStableIds(true)
        updateItems()
    }

    /**
     * The home shop goes first and selected, but only if it has a country code. Shops without a
     * code, or with the home shop's code, are skipped, so the country code serves as identity.
     */
    private fun updateItems() {
        items.clear()
        Log.d("VisitedCardShop", "updateItems - homeShop: ${homeShop?.getNickname()}, shops count: ${shops.size}")

        // Thêm homeShop trước tiên
        homeShop?.run {
            if (!getCountryCode().isNullOrEmpty()) {
                items.add(VisitedCardShopItem(this, isSelected = true))
                Log.d("VisitedCardShop", "Added homeShop: ${this.getNickname()}")
            }
        }

        // Thêm các shops khác, loại trừ homeShop để tránh trùng lặp
        val homeShopCountryCode = homeShop?.getCountryCode()
        shops.forEach { shop ->
            if (shop.getCountryCode() != homeShopCountryCode && !shop.getCountryCode().isNullOrEmpty()) {
                items.add(VisitedCardShopItem(shop))
                Log.d("VisitedCardShop", "Added shop: ${shop.getNickname()}")
            }
        }
        Log.d("VisitedCardShop", "Total items after update: ${items.size}")
    }

    /**
     * Every new shop goes into shops, but only filtered ones reach items. Example: 3 items and 2
     * kept shops give notifyItemRangeInserted(3, 2).
     */
    fun addNewShops(newShops: List<PlayerSummary>) {
        // Add new shops to the data source first
        shops.addAll(newShops)
        val homeShopCountryCode = homeShop?.getCountryCode()

        // Build only the new VisitedCardShopItem instances for insertion
        val appended = newShops
            .filter { it.getCountryCode() != homeShopCountryCode && !it.getCountryCode().isNullOrEmpty() }
            .map { VisitedCardShopItem(it) }

        val insertPosition = items.size
        items.addAll(appended)

        // Notify RecyclerView about the insertion
        notifyItemRangeInserted(insertPosition, appended.size)
        Log.d("VisitedCardShop", "Added ${appended.size} new items, total items: ${items.size}")
    }

    /**
     * With home A and shops [B, C], selecting C makes C home and shops [A, B]. The old home is
     * only re-added when it has a country code not already in shops.
     */
    fun moveItemToTop(selectedShop: PlayerSummary) {
        // Find and remove the selected shop from its current position
        val selectedIndex = shops.indexOfFirst { it.getCountryCode() == selectedShop.getCountryCode() }
        if (selectedIndex != -1) {
            shops.removeAt(selectedIndex)
        }

        // Update homeShop to the selected shop
        val oldHomeShop = homeShop // Keep reference to old homeShop
        homeShop = selectedShop

        // Add the previous homeShop to the shops list if it exists and is not already there
        oldHomeShop?.let { oldHome ->
            val oldHomeIndex = shops.indexOfFirst { it.getCountryCode() == oldHome.getCountryCode() }
            if (!oldHome.getCountryCode().isNullOrEmpty() && oldHomeIndex == -1) {
                shops.add(0, oldHome) // Add to the beginning of the shops list
            }
        }

        // Rebuild items to reflect new homeShop and shops order with animation
        rebuildItemsWithAnimation()
        Log.d("VisitedCardShop", "Moved ${selectedShop.getNickname()} to top")
    }

    /**
     * This follows the same filtering rules as updateItems, then redraws the whole list.
     */
    private fun rebuildItemsWithAnimation() {
        // Clear and rebuild items
        items.clear()

        // Add homeShop first
        homeShop?.run {
            if (!getCountryCode().isNullOrEmpty()) {
                items.add(VisitedCardShopItem(this, isSelected = true))
            }
        }

        // Add the rest of the shops
        val homeShopCountryCode = homeShop?.getCountryCode()
        shops.forEach { shop ->
            if (shop.getCountryCode() != homeShopCountryCode && !shop.getCountryCode().isNullOrEmpty()) {
                items.add(VisitedCardShopItem(shop))
            }
        }

        notifyDataSetChanged()
        Log.d("VisitedCardShop", "Rebuilt items with animation - total items: ${items.size}")
    }

    fun scrollToTop(recyclerView: RecyclerView) {
        // Posting runs the scroll after work already queued on the view, such as the rebuild's
        // layout pass.
        recyclerView.post {
            recyclerView.smoothScrollToPosition(0)
        }
    }

}
