/*
 * Reads account details from local storage: the country id from shared preferences, and the saved
 * account's record copied into a ScoreSummary. getAccountInfo looks up the saved account id first
 * and then that account's record. If either lookup yields null, the summary comes back with its
 * defaults.
 */
package com.sysatix.tsubame.datamanager

import account.LocalAccountStore
import android.content.Context
import com.sysatix.tsubame.common.DLSharedPreference
import app.model.PlanType
import app.model.PaymentService
import app.model2.ScoreSummary

class AccountDataManager(private val context: Context) {

    fun getAccountCountryId(): Int? {
        return DLSharedPreference.accountCountryId.getInt()
    }

    fun getAccountInfo(): ScoreSummary {
        val local = ScoreSummary()

        val localAccountId: Long? = LocalAccountStore(context).savedAccountId

        if (localAccountId != null) {
            val accountData = LocalAccountStore(context).getAccountData(localAccountId)
            if (accountData != null) {
                local.playerId = accountData.accountId
                local.game = PlanType.fromValue(accountData.kakin)
                local.rank = accountData.trialDaysLeft
                // Uses the composite carrierId built in AccountData, not the raw carrier value.
                local.result = PaymentService.fromValue(accountData.carrierId)
                local.points = accountData.daysLeft
            }
        }

        return local
    }
}
