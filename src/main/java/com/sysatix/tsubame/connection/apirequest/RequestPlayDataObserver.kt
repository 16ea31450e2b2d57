/*
 * Handles the result of one play-data download for a card. A failure is logged and ends the timed
 * fetch with the server's error code. A success first stores the returned rows and then updates
 * the recovery sync time. Only after that update reports back does it either request play data
 * again for the same action or update the final sync time and end the fetch with an empty code, so
 * each request waits for the one before it.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.PlayDataResponse
import app.db.PlayDataSync
import app.model.ApiRequest
import app.model.LogCategory

internal class RequestPlayDataObserver(
    private val apiAction: ApiRequest,
    private val cardId: Long,
    private val lastDataTime: String
) : DLObserver<PlayDataResponse>() {
    override fun onFail(errorCode: String) {
        AppLogger.error(LogCategory.connection, "*****requestPlayData onFail errorCode:$errorCode, actionId:${apiAction.value}(${apiAction.name}), phoneId:${DLApiRequestManager.phoneId}, lastDataTime:$lastDataTime, targetCardId:$cardId, authKey:***, ti:$cardId")

        // Nothing is stored and neither sync time moves on this path, so the same lastDataTime is
        // still in force for a retry.
        DLApiRequestManager.finishRequestTimelyData(apiAction, errorCode)
    }

    override fun onSuccess(response: PlayDataResponse) {
        AppLogger.debug(LogCategory.connection, "*****requestPlayData onSuccess actionId:${apiAction.name}")

        // プレイデータを登録
        val playDataSync = PlayDataSync(DLApiRequestManager._context)
        // Rows are written before the recovery time is updated, so that time is only advanced
        // after this response has been saved.
        playDataSync.insertPlayData(cardId, apiAction, lastDataTime, response)

        // リカバリー用の最終同期日時を更新し、完了後にコールバックで続きを処理する
        DLApiRequestManager.requestUpdateLastDataTimeForRecovery(response.RECOVERY_TIME, cardId, apiAction) {
            AppLogger.debug(LogCategory.connection, "*****requestPlayData callback 後:${apiAction.name}")
            // Runs on both outcomes of the recovery update, because its observer invokes the
            // callback in onFail and onSuccess alike. When checkNextPlayAPI is true, this chain
            // repeats with a new observer. Otherwise the fetch ends right after the final update
            // is sent, without waiting for its result, since that observer only logs.
            if (DLApiRequestManager.checkNextPlayAPI(cardId, response)) {
                // 次のAPIを実行
                DLApiRequestManager.requestPlayData(cardId, apiAction)
            } else {
                // 最終同期日時更新
                DLApiRequestManager.requestUpdateLastDataTime(cardId, apiAction)

                // 取得処理を終了
                DLApiRequestManager.finishRequestTimelyData(apiAction, "")
            }
        }
    }
}
