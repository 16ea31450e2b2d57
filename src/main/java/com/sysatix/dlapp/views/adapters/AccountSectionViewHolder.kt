/*
 * Holder for separator rows. ButterKnife.bind runs at construction and bind ignores its item, so
 * the row shows item_account_section exactly as inflated.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import butterknife.ButterKnife

class AccountSectionViewHolder(itemView: View) : AccountViewHolder(itemView) {

    override fun bind(t: AccountListAdapter.AccountItem) {

    }

    override val viewType: AccountListAdapter.ViewType
        get() = AccountListAdapter.ViewType.AccountSection

    init {
        ButterKnife.bind(this, itemView)
    }
}
