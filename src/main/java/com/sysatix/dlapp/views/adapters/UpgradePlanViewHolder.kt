/*
 * Account-list row for upgrading the plan. bind() is empty; a click runs the navigator's
 * bottom-navigation action and logs a drawer premium-banner tap.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.storage.ActivityNavigator
import app.ui.AnalyticsTracker
import butterknife.ButterKnife
import butterknife.OnClick

class UpgradePlanViewHolder(itemView: View) : AccountViewHolder(itemView) {

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: AccountListAdapter.AccountItem) {
    }

    override val viewType: AccountListAdapter.ViewType
        get() = AccountListAdapter.ViewType.UpgragePlan

    @OnClick(2131233113)
    fun onClickupGrade() {
        // isTap lives in the companion, so all instances share it. Nothing here resets it, so only
        // the first click acts.
        if (!isTap) {
            isTap = true

            val navigator = ActivityNavigator(itemView.context)
            navigator.handleBottomNavigationAction()

            AnalyticsTracker.ClickEventLogger.tapDrawerPremiumBanner()
        }
    }

    companion object {
        var isTap = false
    }
}
