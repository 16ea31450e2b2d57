/*
 * Handles how the campaign download ends. On success it ends the API process and passes the
 * BannerListResponse to PlayerStatsRepository.sendBannerList, with a successed status and no error
 * code. On failure it logs, fills the shared status and error-code holders, ends the process and
 * posts a failed downloadCampaign notification through DLApiRequestManager.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BannerListResponse

/**
 * apiAction is a holder that both callbacks read with !!, so it must be set before the response
 * arrives or a NullPointerException is thrown. countryId is only logged, and prints as "null" when
 * absent.
 */
internal class DownloadCampaignObserver(
    private val apiAction: ValueHolder<ApiRequest>,
    private val countryId: Long?,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BannerListResponse>() {
    override fun onSuccess(response: BannerListResponse) {
        DlLogger
            .info(LogCategory.connection, "*****downloadCampaign onSuccess actionId:" + apiAction.value!!.name)
        DLApiRequestManager.finishApiProcess()
        PlayerStatsRepository.withContext(DLApiRequestManager._context)
            .sendBannerList(NotificationType.downloadCampaign, NotifyStatus.successed, null, response)
    }

    public override fun onFail(errorCode: String) {
        DlLogger
            .error(LogCategory.connection,
                "*****downloadCampaign onFail errorCode:" + errorCode + ", actionId:" + apiAction.value!!.value + "(" + apiAction.value!!.name + "), countryId:" + countryId + ", authKey:***" + ", phoneId:" + DLApiRequestManager.phoneId + ", cardId:" + DLSharedPreference.loginCardId.getLong())
        // Only this path writes the holders; onSuccess leaves them as they were.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.downloadCampaign, NotifyStatus.failed, errorCode)
    }
}
