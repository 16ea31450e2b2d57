/*
 * Handles the reply to a user-data request. On success it needs both the bundle and the server
 * time. It saves them for the card given at construction, copies the country id into UserSession
 * and posts an updateNotificationUserData success. On failure it posts the same notification as
 * failed, with no error code. Neither path calls DLApiRequestManager.finishApiProcess.
 */
package com.sysatix.tsubame.connection.apirequest

import app.credentials.UserSession
import app.db.BundleDataStore
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BundleDataResponse

class RequestUserDataObserver(
    private val apiAction: ApiRequest,
    private val cardId : Long
) : DLObserver<BundleDataResponse>() {
    override fun onFail(errorCode: String) {
        DlLogger.instance.debug(LogCategory.connection, "*****requestUserData onFail:$errorCode")

        // This observer has no ValueHolders, so the notification is the only way a failure reaches
        // callers.
        DLApiRequestManager.postNotification(NotificationType.updateNotificationUserData, NotifyStatus.failed)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: BundleDataResponse) {
        DlLogger.instance.debug(LogCategory.connection, "*****requestUserData onSuccess actionId:${apiAction.name}")
        val bundleData = response.DATA_BUNDLE
        val serverTime = response.SERVER_TIME
        // If either the bundle or the server time is null, nothing is saved and no notification is
        // posted, so listeners get no result at all.
        if ((bundleData != null) && (serverTime != null)) {
            val bundleDataStore = BundleDataStore(DLApiRequestManager._context)
            bundleDataStore.saveUserData(cardId, serverTime, bundleData)
            // The success notification depends on USER_DATA being present. A bundle without it is
            // still saved but sends no notification.
            bundleData.USER_DATA?.let {
                // A missing COUNTRY_ID leaves UserSession.countryId as it was.
                it.COUNTRY_ID?.let {countryId ->
                    UserSession.countryId = countryId.toInt()
                }
                DLApiRequestManager.postNotification(NotificationType.updateNotificationUserData, NotifyStatus.successed)
            }
        }
    }
}
