/*
 * Separator row between groups; view type 0 maps to AccountSectionViewHolder.
 */
package com.sysatix.dlapp.views.adapters

class AccountSection : AccountListAdapter.AccountItem {
    override fun getItemViewType(): Int {
        return 0
    }
}
