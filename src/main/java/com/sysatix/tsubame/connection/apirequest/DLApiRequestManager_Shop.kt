/*
 * Runs the shop-related server calls as extension functions on DLApiRequestManager: three
 * downloads (current shop info, shop ranking, visited shops) and one update (card home shop). Each
 * call guards against a duplicate request and posts a started notification. It then gets an API
 * service and subscribes on new threads, so the function returns before the response arrives. On
 * success, the three downloads clear their entry in processingApiActions and broadcast the typed
 * response through BroadcastNotifier, while the update pairs claimApiProcess with finishApiProcess
 * and reports through postNotification. A null service is treated as having no network and fails
 * at once with noNetworkErrorCode.
 */
package com.sysatix.tsubame.connection.apirequest

import util.ValueHolder

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.SlowApiLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import com.sysatix.tsubame.connection.apiresponse.CurrentShopInfoResponse
import com.sysatix.tsubame.connection.apiresponse.ShopListResponse
import com.sysatix.tsubame.connection.apiresponse.ShopRankingResponse

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

import rx.schedulers.Schedulers

/**
 * リアルタイム店舗情報を取得する
 */
fun DLApiRequestManager.downloadCurrentShopInfo(dlParam: AppPreferences): Boolean {
    // If a current-shop-info request is still registered in processingApiActions, this call is
    // logged and dropped, yet it returns true, so the caller cannot tell an ignored call from a
    // started one.
    if (processingApiActions.contains(ApiRequest.requestGetCurrentShopInfo)) {
        // Frame 0 of a fresh Throwable is this function itself, so the warning records this call
        // site's class, method name and line.
        val element = Throwable().stackTrace[0]
        AppLogger.instance.warn(LogCategory.connection, "リアルタイム店舗情報取得アクションが２重リクエストされました。class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
        return true
    }
    // Registered before any network work, and every later path (success, failure, no service)
    // removes it; a path that skipped the removal would make every later call look like a
    // duplicate.
    processingApiActions.add(ApiRequest.requestGetCurrentShopInfo)

    val notificationType = NotificationType.downloadCurrentShopInfo
    // The started notification goes out before the service lookup, so listeners see started even
    // when the request fails at once for lack of network.
    postNotification(notificationType, NotifyStatus.started, null)
    AppLogger.instance.debug(LogCategory.connection, "*****downloadCurrentShopInfo start")

    val slowApiLogger = SlowApiLogger()
    val apiAction = ApiRequest.requestGetCurrentShopInfo
    // A null result here is the only signal for the no-network branch below; there is no other
    // connectivity check.
    val apiService = getApiService(apiAction, slowApiLogger)
    // These holders are boxes the anonymous observer can write into; only the failure paths set
    // them.
    val notificationStatus = ValueHolder<NotifyStatus>()
    val errorCodeStr = ValueHolder<String?>()

    if (apiService != null) {
        // Sends the action value, authKey, cardId and encrypted shop id; subscribeOn and observeOn
        // both use new threads, so the request and both callbacks run off the caller's thread.
        apiService.getCurrentShopInfoResponse(apiAction.value,
                authKey,
                dlParam.cardId,
                dlParam.encryptShopId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DLObserver<CurrentShopInfoResponse>() {
                    // The entry is removed before the broadcast, so a receiver reacting to it can
                    // start a new request without being rejected as a duplicate; errorCodeStr has
                    // not been written on this path when it is passed along.
                    @Throws(DLException::class)
                    override fun onSuccess(response: CurrentShopInfoResponse) {
                        AppLogger.instance.debug(LogCategory.connection,"*****downloadCurrentShopInfo onSuccess actionId:${apiAction.name}")
                        processingApiActions.remove(apiAction)
                        BroadcastNotifier.withContext(_context).sendCurrentShopInfo(
                                NotificationType.downloadCurrentShopInfo,
                                NotifyStatus.successed,
                                errorCodeStr.value,response)
                    }

                    override fun onFail(errorCode: String) {
                        // The authKey is masked in the log, but phoneId, cardId and the shop id
                        // are printed as they are.
                        AppLogger.instance.warn(LogCategory.connection,"*****downloadCurrentShopInfo onFail errorCode:${errorCode}, actionId:${apiAction.value}(${apiAction.name}), " +
                                        "authKey:****, phoneId:${phoneId}, " +
                                        "cardId:${dlParam.cardId}, shopId:${dlParam.encryptShopId}")
                        // Failure is reported with postNotification and the server's error code
                        // rather than through BroadcastNotifier, since there is no response to
                        // carry.
                        notificationStatus.value = NotifyStatus.failed
                        errorCodeStr.value = errorCode
                        // API処理終了
                        processingApiActions.remove(apiAction)
                        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
                    }
                })

    } else {
        // With no service the request fails synchronously: the entry is removed and failed is
        // posted with noNetworkErrorCode, all before this function returns.
        notificationStatus.value = NotifyStatus.failed
        errorCodeStr.value = noNetworkErrorCode
        val removeAction = apiAction
        processingApiActions.remove(removeAction)
        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
        val element = Throwable().stackTrace[0]
        AppLogger.instance.error(LogCategory.connection,"*****通信でエラーが発生しました。 api:${removeAction.name} errorMsg:ネットワークに接続していません。E1009 class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
    }

    // true is returned on every path, including the duplicate and no-network cases.
    return true
}

/**
 * 今月・先月の店舗内ランキングを取得する
 */
fun DLApiRequestManager.downloadShopRanking(dlParam: AppPreferences): Boolean {
    // Same duplicate guard as the current-shop-info call, keyed on requestGetShopRanking, so the
    // two downloads can run at the same time.
    if (processingApiActions.contains(ApiRequest.requestGetShopRanking)) {
        val element = Throwable().stackTrace[0]
        AppLogger.instance.warn(LogCategory.connection, "今月・先月の店舗内ランキング取得アクションが２重リクエストされました。class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
        return true
    }
    // Must be removed on every outcome below, as in the other downloads.
    processingApiActions.add(ApiRequest.requestGetShopRanking)

    val notificationType = NotificationType.downloadShopRanking
    postNotification(notificationType, NotifyStatus.started, null)
    AppLogger.instance.debug(LogCategory.connection, "*****downloadShopRanking start")

    val slowApiLogger = SlowApiLogger()
    val apiAction = ApiRequest.requestGetShopRanking
    val apiService = getApiService(apiAction, slowApiLogger)
    val notificationStatus = ValueHolder<NotifyStatus>()
    val errorCodeStr = ValueHolder<String?>()

    if (apiService != null) {
        // Only the encrypted shop id is sent, with no cardId, although the failure log below still
        // prints cardId.
        apiService.getShopRankingResponse(apiAction.value,
                authKey,
                dlParam.encryptShopId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DLObserver<ShopRankingResponse>() {
                    @Throws(DLException::class)
                    override fun onSuccess(response: ShopRankingResponse) {
                        AppLogger.instance.debug(LogCategory.connection,"*****downloadShopRanking onSuccess actionId:${apiAction.name}")
                        processingApiActions.remove(apiAction)
                        // The ranking response goes out through sendShopRankingNotice, a different
                        // broadcast than the current-shop-info one, so receivers must listen for
                        // this call's own notice.
                        BroadcastNotifier.withContext(_context).sendShopRankingNotice(
                                NotificationType.downloadShopRanking,
                                NotifyStatus.successed,
                                errorCodeStr.value,response)
                    }

                    override fun onFail(errorCode: String) {
                        AppLogger.instance.warn(LogCategory.connection,"*****downloadShopRanking onFail errorCode:${errorCode}, actionId:${apiAction.value}(${apiAction.name}), " +
                                        "authKey:****, phoneId:${phoneId}, " +
                                        "cardId:${dlParam.cardId}, shopId:${dlParam.encryptShopId}")
                        notificationStatus.value = NotifyStatus.failed
                        errorCodeStr.value = errorCode
                        // API処理終了
                        processingApiActions.remove(apiAction)
                        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
                    }
                })

    } else {
        // No-network failure handled as in the other downloads: entry removed, then failed posted
        // with noNetworkErrorCode.
        notificationStatus.value = NotifyStatus.failed
        errorCodeStr.value = noNetworkErrorCode
        val removeAction = apiAction
        processingApiActions.remove(removeAction)
        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
        val element = Throwable().stackTrace[0]
        AppLogger.instance.error(LogCategory.connection,"*****通信でエラーが発生しました。 api:${removeAction.name} errorMsg:ネットワークに接続していません。E1009 class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
    }
    return true
}

/**
 * 訪れた店舗リストを取得する
 */
fun DLApiRequestManager.downloadVisitedShopInfo(dlParam: AppPreferences): Boolean {
    // Duplicate guard keyed on requestGetVisitedShopInfo; an ignored call still returns true.
    if (processingApiActions.contains(ApiRequest.requestGetVisitedShopInfo)) {
        val element = Throwable().stackTrace[0]
        AppLogger.instance.warn(LogCategory.connection, "訪れた店舗リスト取得アクションが２重リクエストされました。class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
        return true
    }
    processingApiActions.add(ApiRequest.requestGetVisitedShopInfo)

    val notificationType = NotificationType.downloadVisitedShopInfo
    postNotification(notificationType, NotifyStatus.started, null)
    AppLogger.instance.debug(LogCategory.connection, "*****downloadVisitedShopInfo start")

    val slowApiLogger = SlowApiLogger()
    val apiAction = ApiRequest.requestGetVisitedShopInfo
    val apiService = getApiService(apiAction, slowApiLogger)
    val notificationStatus = ValueHolder<NotifyStatus>()
    val errorCodeStr = ValueHolder<String?>()

    if (apiService != null) {
        // Sends cardId and dlParam.index instead of a shop id; the index is also written to the
        // failure log for matching a failed page.
        apiService.getVisitedShopInfoResponse(apiAction.value,
                authKey,
                dlParam.cardId,
                dlParam.index)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DLObserver<ShopListResponse>() {
                    @Throws(DLException::class)
                    override fun onSuccess(response: ShopListResponse) {
                        AppLogger.instance.debug(LogCategory.connection,"*****downloadVisitedShopInfo onSuccess actionId:${apiAction.name}")
                        processingApiActions.remove(apiAction)
                        // Success delivers the ShopListResponse through sendShopListNotice under
                        // the downloadVisitedShopInfo type.
                        BroadcastNotifier.withContext(_context).sendShopListNotice(
                                NotificationType.downloadVisitedShopInfo,
                                NotifyStatus.successed,
                                errorCodeStr.value,response)
                    }

                    override fun onFail(errorCode: String) {
                        AppLogger.instance.warn(LogCategory.connection,"*****downloadVisitedShopInfo onFail errorCode:${errorCode}, actionId:${apiAction.value}(${apiAction.name}), " +
                                        "authKey:****, phoneId:${phoneId}, " +
                                        "cardId:${dlParam.cardId}, index:${dlParam.index}")
                        notificationStatus.value = NotifyStatus.failed
                        errorCodeStr.value = errorCode
                        // API処理終了
                        processingApiActions.remove(apiAction)
                        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
                    }
                })

    } else {
        // The service is unavailable, so the visited-shop entry is cleared and failure is posted
        // right away.
        notificationStatus.value = NotifyStatus.failed
        errorCodeStr.value = noNetworkErrorCode
        val removeAction = apiAction
        processingApiActions.remove(removeAction)
        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
        val element = Throwable().stackTrace[0]
        AppLogger.instance.error(LogCategory.connection,"*****通信でエラーが発生しました。 api:${removeAction.name} errorMsg:ネットワークに接続していません。E1009 class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
    }
    return true
}

/**
 * カードホームのショップを変更する PARAM cardId encryptShopId
 */
fun DLApiRequestManager.updateCardHomeShop(dlParam: AppPreferences): Boolean {
    // Unlike the downloads, this uses claimApiProcess instead of a per-action entry; when the
    // claim returns false the call is logged as a duplicate and dropped, still returning true.
    if (!claimApiProcess()) {
        val element = Throwable().stackTrace[0]
        AppLogger.instance.warn(LogCategory.connection, "カードホームショップ更新アクションが２重リクエストされました。class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
        return true
    }

    val notificationType = NotificationType.updateCardHomeShop
    postNotification(notificationType, NotifyStatus.started, null)
    AppLogger.instance.debug(LogCategory.connection, "*****updateCardHomeShop start")

    val apiAction = ApiRequest.requestUpdateCardHomeShop
    // The SlowApiLogger is created inline, since nothing else here uses it.
    val apiService = getApiService(apiAction, SlowApiLogger())
    val notificationStatus = ValueHolder<NotifyStatus>()
    val errorCodeStr = ValueHolder<String?>()

    if (apiService != null) {
        // Sends cardId and the encrypted shop id to update the card's home shop; the result is
        // handled on a new thread.
        apiService.updateCardHomeShopResponse(apiAction.value,
                authKey,
                dlParam.cardId,
                dlParam.encryptShopId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DLObserver<BaseResponse>() {
                    @Throws(DLException::class)
                    override fun onSuccess(response: BaseResponse) {
                        AppLogger.instance.debug(LogCategory.connection,"*****updateCardHomeShop onSuccess actionId:${apiAction.name}")
                        // finishApiProcess is called once on each outcome path after a successful
                        // claim; a path that skipped it would leave the claim held and block later
                        // updates.
                        finishApiProcess()
                        // Success is posted with no error code and no payload, since the
                        // BaseResponse is not passed on.
                        postNotification(notificationType, NotifyStatus.successed, null)
                    }

                    override fun onFail(errorCode: String) {
                        AppLogger.instance.warn(LogCategory.connection,"*****updateCardHomeShop onFail errorCode:${errorCode}, actionId:${apiAction.value}(${apiAction.name}), " +
                                        "authKey:****, phoneId:${phoneId}, " +
                                        "cardId:${dlParam.cardId}, shopId:${dlParam.encryptShopId}")
                        notificationStatus.value = NotifyStatus.failed
                        errorCodeStr.value = errorCode
                        // The process is released before the failure is posted, so a listener that
                        // retries at once can claim it again.
                        finishApiProcess()
                        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
                    }
                })

    } else {
        notificationStatus.value = NotifyStatus.failed
        errorCodeStr.value = noNetworkErrorCode
        // The no-network branch must also release the claim, because claimApiProcess succeeded
        // above.
        finishApiProcess()
        postNotification(notificationType, notificationStatus.value as NotifyStatus, errorCodeStr.value)
        val element = Throwable().stackTrace[0]
        AppLogger.instance.error(LogCategory.connection,"*****通信でエラーが発生しました。 api:${apiAction.name} errorMsg:ネットワークに接続していません。E1009 class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
    }
    // Returns true whether the update was sent, rejected as a duplicate or failed for lack of
    // network.
    return true
}
