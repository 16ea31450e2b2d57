/*
 * Row item for one card, carrying its display number and listener; reports view type 1.
 */
package com.sysatix.dlapp.views.adapters

import app.model2.GameRecord2

class AccountMain(
    val card: GameRecord2,
    val number: Int,
    val listener: OnSelectedCardClickListener
) : AccountListAdapter.AccountItem {

    override fun getItemViewType(): Int {
        return 1
    }
}
