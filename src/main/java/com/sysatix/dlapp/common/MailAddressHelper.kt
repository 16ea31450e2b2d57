package com.sysatix.dlapp.common

import android.app.Activity
import android.content.Context
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.ui.DialogHelper
import com.sysatix.dlapp.R

/**
 * メールアドレス (アカウント) 指定のディープリンクの確認
 *
 * A subscription link names the account it was made for. The link goes on only when that account
 * is the one logged in here; otherwise the user is asked to log in with it.
 */
class MailAddressHelper(private val context: Context, private val activity: Activity) {

    /**
     * Opens the purchase flow when accountId is the logged-in account.
     */
    fun process(accountId: String?) {
        if (checkMailAddress(accountId)) {
            ActivityNavigator(activity).handlePremiumAction()
        }
    }

    /**
     * True when the link names no account or the logged-in one. Otherwise shows the account the
     * link is for and returns false.
     */
    fun checkMailAddress(accountId: String?): Boolean {
        if (accountId.isNullOrEmpty() || accountId == AppPrefs.getInstance(context).mailAddress) {
            return true
        }
        DialogHelper(context, activity).showMessage(
            context.getString(R.string.dlapp_link_account_title),
            context.getString(R.string.dlapp_link_account_message, accountId)
        )
        return false
    }
}
