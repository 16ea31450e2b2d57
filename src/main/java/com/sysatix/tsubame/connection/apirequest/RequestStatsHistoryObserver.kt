/*
 * Handles the result of one stats-history download for a card. A failure ends the timed fetch with
 * the server's error code. A success replaces the stored stats history for the card and action,
 * then updates the recovery sync time. After that update calls back, it either requests stats
 * history again or updates the final sync time and ends the fetch. The empty error code on that
 * last path marks success.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.StatsHistoryResponse
import app.db.StatsHistoryRepository
import app.model.ApiRequest
import app.model.LogCategory

internal class RequestStatsHistoryObserver(
    private val apiAction: ApiRequest,
    private val cardId: Long,
    private val lastDataTime: String
) : DLObserver<StatsHistoryResponse>() {
    override fun onFail(errorCode: String) {
        AppLogger.error(LogCategory.connection, "*****requestStatstory onFail errorCode:$errorCode, actionId:${apiAction.value}(${apiAction.name}), phoneId:${DLApiRequestManager.phoneId}, lastDataTime:$lastDataTime, targetCardId:$cardId, authKey:***, ti:$cardId")

        // Nothing is replaced here, so the stored history stays as it was before this request.
        DLApiRequestManager.finishRequestTimelyData(apiAction, errorCode)
    }

    override fun onSuccess(response: StatsHistoryResponse) {
        AppLogger.debug(LogCategory.connection, "*****requestStatsHistory onSuccess:${apiAction.name}")

        // スタッツ履歴を登録
        val statsHistorySync = StatsHistoryRepository(DLApiRequestManager._context)
        // The history is replaced before the recovery time is advanced, keeping the saved data no
        // older than that time.
        statsHistorySync.replaceStatsHistory(cardId, apiAction, lastDataTime, response)

        // リカバリー用の最終同期日時を更新し、完了後にコールバックで続きを処理する
        DLApiRequestManager.requestUpdateLastDataTimeForRecovery(response.RECOVERY_TIME, cardId, apiAction) {
            AppLogger.debug(LogCategory.connection, "*****requestStatsHistory callback 後 ${apiAction.name}")
            // The callback fires on both outcomes of the recovery update. When checkNextStatsAPI
            // says more is due, the chain repeats. Otherwise the fetch ends without waiting for
            // the final sync-time update.
            if (DLApiRequestManager.checkNextStatsAPI(response)) {
                // 次のAPIを実行
                DLApiRequestManager.requestStatsHistory(cardId, apiAction)
            } else {
                // 最終同期日時更新
                DLApiRequestManager.requestUpdateLastDataTime(cardId, apiAction)

                // 取得処理を終了
                DLApiRequestManager.finishRequestTimelyData(apiAction, "")
            }
        }
    }
}
