/*
 * Callback handed the GameRecord2 of the tapped selected card.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.GameRecord2

interface OnSelectedCardClickListener {
    fun onSelectedCardClick(card: GameRecord2)
}
