/*
 * Account-list entry that always reports view type 5.
 */
package com.sysatix.dlapp.views.adapters

class upgradePlan : AccountListAdapter.AccountItem {
    override fun getItemViewType(): Int {
        return 5
    }
}
