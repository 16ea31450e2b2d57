/*
 * Row item for an entry identified by an AccountOtherType value; view type 2, with an optional
 * outline and logout listener.
 */
package com.sysatix.dlapp.views.adapters

class AccountOther(
    val otherType: Int,
    val visibleOutline: Boolean = true,
    val logoutListener: OnLogoutClickListener? = null
) :
    AccountListAdapter.AccountItem {
    override fun getItemViewType(): Int {
        return 2
    }
}
