/*
 * Handles the result of one range-history download for a card. It follows the same chain as the
 * play-data observer. A failure ends the timed fetch with the error code. A success syncs the rows
 * into the local store and then updates the recovery sync time. Once that update reports back, it
 * either requests range history again or updates the final sync time and ends the fetch with an
 * empty code.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.RangeHistoryResponse
import app.db.RangeHistoryStore
import app.model.ApiRequest
import app.model.LogCategory

internal class RequestRangeHistoryObserver(
    private val apiAction: ApiRequest,
    private val cardId: Long,
    private val lastDataTime: String
) : DLObserver<RangeHistoryResponse>() {
    override fun onFail(errorCode: String) {
        AppLogger.error(LogCategory.connection, "*****requestRangeHistory onFail errorCode:$errorCode, actionId:${apiAction.value}(${apiAction.name}), phoneId:${DLApiRequestManager.phoneId}, lastDataTime:$lastDataTime, authKey:***, ti:$cardId")

        // No rows are synced and no sync time changes, so a later request starts from the same
        // lastDataTime.
        DLApiRequestManager.finishRequestTimelyData(apiAction, errorCode)
    }

    override fun onSuccess(response: RangeHistoryResponse) {
        AppLogger.debug(LogCategory.connection, "*****requestRangeHistory onSuccess:${apiAction.name}")

        // レンジ履歴を登録
        val rangeHistorySync = RangeHistoryStore(DLApiRequestManager._context)
        // The sync runs before the recovery update, so the recovery time only advances past data
        // already written.
        rangeHistorySync.syncRangeHistory(cardId, apiAction, lastDataTime, response)

        // リカバリー用の最終同期日時を更新し、完了後にコールバックで続きを処理する
        DLApiRequestManager.requestUpdateLastDataTimeForRecovery(response.RECOVERY_TIME, cardId, apiAction) {
            // Unlike the play-data check, checkNextRangeAPI gets only the response and not the
            // card id. The callback runs whether the recovery update succeeded or failed, so a
            // failed update still lets the chain continue.
            if (DLApiRequestManager.checkNextRangeAPI(response)) {
                // 次のAPIを実行
                DLApiRequestManager.requestRangeHistory(cardId, apiAction)
            } else {
                // 最終同期日時更新
                DLApiRequestManager.requestUpdateLastDataTime(cardId, apiAction)

                // 取得処理を終了
                DLApiRequestManager.finishRequestTimelyData(apiAction, "")
            }
        }
    }
}
