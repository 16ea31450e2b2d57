/*
 * Receives whether any switch state differs, plus the toggled row.
 */
package com.sysatix.dlapp.views.adapters

interface PlayingVisibleChangedListener {
    fun onChanged(hasChanged: Boolean, adapterPosition: Int)
}
