/*
 * Defines the callbacks for blocked-card rows; it extends Serializable so implementations can be
 * serialized.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.GameRecord2
import java.io.Serializable

interface BlockedListener : Serializable {
    fun onItemUnBlock(card : GameRecord2)
    fun onNotifyTo(enable : Boolean)
}
