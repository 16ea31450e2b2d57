/*
 * Wraps an InvitablePlayer as a list item of the CheckablePlayer view type. The selected flag goes
 * to InvitablePlayerItem, and the item keeps its own checkable flag.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.InvitablePlayer

/*********************************************************************
 * Friends item model for drawing friend cards
 ********************************************************************/
class CheckableInvitablePlayerItem(val player : InvitablePlayer, selected : Boolean = false, checkable : Boolean = true)
    : InvitablePlayerItem(selected) {
    /*****************************************************************
     * Instance properties
     *****************************************************************/
    var checkable : Boolean = true

    /*****************************************************************
     * Initializer
     *****************************************************************/
    init {
        this.checkable = checkable
    }

    /**
     * Every instance returns this view type, whatever its player or flags.
     */
    override val viewType: InvitablePlayerAdapter.ViewType get() {

        // プレイヤー選択アイテム
        return InvitablePlayerAdapter.ViewType.CheckablePlayer
    }
}
