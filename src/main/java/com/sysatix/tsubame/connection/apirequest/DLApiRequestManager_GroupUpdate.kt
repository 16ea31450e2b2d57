/*
 * Extension functions on DLApiRequestManager that send group-related API requests and update local
 * state from the results. Most of the request functions follow one pattern. They pick a
 * NotificationType and an ApiRequest, get a service wrapped with a SlowApiLogger, and build an
 * observable that is null when no service is returned. They then pass it to connectGroupInfo with
 * a success lambda that refreshes one of four things: bundle group data, group detail, member
 * control data or open-info settings. The two "nice" count functions subscribe on their own
 * instead. They delete each sent queue row the server reports back, then write the server's totals
 * into local stores.
 */
package com.sysatix.tsubame.connection.apirequest

import analytics.SurveyLogger
import analytics.UminekoLogger
import app.db.AnniversaryRecords
import app.group.db.GroupHistoryDao
import app.group.db.WidgetGroupHistoryStore
import app.group.db.GroupAnniversaryNiceCountStore
import app.group.db.GroupMemberAnniversaryRepository
import app.group.db.GroupHistoryNiceCountStore
import app.model.ApiRequest
import app.model.EventKind
import app.model.LogCategory
import app.model.NotificationType
import app.model3.OpenInfo
import app.model3.OpenInfoSetting
import app.sort.OpenCloseState
import app.sort.Presence
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.SlowApiLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.Group.UpdateGroupHistoryNiceListResponse
import com.sysatix.tsubame.connection.apiresponse.Group.UpdateGroupMemberAnniversaryNiceCountResponse
import rx.schedulers.Schedulers

/**
 * OpenInfoSettingの Map を作成
 * @param openInfoSetting OpenInfoSetting 全員に適用する公開設定
 * @param groupOpenSettings List<OpenInfo> 各グループに適用する公開設定
 */
private fun createOpenInfoParamMap(openInfoSetting: OpenInfoSetting, groupOpenSettings: List<OpenInfo>): Map<String, String> {

    // A LinkedHashMap keeps the entries in insertion order. The keys are the private constants at
    // the end of the file, and updateOpenInfoSetting reads them back with the same constants.
    var paramMap = LinkedHashMap<String, String>()

    // OpenInfoSetting (全員適用)
    val presence = openInfoSetting.presence
    val openCloseState = openInfoSetting.openCloseState
    // The card-wide pair is written only when both presence and openCloseState are set. Otherwise
    // both keys stay absent, and updateOpenInfoSetting falls back to an empty string for each.
    if (presence != null && openCloseState != null) {
        paramMap[cardContentsListKey] = presence.value.toString()
        paramMap[cardConfigsListKey] = openCloseState.value.toString()
    }

    // List<OpenInfo> (各グループに適用)
    val groupIdList = ArrayList<String>()
    val groupContentsIdList = ArrayList<String>()
    val groupConfigList = ArrayList<String>()
    // The three lists are filled in step, so position i in each list belongs to the same group.
    groupOpenSettings.forEach {
        val groupId: Int? = it.groupInfo?.groupId
        val groupPresence: Presence? = it.openInfoSetting?.presence
        val groupOpenCloseState: OpenCloseState? = it.openInfoSetting?.openCloseState
        // A group is skipped unless its id, presence and open/close state are all non-null, which
        // keeps the lists the same length. Example: (id 5, presence 1, state 0), (id 7, presence
        // null), (id 9, presence 2, state 1) gives ids "5,9", contents "1,2" and configs "0,1".
        if (groupId != null && groupPresence != null && groupOpenCloseState != null) {
            groupIdList.add(groupId.toString())
            groupContentsIdList.add(groupPresence.value.toString())
            groupConfigList.add(groupOpenCloseState.value.toString())
        }
    }
    // These three keys are always written; an empty list joins to an empty string.
    paramMap[groupIdListKey] = groupIdList.joinToString(",")
    paramMap[groupContentsIdListKey] = groupContentsIdList.joinToString(",")
    paramMap[groupConfigListKey] = groupConfigList.joinToString(",")

    return paramMap
}

/**
 * グループ作成
 */
fun DLApiRequestManager.createGroup(param: AppPreferences): Boolean? {
    // The NotificationType is handed to connectGroupInfo along with the request, and the success
    // lambda passes it on to the refresh call.
    val notificationType = NotificationType.createGroup
    val apiRequest      = ApiRequest.requestCreateGroup

    val apiService = getApiService(apiRequest, SlowApiLogger())
    // If getApiService returns null, the safe call yields a null observable, and it is still
    // passed to connectGroupInfo.
    val observable = apiService?.createGroupResponse(apiRequest.value, apiKey, param.groupName,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        // 成功時
        it.GROUP_ID?.let {
            // イベントトラッキング
            SurveyLogger.logGroupEvent(LogCategory.log, EventKind.groupEstablishment, it, param.groupName)
        }
        // The event is logged only when the response carries GROUP_ID, but the bundle group
        // refresh runs on every success.
        updatedRequestBundleGroupData(notificationType)
    })
    // The function returns true whether or not a request could be built, so callers cannot learn
    // the outcome from the return value.
    return true
}


/**
 * グループ名変更
 */
fun DLApiRequestManager.updateGroupName(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.updateGroupName
    val apiRequest      = ApiRequest.requestUpdateGroupName

    val apiService = getApiService(apiRequest, SlowApiLogger())
    val observable = apiService?.updateGroupNameResponse(apiRequest.value, apiKey, param.groupId, param.groupName,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        // After a rename, only this group's detail is downloaded again, not the whole group
        // bundle.
        updatedDownloadGroupDetail(param, notificationType)
    })
    return true
}

/**
 * グループコメント変更
 */
fun DLApiRequestManager.updateGroupComment(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.updateGroupComment
    // The comment is logged before the request is sent, so it is recorded even when the request
    // later fails.
    val message = createCommentYbiContent(param.groupId, param.comment)
    UminekoLogger.logEvent(LogCategory.groupComment, EventKind.none, message)

    val apiRequest      = ApiRequest.requestUpdateGroupComment

    val apiService = getApiService(apiRequest, SlowApiLogger())
    val observable = apiService?.updateGroupCommentResponse(apiRequest.value, apiKey, param.groupId, param.comment,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        updatedDownloadGroupDetail(param, notificationType)
    })
    return true
}

/**
 * グループコメント変更時の UminekoLog/yBI コンテンツ作成
 */
fun createCommentYbiContent(groupId: Int, comment: String): String {
    // The message is built with the default locale. Example: groupId 12 and comment "hi" give
    // "Group ID: 12, Comment:hi", with no space after "Comment:".
    return String.format("Group ID: %d, Comment:%s", groupId, comment)
}


/**
 * メイングループ変更
 */
fun DLApiRequestManager.updateMainGroup(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.updateMainGroup
    val apiRequest      = ApiRequest.requestUpdateMainGroup

    val apiService = getApiService(apiRequest, SlowApiLogger())
    val observable = apiService?.updateMainGroupResponse(apiRequest.value, apiKey, param.groupId, authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        // Changing the main group refreshes the whole group bundle, unlike the name, comment and
        // home shop updates, which refresh only the detail.
        updatedRequestBundleGroupData(notificationType)
    })
    return true
}

/**
 * ホームショップ変更
 */
fun DLApiRequestManager.updateHomeShop(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.updateHomeShop
    val apiRequest      = ApiRequest.requestUpdateHomeShop

    val apiService = getApiService(apiRequest, SlowApiLogger())
    val observable = apiService?.updateGroupHomeShopResponse(apiRequest.value, apiKey, param.groupId, param.shopId,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        updatedDownloadGroupDetail(param, notificationType)
    })
    return true
}

/**
 * グループ画像変更
 */
fun DLApiRequestManager.updateGroupImage(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.updateGroupImage
    val apiRequest      = ApiRequest.requestUpdateGroupImage

    val apiService = getApiService(apiRequest, SlowApiLogger())
    apiService?.apply {
        // Unlike the other functions, connectGroupInfo is called only inside apply, so nothing is
        // started when the service is null. The call sends only authKey, the group and card ids
        // and the enum ordinal of imageType. Reordering that enum's constants therefore changes
        // the number sent.
        val obs =  this.updateGroupImageResponse(apiRequest.value, authKey, param.groupId, param.cardId, param.imageType.ordinal)

        // 通信
        connectGroupInfo(param, notificationType, apiRequest, obs, {
            updatedDownloadGroupDetail(param, notificationType)
        })
    }
    return true
}

/**
 * グループリーダ変更
 */
fun DLApiRequestManager.updateGroupLeader(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.updateGroupLeader
    val apiRequest      = ApiRequest.requestUpdateGroupLeader

    val apiService = getApiService(apiRequest, SlowApiLogger())
    val observable = apiService?.updateGroupLeaderResponse(apiRequest.value, apiKey, param.groupId, param.cardId,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        updatedDownloadGroupDetail(param, notificationType)
    })
    return true
}

/**
 * グループメンバー権限変更
 */
fun DLApiRequestManager.updateGroupMemberAuth(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.updateGroupMemberAuth
    val apiRequest      = ApiRequest.requestUpdateGroupMemberAuth

    val apiService = getApiService(apiRequest, SlowApiLogger())
    // The argument order here is card id, then group id, then the role value. Most other calls
    // take the group id before the card id.
    val observable = apiService?.updateGroupMemberAuthResponse(apiRequest.value, apiKey, param.cardId, param.groupId, param.groupRoll.value,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        updatedDownloadGroupDetail(param, notificationType)
    })

    return true
}

/**
 * グループ脱退
 */
fun DLApiRequestManager.leaveGroup(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.leaveGroup
    // Leaving a group uses the same ApiRequest and service call as deleteGroupMember. The two
    // differ only in the notification type and in what is refreshed afterwards.
    val apiRequest      = ApiRequest.requestDeleteGroupMember

    val apiService = getApiService(apiRequest, SlowApiLogger())
    val observable = apiService?.leaveGroupResponse(apiRequest.value, apiKey, param.groupId, param.cardId,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        updatedRequestBundleGroupData(notificationType)
    })
    return true
}

/**
 * グループ加入
 */
fun DLApiRequestManager.joinGroup(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.joinGroup
    val apiRequest      = ApiRequest.requestJoinGroup

    val apiService = getApiService(apiRequest, SlowApiLogger())
    val observable = apiService?.joinGroupResponse(apiRequest.value, apiKey, param.groupId,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        updatedRequestBundleGroupData(notificationType)
    })
    return true
}

/**
 * 自分宛の招待を拒否
 */
fun DLApiRequestManager.rejectMyInvite(dlParam: AppPreferences): Boolean {
    // This overwrites cardId on the caller's own AppPreferences object before delegating, so the
    // caller sees 0 afterwards.
    dlParam.cardId = 0L
    return rejectGroupMyInvite(dlParam)
}

/**
 * グループ招待の拒否
 */
fun DLApiRequestManager.rejectGroupMyInvite(dlParam: AppPreferences): Boolean {
    val notificationType = NotificationType.rejectMyInvite
    // This shares requestCancelGroupInvite and rejectGroupMyInviteResponse with cancelGroupInvite.
    // The two differ only in the notification type and the refresh: this one reloads the group
    // bundle.
    val apiRequest      = ApiRequest.requestCancelGroupInvite

    // API Service
    val apiService = getApiService(apiRequest, SlowApiLogger())
    // Observable
    val observable = apiService?.rejectGroupMyInviteResponse(apiRequest.value, apiKey, dlParam.groupId, dlParam.cardId,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(dlParam, notificationType, apiRequest, observable, {
        updatedRequestBundleGroupData(notificationType)
    })

    return true
}

/**
 * 招待取消
 */
fun DLApiRequestManager.cancelGroupInvite(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.cancelGroupInvite
    // The same request as rejectGroupMyInvite, but on success it refreshes member control data
    // instead of the group bundle.
    val apiRequest      = ApiRequest.requestCancelGroupInvite

    // API Service
    val apiService = getApiService(apiRequest, SlowApiLogger())
    // Observable
    val observable = apiService?.rejectGroupMyInviteResponse(apiRequest.value, apiKey, param.groupId, param.cardId,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        // Member control data is reloaded so the invite list reflects the cancellation.
        updatedDownloadGroupMemberControlData(param, notificationType)
    })
    return true
}

/**
 * グループメンバー招待
 */
fun DLApiRequestManager.inviteGroupMember(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.inviteGroupMember
    // Several members are invited in one request; cardIdList is sent comma-joined, for example [3,
    // 8] becomes "3,8".
    val apiRequest      = ApiRequest.requestInviteGroupMember

    // API Service
    val apiService = getApiService(apiRequest, SlowApiLogger())
    // Observable
    val observable = apiService?.inviteGroupMemberResponse(apiRequest.value, apiKey, param.groupId, param.cardIdList.joinToString(","),
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        updatedDownloadGroupMemberControlData(param, notificationType)
    })

    return true
}

/**
 * グループメンバー削除
 */
fun DLApiRequestManager.deleteGroupMember(param: AppPreferences): Boolean? {
    val notificationType = NotificationType.deleteGroupMember
    val apiRequest      = ApiRequest.requestDeleteGroupMember

    // API Service
    val apiService = getApiService(apiRequest, SlowApiLogger())
    // Observable
    val observable = apiService?.leaveGroupResponse(apiRequest.value, apiKey, param.groupId, param.cardId,
            authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(param, notificationType, apiRequest, observable, {
        // Removing another member refreshes only this group's detail, while leaveGroup refreshes
        // the whole bundle.
        updatedDownloadGroupDetail(param, notificationType)
    })
    return true
}

/**
 * 各グループの公開設定変更
 */
fun DLApiRequestManager.updateOpenInfoSetting(dlParam: AppPreferences): Boolean {
    // The notification type and request are chosen here. The parameters come from
    // dlParam.cardOpenSetting and dlParam.groupOpenSettings through createOpenInfoParamMap.
    val notificationType = NotificationType.updateOpenInfoSetting
    val apiRequest      = ApiRequest.requestUpdateOpenInfoSetting

    // API Service
    var apiService = getApiService(apiRequest, SlowApiLogger())

    // 公開設定のグループ毎のデータを作成
    val paramMap = createOpenInfoParamMap(dlParam.cardOpenSetting, dlParam.groupOpenSettings)

    // Observable
    val observable = apiService?.updateOpenInfoSettingResponse(apiRequest.value, apiKey, paramMap[cardContentsListKey] ?: "",
            paramMap[cardConfigsListKey] ?: "", paramMap[groupIdListKey] ?: "", paramMap[groupContentsIdListKey] ?: "",
            paramMap[groupConfigListKey] ?: "", authKey, phoneId, DLSharedPreference.loginCardId.getLong())

    // 通信
    connectGroupInfo(dlParam, notificationType, apiRequest, observable, {
        // On success the open-info settings are downloaded again for dlParam.
        updatedDownloadOpenInfoSetting(dlParam, notificationType)
    })

    // Returns true in every case, like the other request functions.
    return true
}


/**
 * グループ履歴「ナイス」カウント更新
 *
 * @param indexesStr コンマ区切りでまとめられた INDEX 一覧
 * @param sqIdsStr コンマ区切りでまとめられた SQ_ID 一覧
 * @param niceCountsStr コンマ区切りでまとめられた NICE_COUNT 一覧
 */
fun DLApiRequestManager.updateGroupHistoryNiceCount(indexesStr: String, sqIdsStr: String, niceCountsStr: String) {

    // API リクエスト種別
    val apiRequest = ApiRequest.requestUpdateGroupHistoryNiceCount

    // サービス
    val apiService = getApiService(apiRequest, SlowApiLogger())

    // This call bypasses connectGroupInfo, so no NotificationType is involved. Both the
    // subscription and the callbacks run on new threads, which means the database writes below
    // happen off the caller's thread.
    apiService?.updateGroupHistoryNiceCountResponse(apiRequest.value, apiKey, indexesStr, sqIdsStr,
            niceCountsStr, authKey, phoneId, DLSharedPreference.loginCardId.getLong())
            ?.subscribeOn(Schedulers.newThread())
            ?.observeOn(Schedulers.newThread())
            ?.subscribe(object : DLObserver<UpdateGroupHistoryNiceListResponse>() {
                override fun onSuccess(response: UpdateGroupHistoryNiceListResponse) {
                    // Only DLException is caught, and it is dropped. A throw from any store ends
                    // the remaining work of both loops, and other exception types propagate.
                    try {
                        // DB書き込み
                        val inputDataList = response.INPUT_DATA_LIST
                        val niceList = response.GROUP_HISTORY_NICE_LIST
                        // If either list is missing, nothing is deleted or updated, and the queued
                        // rows stay in the store.
                        if (inputDataList != null && niceList != null) {
                            // Each returned INDEX is a queued count (TID) the server has taken, so
                            // it leaves the queue. The server's totals per SEQ_ID are applied
                            // after the whole list is done.
                            inputDataList.forEach {
                                // DB更新
                                it.INDEX?.also {
                                    // 送信済みのキューを削除
                                    GroupHistoryNiceCountStore(_context).deleteGroupHistoryNiceCounts(it)
                                    // イベントトラッキング
                                    val positionOfIndex = indexesStr.split(",").indexOf(it.toString())
                                    // positionOfIndex is the position of this INDEX among the
                                    // comma-separated values sent. For indexesStr "4,7,9" and
                                    // INDEX 7 it is 1, and it is -1 when the string is not found
                                    // exactly. The full SEQ_ID and count strings are logged
                                    // alongside it.
                                    SurveyLogger.logGroupCounts(LogCategory.log, EventKind.groupNicecount, positionOfIndex, sqIdsStr, niceCountsStr)
                                }
                            }
                            // Totals are applied only after every returned INDEX has been removed
                            // from the queue.
                            niceList.forEach {
                                // DB更新
                                val seqId = it.SEQ_ID
                                val niceValue = it.NICE_COUNT
                                // The server count is written to both GroupHistoryDao and the
                                // widget history (WidgetGroupHistoryStore), and only when both SEQ_ID and
                                // NICE_COUNT are present.
                                if (seqId != null && niceValue != null) {
                                    // ここでは更新のみ行う
                                    GroupHistoryDao(_context).updateNiceCount(seqId, niceValue)
                                    // GroupHistoryNiceへも更新
                                    WidgetGroupHistoryStore(_context).updateWidgetGroupHistoryNiceCount(seqId, niceValue)
                                }
                            }
                        }
                    } catch (e: DLException) {
                    }
                }

                // On failure the request is only logged at debug level; the queue is left
                // untouched. The auth key is masked, while phone id and login card id are written
                // as-is.
                override fun onFail(errorCode: String) {
                    DlLogger.debug(LogCategory.connection, "*****" + apiRequest.name + " onFail " +
                            "errorCode:" + errorCode + ", actionId:" + apiRequest.value + "(" + apiRequest.name + "), " +
                            "indexlist:" + indexesStr + ", " +
                            "seqidlist:" + sqIdsStr + ", " +
                            "nicecountlist:" + niceCountsStr + ", " +
                            "authKey:***" + ", phoneId:" + phoneId + ", sharedPreferenceLoginCardId:" + DLSharedPreference.loginCardId.getLong())
                }
            })
}

/**
 * メンバーアニバーサリー「ナイス」カウント更新
 *
 * @param indexesStr コンマ区切りでまとめられた INDEX 一覧
 * @param cardIdsStr コンマ区切りでまとめられた CARD_ID 一覧
 * @param anniversaryIdsStr コンマ区切りでまとめられた ANNIVERSARY_ID 一覧
 * @param niceCountsStr コンマ区切りでまとめられた NICE_COUNT 一覧
 */
fun DLApiRequestManager.updateGroupMemberAnniversaryNiceCount(indexesStr: String, cardIdsStr: String, anniversaryIdsStr: String, niceCountsStr: String) {

    // API リクエスト種別
    val apiRequest = ApiRequest.requestUpdateGroupAnniversaryNiceCount

    // サービス
    val apiService = getApiService(apiRequest, SlowApiLogger())

    // This follows the same thread and subscription pattern as updateGroupHistoryNiceCount, using
    // the anniversary request and stores.
    apiService?.updateGroupMemberAnniversaryNiceCountResponse(apiRequest.value, apiKey, indexesStr, cardIdsStr,
            anniversaryIdsStr, niceCountsStr, authKey, phoneId, DLSharedPreference.loginCardId.getLong())
            ?.subscribeOn(Schedulers.newThread())
            ?.observeOn(Schedulers.newThread())
            ?.subscribe(object : DLObserver<UpdateGroupMemberAnniversaryNiceCountResponse>() {
                override fun onSuccess(response: UpdateGroupMemberAnniversaryNiceCountResponse) {
                    try {
                        // DB書き込み
                        val inputDataList = response.INPUT_DATA_LIST
                        val niceList = response.MEMBER_ANNIVERSARY_NICE_LIST
                        // As with group history, both lists must be present before any queue row
                        // is deleted or any count is written.
                        if (inputDataList != null && niceList != null) {
                            inputDataList.forEach {
                                // DB更新
                                it.INDEX?.also {
                                    // 送信済みのキューを削除
                                    GroupAnniversaryNiceCountStore(_context).deleteGroupAnniversaryNiceCounts(it)
                                    // イベントトラッキング
                                    val positionOfIndex = indexesStr.split(",").indexOf(it.toString())
                                    // The logged id list is anniversaryIdsStr; cardIdsStr is not
                                    // passed to the event log.
                                    SurveyLogger.logGroupCounts(LogCategory.log, EventKind.cardNicecount, positionOfIndex, anniversaryIdsStr, niceCountsStr)
                                }
                            }
                            niceList.forEach {
                                // DB(Anniversary)更新
                                val cardId = it.CARD_ID
                                val anniversaryId = it.ANNIVERSARY_ID
                                val niceValue = it.NICE_COUNT
                                // All three of CARD_ID, ANNIVERSARY_ID and NICE_COUNT must be
                                // non-null before anything is written.
                                if (cardId != null && anniversaryId != null && niceValue != null) {
                                    // ここでは更新のみ行う(GroupMemberAnniversaryにも反映させる)
                                    GroupMemberAnniversaryRepository(_context).updateNiceCount(cardId, anniversaryId, niceValue)
                                    // The same count is also written through AnniversaryRecords,
                                    // so both stores hold the server value for that card and
                                    // anniversary.
                                    AnniversaryRecords(_context).setNiceCount(cardId, anniversaryId, niceValue)
                                }
                            }
                        }
                    } catch (e: DLException) {
                    }
                }

                // Only logs at debug level, with the auth key masked; the queued rows are kept.
                override fun onFail(errorCode: String) {
                    DlLogger.debug(LogCategory.connection, "*****" + apiRequest.name + " onFail " +
                            "errorCode:" + errorCode + ", actionId:" + apiRequest.value + "(" + apiRequest.name + "), " +
                            "indexlist:" + indexesStr + ", " +
                            "cardidlist:" + cardIdsStr + ", " +
                            "anniversaryidlist:" + anniversaryIdsStr + ", " +
                            "nicecountlist:" + niceCountsStr + ", " +
                            "authKey:***" + ", phoneId:" + phoneId + ", sharedPreferenceLoginCardId:" + DLSharedPreference.loginCardId.getLong())
                }
            })
}

/**
 * These five strings serve only as internal map keys. updateOpenInfoSetting passes the looked-up
 * values to the service by position, so the key text itself is not sent.
 */
private val cardContentsListKey = "cardContentsList"
private val cardConfigsListKey = "cardConfigsList"
private val groupIdListKey = "groupIdList"
private val groupContentsIdListKey = "groupContentsIdList"
private val groupConfigListKey = "groupConfigList"
