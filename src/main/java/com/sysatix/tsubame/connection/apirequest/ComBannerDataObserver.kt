/*
 * Fetches the corporate banner list for a country and card. Success hands the whole response and
 * the country ID, which may be null, to NoticeManager.saveBanners, while failure only logs. Unlike
 * the DLObserver-based handlers, neither path ends an API process or sends a notification.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.JsonObserver
import com.sysatix.tsubame.connection.apiresponse.ComBannerListResponse
import com.sysatix.tsubame.datamanager.NoticeManager
import app.model.ApiRequest
import app.model.LogCategory

/**
 * コーポレートお知らせ表示データ取得
 */
internal class ComBannerDataObserver(
    private val apiAction: ApiRequest,
    private val countryId: Long?,
    private val cardId: Long
) : JsonObserver<ComBannerListResponse>() {

    override fun onFail(errorCode: String) {
        // cardId appears only in this log; the ti field reads the logged-in card ID from shared
        // preferences instead.
        DlLogger.debug(
            LogCategory.connection,
            "*****requestComBannersData onFail errorCode:$errorCode, actionId:${apiAction.value}(" +
                "${apiAction.name}), cardId:$cardId, countryId:$countryId, " +
                "phoneId:${DLApiRequestManager.phoneId}, " +
                "ti:${DLSharedPreference.loginCardId.getLong()}"
        )
    }

    @Throws(DLException::class)
    override fun onSuccess(response: ComBannerListResponse) {
        DlLogger.verbose(
            LogCategory.connection,
            "*****requestComBannerData onSuccess actionId:${apiAction.name}"
        )

        NoticeManager(DLApiRequestManager._context)
            .saveBanners(response, countryId)
    }
}
