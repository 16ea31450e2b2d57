/*
 * Common base for account row holders, typed to AccountItem so the adapter can bind any row. Each
 * subclass reports the ViewType it belongs to.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.base.BaseViewHolder

abstract class AccountViewHolder(itemView: View) :
    BaseViewHolder<AccountListAdapter.AccountItem>(itemView) {

    abstract val viewType: AccountListAdapter.ViewType

}
