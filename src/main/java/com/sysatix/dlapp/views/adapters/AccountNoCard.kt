/*
 * Row item used when there are no cards; view type 3 selects NoCardAccountViewViewHolder.
 */
package com.sysatix.dlapp.views.adapters

class AccountNoCard : AccountListAdapter.AccountItem {
    override fun getItemViewType(): Int {
        return 3
    }
}
