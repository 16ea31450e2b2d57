/*
 * Handles the news request. Failure logs the error, and success copies the response's display
 * status and link URL into the request manager. Both paths then pass the action to
 * finishRequestTimelyData, with the error code or an empty string.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.NewsDataResponse
import app.model.ApiRequest
import app.model.LogCategory

/**
 * ニュース取得APIのNotificationリスナークラス
 */
internal class RequestNewsDataObserver
/**
 * コンストラクタ
 */
(private val apiAction: ApiRequest, private val cardId: Long, private val countryId: Long?) : DLObserver<NewsDataResponse>() {

    override fun onFail(errorCode: String) {
        DlLogger.instance.debug(LogCategory.connection, "*****requestNewsData onFail errorCode:" + errorCode +
                ", actionId:" + apiAction.value + "(" + apiAction.name + ")" +
                ", cardId:" + cardId +
                ", countryId:" + countryId +
                ", authKey:***" +
                ", phoneId:" + DLApiRequestManager.phoneId +
                ", ti:" + DLSharedPreference.loginCardId.getLong())

        // A failure leaves the manager's display status and link URL as they were.
        DLApiRequestManager.finishRequestTimelyData(apiAction, errorCode)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: NewsDataResponse) {
        DlLogger.instance.info(LogCategory.connection, "*****requestNewsData onSuccess actionId:" + apiAction.name)

        // Both fields are assigned as received with no presence check, so each response replaces
        // whatever values the manager held before.
        DLApiRequestManager.hiveDisplayStatus = response.HIVE_DISPLAY_STATUS
        DLApiRequestManager.hiveLinkURL = response.HIVE_LINK_URL

        DLApiRequestManager.finishRequestTimelyData(apiAction, "")
    }
}
