/*
 * Two extension functions on DLApiRequestManager fetch the playing-friend list for the card id in
 * AppPreferences and report the outcome through notifications. Each first calls claimApiProcess,
 * posts a started notification, then subscribes to getPlayingFriendResponse on a new thread. Every
 * path that claimed the process calls finishApiProcess before announcing success or failure. The
 * two functions send the same request and differ only in the NotificationType they report under.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.SlowApiLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.PlayingFriendListResponse
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import rx.schedulers.Schedulers

/**
 * プレイ中フレンド情報取得
 */
fun DLApiRequestManager.downloadPlayingFriendList(dlParam: AppPreferences): Boolean {
    // When claimApiProcess returns false the call is logged as a duplicate and dropped: no
    // notification is posted and true is still returned.
    if (!claimApiProcess()) {
        // stackTrace[0] is the frame where this Throwable was built, so the log gets the class,
        // function name and line of this check.
        val nowStackTrace = Throwable().stackTrace[0]
        DlLogger.instance.warn(LogCategory.connection, "プレイ中フレンド情報取得アクションが２重リクエストされました。class: ${nowStackTrace.className}, functionName :${nowStackTrace.methodName}, lineNo ::${nowStackTrace.lineNumber}行")
        return true
    }
    postNotification(NotificationType.downloadPlayingFriend, NotifyStatus.started, null)
    DlLogger.instance.debug(LogCategory.connection, "*****downloadPlayingFriend start")
    val actionId = ApiRequest.requestGetPlayingFriendList
    // getApiService can return null, and the else branch below treats that as having no network.
    val apiService = getApiService(actionId, SlowApiLogger())
    var notificationStatus: NotifyStatus? = null
    var errorCodeStr: String? = null

    if (apiService != null) {
        // The request runs and is observed on fresh threads, so this function returns before
        // either callback fires.
        apiService.getPlayingFriendResponse(actionId.value, authKey, dlParam.cardId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DLObserver<PlayingFriendListResponse>() {
                    override fun onSuccess(response: PlayingFriendListResponse) {
                        DlLogger.instance.debug(LogCategory.connection, "*****downloadPlayingFriend onSuccess actionId:${actionId.name}")
                        // The claim is released before the broadcast, so it is free again by the
                        // time listeners receive the result.
                        finishApiProcess()
                        // errorCodeStr is assigned only in onFail or the else branch, so it is
                        // still null on this path.
                        BroadcastNotifier.withContext(_context).sendPlayingFriendNotice(
                                NotificationType.downloadPlayingFriend,
                                NotifyStatus.successed,
                                errorCodeStr,
                                response)
                    }

                    override fun onFail(errorCode: String) {
                        // The auth key is masked as ***, while the phone id and card id are logged
                        // in full.
                        DlLogger.instance.warn(LogCategory.connection,
                                "*****downloadPlayingFriend onFail errorCode:$errorCode, actionId:${actionId.value}(${actionId.name}), authKey:***, phoneId:$phoneId, cardId:${dlParam.cardId}")
                        notificationStatus = NotifyStatus.failed
                        errorCodeStr = errorCode
                        finishApiProcess()
                        postNotification(NotificationType.downloadPlayingFriend, NotifyStatus.failed, errorCode)
                    }
                })
    } else {
        notificationStatus = NotifyStatus.failed
        // noNetworkErrorCode is the failure code reported to listeners, matching the E1009 text
        // logged below.
        errorCodeStr = noNetworkErrorCode
        finishApiProcess()
        // notificationStatus was set two lines above, so the cast to non-null NotifyStatus
        // succeeds.
        postNotification(NotificationType.downloadPlayingFriend, notificationStatus as NotifyStatus, errorCodeStr)

        val nowStackTrace = Throwable().stackTrace[0]
        DlLogger.instance.error(LogCategory.connection, "*****通信でエラーが発生しました。 api:${actionId.name} errorMsg:ネットワークに接続していません。E1009 class: ${nowStackTrace.className}, functionName :${nowStackTrace.methodName}, lineNo ::${nowStackTrace.lineNumber}行")
    }
    // True is returned on every path, including the duplicate and no-service cases, so callers
    // learn the outcome only from notifications.
    return true
}

/**
 * プレイ中フレンド情報取得（店舗idリスト)
 */
fun DLApiRequestManager.downloadPlayingFriendShopIdList(dlParam: AppPreferences): Boolean {
    if (!claimApiProcess()) {
        val nowStackTrace = Throwable().stackTrace[0]
        DlLogger.instance.warn(LogCategory.connection, "プレイ中フレンド情報取得(店舗IDリスト)アクションが２重リクエストされました。class: ${nowStackTrace.className}, functionName :${nowStackTrace.methodName}, lineNo ::${nowStackTrace.lineNumber}行")
        return true
    }
    // From here the flow matches downloadPlayingFriend, except that every notification uses
    // downloadPlayingFriendShopIdList.
    postNotification(NotificationType.downloadPlayingFriendShopIdList, NotifyStatus.started, null)
    DlLogger.instance.debug(LogCategory.connection, "*****downloadPlayingFriendShopIdList start")
    // This is the same requestGetPlayingFriendList action as above, so only the notification type
    // tells the two results apart.
    val actionId = ApiRequest.requestGetPlayingFriendList
    val apiService = getApiService(actionId, SlowApiLogger())
    var notificationStatus: NotifyStatus? = null
    var errorCodeStr: String? = null

    if (apiService != null) {
        apiService.getPlayingFriendResponse(actionId.value, authKey, dlParam.cardId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DLObserver<PlayingFriendListResponse>() {
                    override fun onSuccess(response: PlayingFriendListResponse) {
                        DlLogger.instance.debug(LogCategory.connection, "*****downloadPlayingFriendShopIdList onSuccess actionId:${actionId.name}")
                        finishApiProcess()
                        // Listeners get the same PlayingFriendListResponse as in the first
                        // function, tagged with the shop-id-list type.
                        BroadcastNotifier.withContext(_context).sendPlayingFriendNotice(
                                NotificationType.downloadPlayingFriendShopIdList,
                                NotifyStatus.successed,
                                errorCodeStr,
                                response)
                    }

                    override fun onFail(errorCode: String) {
                        DlLogger.instance.warn(LogCategory.connection,
                                "*****downloadPlayingFriendShopIdList onFail errorCode:$errorCode, actionId:${actionId.value}(${actionId.name}), authKey:***, phoneId:$phoneId, cardId:${dlParam.cardId}")
                        notificationStatus = NotifyStatus.failed
                        errorCodeStr = errorCode
                        finishApiProcess()
                        postNotification(NotificationType.downloadPlayingFriendShopIdList, NotifyStatus.failed, errorCode)
                    }
                })
    } else {
        notificationStatus = NotifyStatus.failed
        errorCodeStr = noNetworkErrorCode
        finishApiProcess()
        postNotification(NotificationType.downloadPlayingFriendShopIdList, notificationStatus as NotifyStatus, errorCodeStr)

        val nowStackTrace = Throwable().stackTrace[0]
        DlLogger.instance.error(LogCategory.connection, "*****通信でエラーが発生しました。 api:${actionId.name} errorMsg:ネットワークに接続していません。E1009 class: ${nowStackTrace.className}, functionName :${nowStackTrace.methodName}, lineNo ::${nowStackTrace.lineNumber}行")
    }
    return true
}
