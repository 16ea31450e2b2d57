/*
 * Wraps a PlayerSummary as a selectable item whose stable id is the hash of its country code.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.R
import app.model2.PlayerSummary

class VisitedCardShopItem(shop: PlayerSummary, isSelected: Boolean = false) :
    SelectableItemAdapter.SelectableItem<PlayerSummary>(shop, isSelected) {

    override val id: Long get() {
        val countryCode = item.getCountryCode()
        // A null country code gives id 0, and distinct codes with equal hashes share an id.
        return countryCode?.hashCode()?.toLong() ?: 0L
    }

    override val itemName: String get() = item.getNickname() ?: ""

    override val descResId: Int get() = R.string.Currently_selected
}
