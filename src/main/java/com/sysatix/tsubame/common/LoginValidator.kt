/*
 * Checks login and basic-info responses against the locally saved account and returns an error
 * code string, or null when no check fails. The loginCheck mode of AppPreferences picks the
 * checks. kakinAndCardList compares the saved and current plan through LocalAccountStore, cardList
 * limits the number of cards or users by plan, and any other mode returns null. resolveSupportCode
 * uses the same saved-account lookup to replace the support code for one plan change.
 */
package com.sysatix.tsubame.common

import app.model.CardSelectMode
import app.model.PlanType
import account.LocalAccountStore
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import com.sysatix.tsubame.connection.apiresponse.LoginResponse
import com.sysatix.tsubame.data.AccountDataResponse

class LoginValidator {

    fun checkLoginError(dlParam: AppPreferences, response: BasicInfoResponse): String? {
        val cardSelectMode = dlParam.loginCheck
        return when (cardSelectMode) {
            CardSelectMode.kakinAndCardList -> checkBasicInfoAccount(response)
            CardSelectMode.cardList -> checkBasicCardLimit(response)
            else -> null
        }
    }

    fun resolveSupportCode(dlParam: AppPreferences, response: BasicInfoResponse, currentSupportCode: String?): String? {
        val cardSelectMode = dlParam.loginCheck
        return when (cardSelectMode) {
            CardSelectMode.kakinAndCardList -> {
                // A missing account, no saved record or a different id leaves currentSupportCode unchanged.
                val account = response.ACCOUNT_DATA ?: return currentSupportCode
                // Each call creates a LocalAccountStore on DLApiRequestManager._context to look up
                // the saved account.
                val saved = LocalAccountStore(DLApiRequestManager._context).findAccount(account.ACCOUNT_ID) ?: return currentSupportCode
                if (saved.accountId != account.ACCOUNT_ID) return currentSupportCode
                val savedKakin = PlanType.fromValue(saved.kakin)
                val currentKakin = PlanType.fromValue(account.KAKIN)
                // Only the move from premium to paid yields codeE1028. Every other combination
                // passes currentSupportCode through.
                if ((savedKakin == PlanType.premium) && (currentKakin == PlanType.paid)) {
                    DLException.codeE1028
                } else {
                    currentSupportCode
                }
            }
            else -> currentSupportCode
        }
    }

    /**
     * Uses the same mode switch as checkLoginError, but reads the user list and plan from a
     * LoginResponse.
     */
    fun validate(dlParam: AppPreferences, response: LoginResponse): String? {
        val cardSelectMode = dlParam.loginCheck
        return when (cardSelectMode) {
            CardSelectMode.kakinAndCardList -> checkLoginAccount(response)
            CardSelectMode.cardList -> checkLoginCardLimit(response)
            else -> null
        }
    }

    private fun checkBasicInfoAccount(response: BasicInfoResponse): String? {
        val accountData = response.ACCOUNT_DATA
        val cardList = response.CARD_DATA_LIST
        // A drop from paid, trial or premium to free returns code3002 with two or more cards and
        // codeE3006 otherwise. Any other plan change returns null.
        if (accountData != null && isKakinUpgrade(accountData)) {
            return if (cardList != null && cardList.size >= 2) {
                DLException.code3002
            } else {
                DLException.codeE3006
            }
        }
        return null
    }

    private fun isKakinUpgrade(response: AccountDataResponse): Boolean {
        val saved = LocalAccountStore(DLApiRequestManager._context).findAccount(response.ACCOUNT_ID)
        // No saved record, or a record with a different id, counts as no change.
        if (saved == null || saved.accountId != response.ACCOUNT_ID) return false
        val savedKakin = PlanType.fromValue(saved.kakin)
        val loginKakin = PlanType.fromValue(response.KAKIN)
        return (
            ((savedKakin == PlanType.paid) && (loginKakin == PlanType.free)) ||
                ((savedKakin == PlanType.trial) && (loginKakin == PlanType.free)) ||
                ((savedKakin == PlanType.premium) && (loginKakin == PlanType.free))
            )
    }

    private fun checkBasicCardLimit(response: BasicInfoResponse): String? {
        // A missing card list or plan skips the limit and returns null.
        val cardList = response.CARD_DATA_LIST ?: return null
        val kakin = response.ACCOUNT_DATA?.KAKIN ?: return null
        // Free allows at most one card and paid at most three. For example, paid with 3 cards
        // returns null and with 4 returns code9031. Other plans are not limited here.
        if (PlanType.fromValue(kakin) == PlanType.free && cardList.size >= 2) {
            return DLException.code9031
        }
        if (PlanType.fromValue(kakin) == PlanType.paid && cardList.size >= 4) {
            return DLException.code9031
        }
        return null
    }

    private fun checkLoginAccount(response: LoginResponse): String? {
        val accountData = response.ACCOUNT_DATA
        val userList = response.USER_DATA_LIST
        if (accountData != null && isKakinUpgrade(accountData)) {
            // Gives the same result as checkBasicInfoAccount, but counts USER_DATA_LIST entries
            // instead of cards.
            return if (userList != null && userList.size >= 2) {
                DLException.code3002
            } else {
                DLException.codeE3006
            }
        }
        return null
    }

    private fun checkLoginCardLimit(response: LoginResponse): String? {
        val userList = response.USER_DATA_LIST ?: return null
        // Reads the plan from the response's own KAKIN, not from account data.
        val kakin = response.KAKIN ?: return null
        if (PlanType.fromValue(kakin.toInt()) == PlanType.free && userList.size >= 2) {
            return DLException.code9031
        }
        if (PlanType.fromValue(kakin.toInt()) == PlanType.paid && userList.size >= 4) {
            return DLException.code9031
        }
        return null
    }
}
