/*
 * Runs the group API requests on DLApiRequestManager and stores their results. Each function
 * builds a Retrofit Observable for one ApiRequest and runs it on new threads through a DLObserver.
 * Response data is written through the savers, DAOs and caches only when SERVER_TIME is non-null,
 * and a NotificationType status is posted for listeners. The download functions go through
 * connectGroupInfo: it claims the shared API slot, and on failure it hands the error code to
 * refreshGroupDataOnError, which may re-fetch before posting failed. The updated functions skip
 * the claim and report failure through postFailNotificationAfterUpdated, while the login bundle
 * request reports only through finishRequestTimelyData.
 */
package com.sysatix.tsubame.connection.apirequest

import app.compare.CompareLoader
import app.compare.GroupConfigCache
import app.compare.GroupInvitingRepository
import app.database.GroupDatabase
import app.db.insert.WidgetImadokoInserter
import app.group.db.GroupSaver
import app.group.db.GroupMemberDao
import app.group.db.GroupRepository
import app.group.db.GroupStatsDao
import app.group.db.GroupWidgetDao
import app.group.db.WidgetSaver
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import app.model.PlayState
import app.sort.JoinAccess
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.SlowApiLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.Group.GroupCompareUserResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberControlResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupOpenInfoResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupPlayingMemberResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupTopResponse
import com.sysatix.tsubame.connection.apiresponse.Group.PlayingMemberResponse
import com.sysatix.tsubame.connection.apiresponse.Group.WidgetResponse
import retrofit2.Response
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Shared runner for the download functions. It claims the single API slot, posts started, then
 * subscribes to the caller's observable. The success lambda is forwarded unchanged, so each
 * caller's lambda must call finishApiProcess itself; only the failure path here releases the slot.
 * The result is true on every path, so it never tells the caller whether a request was sent.
 */
fun <T> DLApiRequestManager.connectGroupInfo(param: AppPreferences, notificationName: NotificationType, apiAction: ApiRequest, observable: Observable<Response<T>>?, success: (T) -> Unit): Boolean {
    if (!DLApiRequestManager.claimApiProcess()) {
        // A Throwable built here has this function's own frame at index 0, so the logged class,
        // method and line point into this runner.
        val currentStack = Throwable().stackTrace[0]
        AppLogger.error(LogCategory.connection, "リクエスト中にリクエストされました。class: " + currentStack.className + ", functionName :" + currentStack.methodName + ", lineNo ::" + currentStack.lineNumber + "行")
        // Nothing is posted on this path and the slot is left to the request that already holds
        // it, so listeners of notificationName get no started or failed status.
        return true
    }

    // Started is posted before the service check, so a missing service gives listeners started
    // followed by failed.
    DLApiRequestManager.postNotification(notificationName, NotifyStatus.started, null)

    // API通信
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger())

    // Callers build the observable as getApiService(...)?.getX(...), so a null service normally
    // arrives here as a null observable as well. The slot is released before failed is posted, so
    // a listener reacting to the failure can claim it again.
    if (apiService == null || observable == null) {
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, DLApiRequestManager.noNetworkErrorCode)
        return true
    }

    // Both the network call and the callbacks run on fresh background threads, so the success
    // lambdas and their database writes never run on the calling thread.
    observable.
            subscribeOn(Schedulers.newThread()).
            observeOn(Schedulers.newThread()).
            subscribe(object : DLObserver<T>() {
                // Only forwards the response; releasing the slot is left to the lambda.
                override fun onSuccess(response: T) = success(response)
                override fun onFail(errorCode: String) {
                    // The auth key is masked as *** in the log, while phoneId and the card ids are
                    // written as they are.
                    AppLogger.error(LogCategory.connection, "*****" + apiAction.name + " onFail errorCode:" + errorCode
                            + ", actionId:" + apiAction.value
                            + "(" + apiAction.name + ")"
                            + ", authKey:***"
                            + ", phoneId:" + this@connectGroupInfo.phoneId
                            + ", cardId:" + param.cardId
                            + ", sharedPreferenceLoginCardId:" + DLSharedPreference.loginCardId.getLong()
                    )
                    // Prints the current call stack for diagnostics; no exception is thrown.
                    Throwable().printStackTrace()

                    // 共通処理
                    DLApiRequestManager.finishApiProcess()

                    // エラーコードに対する処理
                    DLApiRequestManager.refreshGroupDataOnError(param, notificationName, errorCode)
                }
            })

    // Reached after subscribing, before any response arrives.
    return true
}

/**
 * Login entry point for the bundled widget data. It takes no claim and posts no notification; the
 * outcome is reported through finishRequestTimelyData.
 */
fun DLApiRequestManager.downloadGroupAtLogin(isNeedProcess: Boolean) {
    DLApiRequestManager.requestBundleGroupData(isNeedProcess)
}

/*
 *************************************
 * ***********（通信）******************
 * ************************************
 */


fun DLApiRequestManager.downloadGroupDetail(dlParam: AppPreferences): Boolean {
    // Fetches the group top data for dlParam.groupId and saves it through GroupSaver.
    val notificationName = NotificationType.groupDetail

    val apiAction = ApiRequest.requestGroupDetail

    // The let after the safe call runs even when the service is null. It then passes a null
    // observable to connectGroupInfo, which posts started and then failed with noNetworkErrorCode.
    return DLApiRequestManager.getApiService(apiAction, SlowApiLogger())
            ?.getGroupTopResponse(apiAction.value,
                    DLApiRequestManager.apiKey,
                    dlParam.groupId,
                    authKey,
                    phoneId,
                    DLSharedPreference.loginCardId.getLong())
            .let {
                // The function returns the runner's result, which is always true.
                this.connectGroupInfo(dlParam, notificationName, apiAction, it) { response: GroupTopResponse ->
                    // 共通処理
                    DLApiRequestManager.finishApiProcess()
                    // Logged after the slot is released, so another request may already be running
                    // while this line and the save execute.
                    AppLogger.verbose(LogCategory.connection, "*****requestGroupDetail onSuccess actionId:" + apiAction.name)

                    // When SERVER_TIME is null nothing is saved, yet successed is still posted
                    // below.
                    response.SERVER_TIME
                            ?.let {
                                // The server time is handed to the saver together with the full
                                // response and the request parameters.
                                GroupSaver(DLApiRequestManager._context).saveGroup(dlParam, it, response)
                            }

                    // 正常終了
                    DLApiRequestManager.postNotification(notificationName, NotifyStatus.successed, null)
                }
            }
}


/**
 * Fetches member control data for dlParam.groupId and applies it to the widget, member and
 * inviting stores. It reports through connectGroupInfo and always returns true.
 */
fun DLApiRequestManager.downloadGroupMemberControlData(dlParam: AppPreferences): Boolean {
    val notificationName = NotificationType.downloadGroupMemberControlData

    val apiAction = ApiRequest.requestGroupMemberControl

    return DLApiRequestManager.getApiService(apiAction, SlowApiLogger())
            ?.getGroupMemberControlResponse(apiAction.value,
                    DLApiRequestManager.apiKey,
                    dlParam.groupId,
                    this.authKey,
                    this.phoneId,
                    DLSharedPreference.loginCardId.getLong())
            .let {
                this.connectGroupInfo(dlParam, notificationName, apiAction, it) { response: GroupMemberControlResponse ->
                    // 共通処理
                    DLApiRequestManager.finishApiProcess()

                    // The three writes run in sequence on the observer thread, all stamped with
                    // the same server time. None of them is wrapped in a try block here.
                    response.SERVER_TIME?.let {
                        GroupWidgetDao(this._context).updateLeaderCardId(response.LEADER_CARD_ID, dlParam.groupId, it)
                        GroupMemberDao(this._context).updateMemberBasics(response.MEMBER_LIST, dlParam.groupId, it)
                        // The whole response is cached for the group after the leader and member
                        // rows are updated.
                        GroupInvitingRepository(this._context).cacheMemberControl(dlParam.groupId, response)
                    }

                    // 正常終了
                    DLApiRequestManager.postNotification(notificationName, NotifyStatus.successed, null)
                }
            }
}

/**
 * Fetches the comparison data for one member (param.cardId) in param.groupId. The declared type is
 * nullable, but the let always yields the runner's Boolean, so the value is always true.
 */
fun DLApiRequestManager.downloadGroupMemberDetail(param: AppPreferences): Boolean? {
    val groupId = param.groupId
    val cardId = param.cardId

    val notificationName = NotificationType.downloadGroupMemberDetail
    val apiAction = ApiRequest.requestGroupMemberDetail

    return DLApiRequestManager.getApiService(apiAction, SlowApiLogger())
            ?.getGroupCompareUserResponse(apiAction.value,
                    this.apiKey,
                    groupId,
                    cardId,
                    this.authKey,
                    this.phoneId,
                    DLSharedPreference.loginCardId.getLong())
            .let {
                // Called through the class name rather than this, so the runner and the lambda use
                // the same DLApiRequestManager members.
                DLApiRequestManager.connectGroupInfo(param, notificationName, apiAction, it) { response: GroupCompareUserResponse ->
                    // 共通処理
                    DLApiRequestManager.finishApiProcess()

                    response.SERVER_TIME?.let {
                        GroupWidgetDao(this._context).updateLeaderCardId(response.LEADER_CARD_ID, groupId, it)
                        // COMPARE_USER_DATA is nullable. When it is absent, both the card id and
                        // the name are passed to the DAO as null.
                        GroupMemberDao(this._context).updateMemberCardName(response.COMPARE_USER_DATA?.CARD_ID, response.COMPARE_USER_DATA?.CARD_NAME, groupId, it)
                        // The stats row is keyed by the requested cardId from param, not by the
                        // CARD_ID in the response.
                        GroupStatsDao(this._context).updateCompareDetail(response.COMPARE_USER_DATA, cardId, it)
                        // The comparison runs after the database writes, so it follows the stored
                        // member name and stats.
                        CompareLoader.compare(response.COMPARE_USER_DATA)
                    }

                    // 正常終了
                    DLApiRequestManager.postNotification(notificationName, NotifyStatus.successed, null)
                }
            }
}


/**
 * Fetches the bundled widget data, the same action that the login path uses, but through the
 * claim-guarded runner with notifications. dlParam is not part of the request; it reaches
 * refreshGroupDataOnError only when the request fails.
 */
fun DLApiRequestManager.downloadMyGroupInfo(dlParam: AppPreferences): Boolean {
    val notificationName = NotificationType.downloadMyGroupInfo

    val apiAction = ApiRequest.requestBundleGroupData

    return DLApiRequestManager.getApiService(apiAction, SlowApiLogger())
            ?.getWidgetResponse(apiAction.value,
                    DLApiRequestManager.apiKey,
                    this.authKey,
                    this.phoneId,
                    DLSharedPreference.loginCardId.getLong())
            .let {
                // On an error the runner routes the code through refreshGroupDataOnError. E9019,
                // for example, re-fetches this same bundle before failed is posted.
                this.connectGroupInfo(dlParam, notificationName, apiAction, it) { response: WidgetResponse ->
                    // 共通処理
                    DLApiRequestManager.finishApiProcess()

                    // 正常

                    response.SERVER_TIME?.let {
                        // The widget data is saved only when the server time is present, and
                        // successed is posted either way.
                        WidgetSaver(DLApiRequestManager._context).saveWidget(it, response)
                    }
                    DLApiRequestManager.postNotification(notificationName, NotifyStatus.successed, null)
                }
            }
}

/**
 * Fetches the open-info settings. The request carries no group id, only the login card id read
 * from shared preferences.
 */
fun DLApiRequestManager.downloadOpenInfoSetting(dlParam: AppPreferences): Boolean {
    val notificationName = NotificationType.downloadOpenInfoSetting

    // Request用開放情報設定値種別
    val apiAction = ApiRequest.requestOpenInfoSetting

    // A null service becomes a null observable through the let, which the runner turns into
    // started followed by failed with noNetworkErrorCode.
    return DLApiRequestManager.getApiService(apiAction, SlowApiLogger())
            ?.getGroupOpenInfoResponse(apiAction.value,
                    DLApiRequestManager.apiKey,
                    this.authKey,
                    this.phoneId,
                    DLSharedPreference.loginCardId.getLong())
            .let {
                this.connectGroupInfo(dlParam, notificationName, apiAction, it) { response: GroupOpenInfoResponse ->
                    // 共通処理
                    DLApiRequestManager.finishApiProcess()

                    response.SERVER_TIME?.let {
                        // The server time only gates the load; the cache is filled from the
                        // response and keyed by dlParam.cardId.
                        GroupConfigCache(this._context).load(dlParam.cardId, response)
                    }

                    // 正常終了
                    DLApiRequestManager.postNotification(notificationName, NotifyStatus.successed, null)
                }
            }
}

/******************
 * 伝書鳩処理
 ******************/

private fun DLApiRequestManager.refreshBundleGroupDataOnError(notificationName: NotificationType, errorCode: String?) {
    // 処理中フラグON
    DLApiRequestManager.isApiProcessing = true

    // Follow-up after a failed request: re-fetch and save the bundled widget data, then always
    // post failed. A refresh that succeeds reports the original errorCode; one that fails or
    // throws reports codeE1054 instead.
    val apiAction = ApiRequest.requestBundleGroupData

    // API通信
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger())

    // Runs after connectGroupInfo's onFail has already released the slot, and the flag set
    // directly above takes it again without claimApiProcess. If the service is missing, the
    // original errorCode is replaced by noNetworkErrorCode.
    if (apiService == null) {
        this.finishApiProcess()
        DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, this.noNetworkErrorCode)
        return
    }

    apiService.getWidgetResponse(apiAction.value, this.apiKey, this.authKey, this.phoneId, DLSharedPreference.loginCardId.getLong())
            .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(object : DLObserver<WidgetResponse>() {
        override fun onSuccess(response: WidgetResponse) {
            // The slot is released before the save, so a save that throws still leaves it free.
            this@refreshBundleGroupDataOnError.finishApiProcess()
            try {
                // 完了通知 アラート生成
                response.SERVER_TIME?.let { serverTime ->
                    WidgetSaver(DLApiRequestManager._context).saveWidget(serverTime, response)
                }
                // If SERVER_TIME is null, nothing is saved and the original code is still posted.
                DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, errorCode)
            } catch (ex: Exception) {
                ex.printStackTrace()
                DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, DLException.codeE1054)
            }

        }

        // This errorCode parameter shadows the outer one. The code from the refresh is logged, and
        // codeE1054 is posted in place of both codes.
        override fun onFail(errorCode: String) {
            AppLogger.error(LogCategory.connection, "*****refreshBundleGroupDataOnError onFail errorCode:" + errorCode
                    + ", actionId:" + apiAction.value
                    + "(" + apiAction.name + ")"
                    + ", authKey:***"
                    + ", phoneId:" + this@refreshBundleGroupDataOnError.phoneId
                    + ", ti:" + DLSharedPreference.loginCardId.getLong())
            this@refreshBundleGroupDataOnError.finishApiProcess()
            DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, DLException.codeE1054)
        }
    })
}

/**
 * Codes E9013, E9025 and E9028 trigger a re-fetch of the group detail and E9019 a re-fetch of the
 * bundled widget data. The subscriber still gets a failed status in each case. Every other code,
 * including null, posts failed with the code unchanged.
 */
fun DLApiRequestManager.refreshGroupDataOnError(param: AppPreferences, notificationName: NotificationType, errorCode: String?) {
    // The match is exact string equality. A null errorCode matches no branch and goes to else.
    when (errorCode) {
        "E9013" -> {
            DLApiRequestManager.refreshGroupDetailOnError(param, notificationName, errorCode)
        }
        "E9019" -> {
            DLApiRequestManager.refreshBundleGroupDataOnError(notificationName, errorCode)
        }
        "E9025" -> {
            DLApiRequestManager.refreshGroupDetailOnError(param, notificationName, errorCode)
        }
        "E9028" -> {
            DLApiRequestManager.refreshGroupDetailOnError(param, notificationName, errorCode)
        }
        else -> {
            // The processing flag is not touched here, because the caller's onFail has already
            // released it.
            DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, errorCode)
        }
    }
}

/**
 * Runs for E9013, E9025 and E9028. It re-fetches the top data of param.groupId while the slot is
 * marked busy through the flag set directly below.
 */
private fun DLApiRequestManager.refreshGroupDetailOnError(param: AppPreferences, notificationName: NotificationType, errorCode: String?) {
    // 処理中フラグON
    DLApiRequestManager.isApiProcessing = true

    // Same pattern as the bundle refresh: save the re-fetched detail, then post failed with the
    // original errorCode. codeE1054 is posted when the refresh fails or throws.
    val apiAction = ApiRequest.requestGroupDetail

    // API通信
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger())

    // A missing service reports noNetworkErrorCode in place of the original code and releases the
    // flag that was set above.
    if (apiService == null) {
        this.finishApiProcess()
        DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, this.noNetworkErrorCode)
        return
    }

    apiService.getGroupTopResponse(apiAction.value,
            DLApiRequestManager.apiKey,
            param.groupId,
            this.authKey,
            this.phoneId,
            DLSharedPreference.loginCardId.getLong())
            .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
            .subscribe(object : DLObserver<GroupTopResponse>() {
                override fun onSuccess(response: GroupTopResponse) {
                    this@refreshGroupDetailOnError.finishApiProcess()
                    try {
                        response.SERVER_TIME?.let { serverTime ->
                            GroupSaver(DLApiRequestManager._context).saveGroup(param, serverTime, response)
                            // The inviting cache is refreshed from the stored members only after
                            // saveGroup has written them, and only when SERVER_TIME is present.
                            GroupInvitingRepository(this@refreshGroupDetailOnError._context).cacheMembers(param.groupId)
                        }
                        // A successful refresh still posts failed, carrying the outer errorCode
                        // because this handler has no parameter with that name.
                        DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, errorCode)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, DLException.codeE1054)
                    }
                    // 完了通知 アラート生成

                }

                // Any failure of the refresh is logged with the group id and then posted as
                // codeE1054.
                override fun onFail(errorCode: String) {
                    AppLogger.error(LogCategory.connection, "*****refreshGroupDetailOnError onFail errorCode:" + errorCode
                            + ", actionId:" + apiAction.value
                            + "(" + apiAction.name + ")"
                            + ", groupId:" + param.groupId
                            + ", authKey:***"
                            + ", phoneId:" + this@refreshGroupDetailOnError.phoneId
                            + ", ti:" + DLSharedPreference.loginCardId.getLong())
                    this@refreshGroupDetailOnError.finishApiProcess()
                    DLApiRequestManager.postNotification(notificationName, NotifyStatus.failed, DLException.codeE1054)
                }
            })
}


/**
 * Login-time bundle fetch. It does not touch the API slot and posts no notification; every outcome
 * goes to finishRequestTimelyData with an error code.
 */
private fun DLApiRequestManager.requestBundleGroupData(isNeedProcess: Boolean) {
    AppLogger.verbose(LogCategory.connection, "*****requestBundleGroupData start")

    val apiAction = ApiRequest.requestBundleGroupData

    // 取得不要の場合は通信せずに完了とする
    if (!isNeedProcess) {
        // Skipping the request reports the same empty code as the success path below.
        this.finishRequestTimelyData(apiAction, "")
        return
    }

    // API通信
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger())

    // A null service sends nothing and reports completion with the no-network code.
    if (apiService == null) {
        // A missing service is reported as noNetworkErrorCode and nothing is sent.
        this.finishRequestTimelyData(apiAction, this.noNetworkErrorCode)
        return
    }
    apiService?.getWidgetResponse(apiAction.value, this.apiKey, this.authKey, this.phoneId, DLSharedPreference.loginCardId.getLong())
            ?.subscribeOn(Schedulers.newThread())?.observeOn(Schedulers.newThread())
            ?.subscribe(object : DLObserver<WidgetResponse>() {
                override fun onSuccess(response: WidgetResponse) {
                    AppLogger.verbose(LogCategory.connection, "*****requestBundleGroupData onSuccess actionId:" + apiAction.name)

                    // Unlike the refresh handlers, the save is not inside a try block here.
                    response.SERVER_TIME?.let {
                        WidgetSaver(DLApiRequestManager._context).saveWidget(it, response)
                    }
                    // 正常終了
                    DLApiRequestManager.finishRequestTimelyData(apiAction, "")
                }

                override fun onFail(errorCode: String) {
                    AppLogger.error(LogCategory.connection, "*****requestBundleGroupData onFail errorCode:" + errorCode
                            + ", actionId:" + apiAction.value
                            + "(" + apiAction.name + ")"
                            + ", authKey:***"
                            + ", phoneId:" + this@requestBundleGroupData.phoneId
                            + ", ti:" + DLSharedPreference.loginCardId.getLong())
                    // The server's code is passed straight to finishRequestTimelyData, without the
                    // refreshGroupDataOnError routing.
                    DLApiRequestManager.finishRequestTimelyData(apiAction, errorCode)
                }
            })
}


/**
 * Fetches the currently playing members of param.groupId. It updates the leader, the playing
 * state, the member names and the widget location rows, and always returns true, like the other
 * runner-based downloads.
 */
fun DLApiRequestManager.requestGroupPlayingMember(param: AppPreferences): Boolean? {
    val groupId = param.groupId

    val notificationName = NotificationType.downloadGroupPlayingMember
    val apiAction = ApiRequest.requestGroupPlayingMember

    return DLApiRequestManager.getApiService(apiAction, SlowApiLogger())
            ?.getGroupPlayingMemberResponse(apiAction.value,
                    this.apiKey,
                    groupId,
                    this.authKey,
                    this.phoneId,
                    DLSharedPreference.loginCardId.getLong())
            .let {
                DLApiRequestManager.connectGroupInfo(param, notificationName, apiAction, it) { response: GroupPlayingMemberResponse ->
                    // 共通処理
                    DLApiRequestManager.finishApiProcess()

                    response.SERVER_TIME?.let {
                        // The database instance is obtained only to hand it to the widget
                        // insertion at the end.
                        val groupDatabase = GroupDatabase.getInstance(this._context)
                        GroupWidgetDao(this._context).updateLeaderCardId(response.LEADER_CARD_ID, groupId, it)
                        // Now-playing is set to PlayState.none before the new playing list is
                        // written, and both are stamped with the same server time.
                        GroupStatsDao(this._context).updateNowPlaying(PlayState.none, it)
                        GroupStatsDao(this._context).updatePlayingMembers(response.PLAYING_MEMBER_LIST, it)
                        // These two helpers return early on their own conditions, so an empty list
                        // or an unmatched widget group skips only their part.
                        updateGroupMemberCardName(response.PLAYING_MEMBER_LIST, groupId, it)
                        updateWidgetPlayingMember(groupDatabase, response.PLAYING_MEMBER_LIST, groupId)
                    }
                    // 正常終了
                    DLApiRequestManager.postNotification(notificationName, NotifyStatus.successed, null)
                }
            }
}

/**
 * Copies only CARD_ID and CARD_NAME from each playing member into a GroupMemberResponse, so the
 * existing name-update DAO can be reused. For example, two playing members become two models, and
 * the other fields keep their defaults. A null or empty list makes no DAO call.
 */
private fun updateGroupMemberCardName(list: List<PlayingMemberResponse>?, groupId: Int, serverTime: String) {
    if (list.isNullOrEmpty()) return

    val load = mutableListOf<GroupMemberResponse>()
    list.forEach {
        load.add(GroupMemberResponse().also { model ->
            model.CARD_ID = it.CARD_ID
            model.CARD_NAME = it.CARD_NAME
        })
    }
    // GroupMemberResponseを流用する
    GroupMemberDao(DLApiRequestManager._context).updateMemberCardNames(load, groupId, serverTime)
}

/**
 * Writes the playing list into the widget location data only when the group list query with (1,
 * JoinAccess.access) returns exactly one entry whose position equals groupId. Zero or several
 * entries, or a null position, skip the insert.
 */
private fun updateWidgetPlayingMember(groupDatabase: GroupDatabase, list: List<PlayingMemberResponse>?, groupId: Int) {
    val playerStatsList = GroupRepository(DLApiRequestManager._context).getGroupList(1, JoinAccess.access)
    if (playerStatsList.size != 1) return

    val playerStats = playerStatsList[0]

    playerStats.position?.let {
        // This return leaves the whole function, not only the let block.
        if (it != groupId) return
        // The list may be null here; the helper above does not filter it.
        WidgetImadokoInserter(DLApiRequestManager._context).insertWidgetImadoko(groupDatabase, list, groupId)
    }
}

/**
 * Re-fetches group detail for a flow where listeners are told of success or of a failure after an
 * update. It takes no claim and posts no started status, but it calls finishApiProcess on every
 * exit, including a missing service.
 */
fun DLApiRequestManager.updatedDownloadGroupDetail(param: AppPreferences, notificationName: NotificationType) {
    val apiAction = ApiRequest.requestGroupDetail
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger()) ?: run {
        this.finishApiProcess()
        this.postFailNotificationAfterUpdated(notificationName)
        return
    }

    apiService.getGroupTopResponse(apiAction.value,
            this.apiKey,
            param.groupId,
            this.authKey,
            this.phoneId,
            DLSharedPreference.loginCardId.getLong())
            .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
            .subscribe(object : DLObserver<GroupTopResponse>() {
                override fun onSuccess(response: GroupTopResponse) {
                    // The slot is released before the save, so the try block below only decides
                    // which status gets posted.
                    finishApiProcess()
                    try {
                        response.SERVER_TIME?.let { serverTime ->
                            GroupSaver(DLApiRequestManager._context).saveGroup(param, serverTime, response)
                            GroupInvitingRepository(this@updatedDownloadGroupDetail._context).cacheMembers(param.groupId)
                        }
                        // Successed is posted even when SERVER_TIME is null and nothing was saved.
                        postNotification(notificationName, NotifyStatus.successed, null)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // An exception from the save or the cache refresh is reported like a
                        // network failure.
                        postFailNotificationAfterUpdated(notificationName)
                    }
                }

                override fun onFail(errorCode: String) {
                    AppLogger.error(LogCategory.connection, "*****updatedDownloadGroupDetail onFail errorCode:" + errorCode
                            + ", actionId:" + apiAction.value
                            + "(" + apiAction.name + ")"
                            + ", groupId:" + param.groupId
                            + ", authKey:***"
                            + ", phoneId:" + this@updatedDownloadGroupDetail.phoneId
                            + ", ti:" + DLSharedPreference.loginCardId.getLong())
                    Throwable().printStackTrace()
                    finishApiProcess()
                    postFailNotificationAfterUpdated(notificationName)
                }
            })
}

/**
 * Member control data through updatedGroupInfo. getApiService is called here to build the
 * observable, and again inside updatedGroupInfo for its null check.
 */
fun DLApiRequestManager.updatedDownloadGroupMemberControlData(param: AppPreferences, notificationName: NotificationType) {
    val apiAction = ApiRequest.requestGroupMemberControl
    DLApiRequestManager.updatedGroupInfo(notificationName,
                            apiAction,
                            DLApiRequestManager.getApiService(apiAction, SlowApiLogger())?.getGroupMemberControlResponse(apiAction.value,
                                                                                                        this.apiKey,
                                                                                                        param.groupId,
                                                                                                        this.authKey,
                                                                                                        this.phoneId,
                                                                                                        DLSharedPreference.loginCardId.getLong())
                )
        { response: GroupMemberControlResponse ->
            this.finishApiProcess()
            // Unlike downloadGroupMemberControlData, this lambda catches exceptions from the
            // writes and turns them into the after-update failure notification.
            try {
                response.SERVER_TIME?.let { serverTime ->
                    GroupWidgetDao(this._context).updateLeaderCardId(response.LEADER_CARD_ID, param.groupId, serverTime)
                    GroupMemberDao(this._context).updateMemberBasics(response.MEMBER_LIST, param.groupId, serverTime)
                    GroupInvitingRepository(this._context).cacheMemberControl(param.groupId, response)
                }
                // Successed is posted after all three writes, or right away when SERVER_TIME is
                // null.
                this.postNotification(notificationName, NotifyStatus.successed, null)
            } catch (ex: Exception) {
                ex.printStackTrace()
                this.postFailNotificationAfterUpdated(notificationName)
            }
        }
}

/**
 * After-update variant of downloadOpenInfoSetting, with the same cache load keyed by param.cardId
 * and without the claim and the started status.
 */
fun DLApiRequestManager.updatedDownloadOpenInfoSetting(param: AppPreferences, notificationName: NotificationType) {
    val apiAction = ApiRequest.requestOpenInfoSetting
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger()) ?: run {
        this.finishApiProcess()
        this.postFailNotificationAfterUpdated(notificationName)
        return
    }

    // As in the download version, the request carries no group id.
    apiService.getGroupOpenInfoResponse(apiAction.value,
            this.apiKey,
            this.authKey,
            this.phoneId,
            DLSharedPreference.loginCardId.getLong())
            .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
            .subscribe(object : DLObserver<GroupOpenInfoResponse>() {
                override fun onSuccess(response: GroupOpenInfoResponse) {
                    finishApiProcess()
                    try {
                        response.SERVER_TIME?.let {
                            // The server time only gates the load, as in downloadOpenInfoSetting.
                            GroupConfigCache(this@updatedDownloadOpenInfoSetting._context).load(param.cardId, response)
                        }
                        postNotification(notificationName, NotifyStatus.successed, null)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        postFailNotificationAfterUpdated(notificationName)
                    }
                }

                override fun onFail(errorCode: String) {
                    AppLogger.error(LogCategory.connection, "*****updatedDownloadOpenInfoSetting onFail errorCode:" + errorCode
                            + ", actionId:" + apiAction.value
                            + "(" + apiAction.name + ")"
                            + ", authKey:***"
                            + ", phoneId:" + this@updatedDownloadOpenInfoSetting.phoneId
                            + ", ti:" + DLSharedPreference.loginCardId.getLong())
                    // Prints the current call stack for diagnostics only.
                    Throwable().printStackTrace()
                    finishApiProcess()
                    postFailNotificationAfterUpdated(notificationName)
                }
            })
}

/**
 * Counterpart of connectGroupInfo for the updated functions. It has no claim check and posts no
 * started status, and a failure goes straight to postFailNotificationAfterUpdated with no
 * error-code routing. The success lambda must release the slot itself, and the result is true on
 * every path.
 */
fun <T> DLApiRequestManager.updatedGroupInfo(notificationName: NotificationType, apiAction: ApiRequest, observable: Observable<Response<T>>?, success: (T) -> Unit): Boolean {
    // API通信
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger())

    // A null observable usually means getApiService returned null when the caller built it, so
    // both checks cover the same missing-service case.
    if (apiService == null || observable == null) {
        this.finishApiProcess()
        this.postFailNotificationAfterUpdated(notificationName)
        return true
    }

    observable.subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(object : DLObserver<T>() {

        // Only forwards the response; the lambda owns finishApiProcess and its own error handling.
        override fun onSuccess(response: T) = success(response)

        override fun onFail(errorCode: String) {
            AppLogger.error(LogCategory.connection, "*****" + apiAction.name + " onFail errorCode:" + errorCode
                    + ", actionId:" + apiAction.value
                    + "(" + apiAction.name + ")"
                    + ", authKey:***"
                    + ", phoneId:" + this@updatedGroupInfo.phoneId
                    + ", sharedPreferenceLoginCardId:" + DLSharedPreference.loginCardId.getLong()
            )
            Throwable().printStackTrace()

            // 共通処理
            this@updatedGroupInfo.finishApiProcess()

            // エラーコードに対する処理
            this@updatedGroupInfo.postFailNotificationAfterUpdated(notificationName)
        }
    })

    // Returned as soon as the subscription is set up.
    return true

}

/**
 * After-update bundle fetch. It calls finishApiProcess on every exit, and posts successed or the
 * after-update failure.
 */
fun DLApiRequestManager.updatedRequestBundleGroupData(notificationName: NotificationType) {

    val apiAction = ApiRequest.requestBundleGroupData

    // API通信
    val apiService = DLApiRequestManager.getApiService(apiAction, SlowApiLogger())

    if (apiService == null) {
        this.finishApiProcess()
        // The slot is released before the failure is posted, matching the other updated functions.
        this.postFailNotificationAfterUpdated(notificationName)
        return
    }

    apiService.getWidgetResponse(apiAction.value, this.apiKey, this.authKey, this.phoneId, DLSharedPreference.loginCardId.getLong())
            .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
            .subscribe(object : DLObserver<WidgetResponse>() {
                override fun onSuccess(response: WidgetResponse) {
                    finishApiProcess()
                    try {
                        response.SERVER_TIME?.let { serverTime ->
                            WidgetSaver(DLApiRequestManager._context).saveWidget(serverTime, response)
                        }
                        // Successed is posted after the save, or right away when SERVER_TIME is
                        // null.
                        postNotification(notificationName, NotifyStatus.successed, null)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        postFailNotificationAfterUpdated(notificationName)
                    }

                }

                override fun onFail(errorCode: String) {
                    AppLogger.error(LogCategory.connection, "*****updatedRequestBundleGroupData onFail errorCode:" + errorCode
                            + ", actionId:" + apiAction.value
                            + "(" + apiAction.name + ")"
                            + ", authKey:***"
                            + ", phoneId:" + this@updatedRequestBundleGroupData.phoneId
                            + ", ti:" + DLSharedPreference.loginCardId.getLong())
                    Throwable().printStackTrace()
                    finishApiProcess()
                    // Every network failure is reported the same way, whatever the server's code
                    // was.
                    postFailNotificationAfterUpdated(notificationName)
                }
            })
}
