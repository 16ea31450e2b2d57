/*
 * Handles the master data request. Success stores the response in the master data store, and
 * failure logs the error. Both paths end by passing the action to finishRequestTimelyData, with
 * the error code on failure or an empty string on success.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.MasterDataResponse
import app.db.MasterDataStore
import app.model.ApiRequest
import app.model.LogCategory

/**
 * マスタAPIのNotificationリスナークラス
 */
internal class RequestMasterDataObserver
/**
 * コンストラクタ
 */
(private val apiAction: ApiRequest) : DLObserver<MasterDataResponse>() {

    override fun onFail(errorCode: String) {
        DlLogger.instance.debug(LogCategory.connection, "*****requestStatstory onFail errorCode:" + errorCode +
                ", actionId:" + apiAction.value + "(" + apiAction.name + ")" +
                ", authKey:***" +
                ", phoneId:" + DLApiRequestManager.phoneId +
                ", cardId:" + DLSharedPreference.loginCardId.getLong())

        DLApiRequestManager.finishRequestTimelyData(apiAction, errorCode)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: MasterDataResponse) {
        DlLogger.instance.info(LogCategory.connection, "*****requestMasterData onSuccess actionId:" + apiAction.name)

        // The response is saved only when it carries a server time, which becomes the save's first
        // argument. Without one nothing is stored, but the request is still finished below.
        response.SERVER_TIME?.let { MasterDataStore(DLApiRequestManager._context).saveMasterData(it, response) }

        DLApiRequestManager.finishRequestTimelyData(apiAction, "")
    }
}
