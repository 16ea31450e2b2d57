/*
 * Wraps a member as a selectable row labelled with the Leader string. A null id is reported as 0
 * and a null name as an empty string.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.R
import app.model2.GameRecord2

class LeaderItem(member: GameRecord2, aSelect: Boolean = false)
    : SelectableItemAdapter.SelectableItem<GameRecord2>(member, aSelect) {

    override val id: Long get() {
        val id = item.id
        return id ?: 0
    }

    override val descResId: Int get() {
        return R.string.Leader
    }

    override val itemName: String get() {
        return item.name ?: ""
    }
}
