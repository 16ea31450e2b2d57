/*
 * Handles the basic-info answer that finishes a login: on failure it reports the error and ends
 * the login, and on success it stores the response and account fields in DLApiRequestManager and
 * DLSharedPreference. It then picks the login card (userId) from CARD_DATA_LIST and rewrites the
 * card records in CardAccountRepository. Next it runs LoginValidator and settles the support code
 * in the shared supportCode holder. The order matters: the card scan sets userId, dataListCheckFlg
 * and transferCardId, and the later checks and the final sendLoginResult read them.
 */
package com.sysatix.tsubame.connection.apirequest

import app.db.CardAccountRepository
import app.credentials.UserSession
import app.model.ApiRequest
import app.model.CardSelectMode
import app.model.LogCategory
import app.model.TransferFlag
import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.LoginValidator
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import account.LocalAccountStore
import app.model.DateFormatPattern

class BasicInfoObserver(
    private val apiAction: ApiRequest,
    private val supportCode: ValueHolder<String?>,
    private val dlParam: AppPreferences
) : DLObserver<BasicInfoResponse>() {

    override fun onFail(errorCode: String) {
        AppLogger.instance.debug(
            LogCategory.connection,
            "*****requestBasicInfo onFail" +
                " errorCode:$errorCode" +
                ", actionId:${apiAction.value}(${apiAction.name})" +
                ", authkey:***"
        )
        // The login error is sent for the userId held at failure time, before onLoginFailed is
        // called with the same id.
        DLApiRequestManager.sendDLAccountLoginError(errorCode, DLApiRequestManager.userId)
        DLApiRequestManager.onLoginFailed(DLApiRequestManager.userId, errorCode)
    }

    override fun onSuccess(response: BasicInfoResponse) {
        AppLogger.instance.debug(
            LogCategory.connection,
            "*****requestBasicInfo onSuccess actionId:${apiAction.name}"
        )

        // Kept before anything else, so later calls such as getBasicInfoLoginCard can work from
        // the same answer.
        DLApiRequestManager.basicInfoResponse = response

        // accountId
        val accountData = response.ACCOUNT_DATA
        val loginAccountId = accountData?.ACCOUNT_ID
        if (loginAccountId != null) {
            // Only overwritten when the answer carries an id, so a missing ACCOUNT_ID keeps the
            // previous account; the comparison at 95 and the DB calls below use this value.
            DLApiRequestManager.accountId = loginAccountId
        }

        // sendNiceInfoLimit
        val sendNiceInfoLimit = response.NICE_INFO_LIMIT
        if (sendNiceInfoLimit != null) {
            DLSharedPreference.sendNiceInfoLimit.set(sendNiceInfoLimit)
        }

        // todayDLData削除
        val darts_live_date = response.SYSATIX_DATE
        if (darts_live_date != null) {
            DLApiRequestManager.deleteOldTodayPlayData(darts_live_date)
        }

        // shopFile
        val shopFileName = response.SHOP_FILE_NAME
        if (shopFileName != null) {
            DLSharedPreference.lastShopBasicDataFileName.set(shopFileName)
            val shopKeySecret = response.SHOP_KEY_SECRET
            if (shopKeySecret != null) {
                DLSharedPreference.shopKeySecret.set(shopKeySecret)
            }
            val shopKeyIv = response.SHOP_KEY_IV
            if (shopKeyIv != null) {
                DLSharedPreference.shopKeyIv.set(shopKeyIv)
            }
        }

        // basicInfo以外のuserDefault保存
        DLApiRequestManager.saveBasicInfoUserDefault(response)

        // LoginID処理
        // The card in transfer is the one this answer lists so; none unless the scan below finds it.
        DLApiRequestManager.transferCardId = 0L
        val cardListData = response.CARD_DATA_LIST
        if (!cardListData.isNullOrEmpty()) {
            val sharedPreferenceApp = LocalAccountStore(DLApiRequestManager._context)
            val sharedAccountId = sharedPreferenceApp.loadAccountId()
            var storedCardListed = false
            // The stored card is trusted only when the account saved on the device is the one just
            // logged in; otherwise storedCardListed stays false and the first card is used.
            if (sharedAccountId != null && sharedAccountId == DLApiRequestManager.accountId) {
                DLApiRequestManager.dataListCheckFlg =
                    DLApiRequestManager.cardDataListCheck(
                        cardListData
                    )
                storedCardListed = DLApiRequestManager.dataListCheckFlg
                // The stored card is not in the list and a card selection mode is active, so the
                // first card is taken instead.
                if (!DLApiRequestManager.dataListCheckFlg && dlParam.loginCheck !== CardSelectMode.nothing) {
                    val firstToId = cardListData[0].TO_ID
                    if (firstToId != null) {
                        DLApiRequestManager.userId = firstToId
                        DLApiRequestManager.dataListCheckFlg = true
                        val count = cardListData.size
                        val beforeCount = DLSharedPreference.dataListCount.getInt()
                        // If the count of the last login is unknown or differs, a card was likely
                        // removed, for example 3 stored against 2 now, so E1052 is flagged.
                        if (beforeCount == null || count != beforeCount) {
                            supportCode.value = DLException.codeE1052
                        }
                    }
                }
            }
            // When the check above passed, the stored login card becomes userId while the list
            // has it (getBasicInfoLoginCard); otherwise the first card's TO_ID, when present.
            val firstToId = cardListData[0].TO_ID
            if (firstToId != null) {
                // Example: storedCardListed true and getBasicInfoLoginCard gives 12, so userId is
                // 12; if it gives null, or storedCardListed is false, the first card's TO_ID is
                // used.
                DLApiRequestManager.userId = DLApiRequestManager.getBasicInfoLoginCard(dlParam, response).takeIf { storedCardListed } ?: firstToId
                DLApiRequestManager.dataListCheckFlg = true
            }
            // The new count is saved only after the comparison at 108, which must read the
            // previous login's value.
            DLSharedPreference.dataListCount.set(cardListData.size)

            // DB
            CardAccountRepository(DLApiRequestManager._context).apply {
                // Records for this account are deleted before the loop re-adds or updates each
                // card from the answer.
                deleteCardRecords(cardListData, DLApiRequestManager.accountId)
                cardListData.forEach { userData ->
                    val toId = userData.TO_ID
                    // Only the card chosen as userId fills UserSession; a null COUNTRY_DOMAIN or
                    // account id leaves the old session value.
                    if (toId != null && DLApiRequestManager.userId == toId) {
                        userData.COUNTRY_DOMAIN?.let { UserSession.countryDomain = it }
                        UserSession.userId = DLApiRequestManager.userId
                        loginAccountId?.let { UserSession.accountId = it }
                    }
                    DLApiRequestManager.updateNewLoginUserData(response, userData)
                    val transferFlag = TransferFlag.transfer.value
                    val transferStatus = userData.TRANSFER_STATUS
                    if (transferStatus != null && transferFlag == transferStatus) {
                        // If several cards are in transfer, the last one scanned wins; a null
                        // TO_ID gives 0, the same as none.
                        DLApiRequestManager.transferCardId = userData.TO_ID ?: 0L
                    }
                }
            }
            val playerID = response.ACCOUNT_DATA?.PLAYER_ID
            val serverTime = response.SERVER_TIME
            if (loginAccountId != null && playerID != null && serverTime != null) {
                CardAccountRepository(DLApiRequestManager._context).apply {
                    replaceAccountData(DLApiRequestManager.accountId, playerID, serverTime)
                }
            }
        } else {
            val cardTmpCount = DLSharedPreference.dataListCount.getInt()
            // No card list, and no count stored or a count of 0, gives E1057; null counts as 0.
            if ((cardTmpCount ?: 0) <= 0) {
                supportCode.value = DLException.codeE1057
            } else if (dlParam.loginCheck !== CardSelectMode.nothing) {
                val cardTmpCount = DLSharedPreference.dataListCount.getInt()
                if (cardTmpCount != null && cardTmpCount > 0) {
                    supportCode.value = DLException.code3003
                }
            }

            // The count and login card are cleared so the next empty answer takes the E1057 path.
            DLSharedPreference.dataListCount.set(0)
            DLSharedPreference.loginCardId.remove()
            DLApiRequestManager.dataListCheckFlg = false

            val deletedAccountData = response.ACCOUNT_DATA
            if (deletedAccountData != null) {
                val accountId: Long = deletedAccountData.ACCOUNT_ID
                // With no cards left, this account's DB record is deleted.
                CardAccountRepository(DLApiRequestManager._context).apply {
                    deleteAccount(accountId)
                }
            }
        }

        val accountDataResponse = response.ACCOUNT_DATA

        val loginError = LoginValidator().checkLoginError(
            dlParam = dlParam,
            response = response
        )
        // Account data is still saved on this path, but the method returns before
        // finishApiProcess, the login time update and sendLoginResult.
        if (loginError != null) {
            DLApiRequestManager.saveAccountData(accountDataResponse)
            AppLogger.instance.debug(
                LogCategory.connection,
                "*****requestBasicInfo onFail" +
                    " errorCode:$loginError" +
                    ", actionId:${apiAction.value}(${apiAction.name})" +
                    ", authkey:***"
            )
            DLApiRequestManager.onLoginFailed(DLApiRequestManager.userId, loginError)
            return
        }

        // エラー判定
        supportCode.value = LoginValidator().resolveSupportCode(
            dlParam = dlParam,
            response = response,
            currentSupportCode = supportCode.value
        )

        // ログイン情報を保存
        DLApiRequestManager.saveAccountData(accountDataResponse)

        val loginCardId = DLSharedPreference.loginCardId.getLong()
        if (loginCardId != null) {
            DLApiRequestManager.equalLoginTransferFlg = loginCardId == DLApiRequestManager.transferCardId
        }

        if (DLApiRequestManager.dataListCheckFlg) {
            val basicInfoLoginCard = DLApiRequestManager.getBasicInfoLoginCard(dlParam, response)
            if (basicInfoLoginCard != null) {
                DLSharedPreference.loginCardId.set(basicInfoLoginCard)
            }
            val beforeAccountId = DLSharedPreference.beforeAccountId.getLong()
            // deleteFlg is only recomputed for the same account as the last login; for another
            // account it keeps its earlier value.
            if (beforeAccountId != null && DLApiRequestManager.accountId == beforeAccountId) {
                val deleteCheck = DLApiRequestManager.deleteCardCheck(dlParam, response)
                DLApiRequestManager.deleteFlg = !deleteCheck
            }
        } else {
            // ログインカードはない
            DLSharedPreference.loginCardId.remove()
        }
        // A deleted card forces E1052 over any code found so far; otherwise cardDataTransferCheck
        // runs only when no code is set yet.
        if (DLApiRequestManager.deleteFlg) {
            // カードが削除されていた場合
            supportCode.value = DLException.codeE1052
        } else {
            // カードは削除されていない場合 チェックフローへ
            supportCode.value = supportCode.value
                ?: DLApiRequestManager.cardDataTransferCheck(response.CARD_DATA_LIST)
        }

        DLApiRequestManager.finishApiProcess()

        // The saved login time is the device clock shifted by intervalTime, formatted with
        // Locale.US so the digits do not depend on the device locale.
        val date = SimpleDateFormat(DateFormatPattern.yyyyMMddHHmmss.value, Locale.US)
            .format(Date(System.currentTimeMillis() + DLApiRequestManager.intervalTime))
        DLSharedPreference.loginTime.set(date)
        DLSharedPreference.beforeAccountId.set(DLApiRequestManager.accountId)
        // An E1027 passed in by the caller replaces whatever code this method reached.
        if (DLException.codeE1027 == dlParam.supportCode) {
            supportCode.value = dlParam.supportCode
        }

        PlayerStatsRepository.sendLoginResult(
            response = response,
            supportCode = supportCode.value
        )
    }
}
