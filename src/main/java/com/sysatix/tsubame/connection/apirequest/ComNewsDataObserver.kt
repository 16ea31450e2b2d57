/*
 * Handles the corporate top news response: success passes the response and the possibly null
 * country ID to NoticeManager.saveNews. Failure writes a debug log and nothing else, so no process
 * is finished and no notification is sent in either case.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.JsonObserver
import com.sysatix.tsubame.connection.apiresponse.ComNewsResponse
import com.sysatix.tsubame.datamanager.NoticeManager
import app.model.ApiRequest
import app.model.LogCategory

/**
 * コーポレートTOPニュース表示データ取得
 */
internal class ComNewsDataObserver(
    private val apiAction: ApiRequest,
    private val countryId: Long?,
    private val cardId: Long
) : JsonObserver<ComNewsResponse>() {

    override fun onFail(errorCode: String) {
        // Logs both the passed cardId and, as ti, the login card ID held in shared preferences;
        // the two come from different sources.
        DlLogger.debug(
            LogCategory.connection,
            "*****requestNewsData onFail errorCode:$errorCode, actionId:${apiAction.value}(" +
                "${apiAction.name}), cardId:$cardId, countryId:$countryId, " +
                "phoneId:${DLApiRequestManager.phoneId}, " +
                "ti:${DLSharedPreference.loginCardId.getLong()}"
        )
    }

    @Throws(DLException::class)
    override fun onSuccess(response: ComNewsResponse) {
        DlLogger.verbose(LogCategory.connection, "*****requestNewsData onSuccess actionId:${apiAction.name}")

        NoticeManager(DLApiRequestManager._context)
            .saveNews(response, countryId)
    }
}
