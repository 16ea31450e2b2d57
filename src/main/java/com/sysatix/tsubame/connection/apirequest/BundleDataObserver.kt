/*
 * Handles the bundle data response for one card. When both the bundle and the server time are
 * present, it saves the bundle through the request manager and the local bundle store and updates
 * the session country. Any my-darts info becomes an Article saved as JSON per card, and also
 * through MyDartsManager when a parts update date parses. Every path that does not throw ends with
 * finishRequestTimelyData, which gets the error code on failure.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BundleDataResponse
import com.sysatix.tsubame.datamanager.MyDartsManager
import com.google.gson.Gson
import app.credentials.UserSession
import app.db.BundleDataStore
import app.model2.Article
import app.model.ApiRequest
import app.model.DateFormatPattern
import app.model.LogCategory

/**
 * バンドルデータ取得
 */
internal class BundleDataObserver(
    private val apiAction: ApiRequest,
    private val cardId: Long,
    private val kind: String
) : DLObserver<BundleDataResponse>() {

    override fun onFail(errorCode: String) {
        val logMessage = "*****requestBundleData onFail errorCode:$errorCode, " +
            "actionId:${apiAction.value}(${apiAction.name}), kind:$kind, targetCardId:$cardId, " +
            "phoneId:${DLApiRequestManager.phoneId}, ti:${cardId}"
        DlLogger.debug(LogCategory.connection, logMessage)

        DLApiRequestManager.finishRequestTimelyData(apiAction, errorCode)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: BundleDataResponse) {
        DlLogger.verbose(LogCategory.connection, "*****requestBundleData onSuccess actionId:${apiAction.name}")

        // MEMO: BundleDataObserverでstatusはチェックせず

        val bundle = response.DATA_BUNDLE
        val serverTime = response.SERVER_TIME
        // A response missing either field stores nothing but still reaches the finishing call
        // below.
        if (bundle != null && serverTime != null) {
            DLApiRequestManager.saveBundleDataDefault(bundle)
            // Stored under the card ID and the server time taken from this same response.
            BundleDataStore(DLApiRequestManager._context).saveAll(cardId, serverTime, bundle)

            bundle.USER_DATA?.COUNTRY_ID?.let {
                UserSession.countryId = it.toInt()
            }

            bundle.MY_DARTS_INFO?.let { myDartsInfo ->
                val memberId = cardId

                // Each missing part becomes an empty string; publishedAt is set only when
                // IMAGE_LAST_UPDATE is present, parsed as yyyyMMdd.
                val myDarts = Article().apply {
                    subject = myDartsInfo.FLIGHT ?: ""
                    body = myDartsInfo.SHAFT ?: ""
                    author = myDartsInfo.BARREL ?: ""
                    slug = myDartsInfo.TIP ?: ""
                    myDartsInfo.IMAGE_LAST_UPDATE?.let {
                        publishedAt = DateFormatter.parse(
                            from = it,
                            formatType = DateFormatPattern.yyyyMMdd
                        )
                    }
                }
                val myDartsJson = Gson().toJson(myDarts)
                // 保存キーは "myDarts_<cardId>"
                val myDartsKey = String.format("%s_%d", "myDarts", memberId)
                DLSharedPreference.myDarts.set(myDartsKey, myDartsJson)

                // MyDartsManager runs only when PARTS_LAST_UPDATE is present and parses to a
                // non-null date; otherwise only the preference entry above is written.
                myDartsInfo.PARTS_LAST_UPDATE?.let {
                    DateFormatter.parse(
                        from = it,
                        formatType = DateFormatPattern.yyyyMMdd
                    )
                }?.let {
                    val param = AppPreferences().apply {
                        this.cardId = memberId
                        this.date = it
                    }

                    MyDartsManager(DLApiRequestManager._context)
                        .saveMyDarts(
                            dlParam = param,
                            newestMyDarts = myDarts
                        )
                }
            }
        }

        // Reached even when nothing was stored; an exception thrown by a save step above skips it.
        DLApiRequestManager.finishRequestTimelyData(apiAction, errorString = "")
    }
}
