package com.sysatix.tsubame.connection.apirequest

import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.GameRecord2
import app.model2.Record
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.connection.apiresponse.BannerListResponse
import com.sysatix.tsubame.connection.apiresponse.BlockUserListResponse
import com.sysatix.tsubame.connection.apiresponse.BlockUserResponse
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.FriendDayDataResponse
import com.sysatix.tsubame.connection.apiresponse.FriendListResponse
import com.sysatix.tsubame.connection.apiresponse.FriendProfileResponse
import com.sysatix.tsubame.connection.apiresponse.FriendSettingResponse
import com.sysatix.tsubame.connection.apiresponse.GetBonusCoinResponse
import com.sysatix.tsubame.connection.apiresponse.IsGoogleAccountHoldResponse
import com.sysatix.tsubame.connection.apiresponse.NoticeFromFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.ShopListResponse
import com.sysatix.tsubame.connection.apiresponse.ShopRankingResponse

/*
 * The notices the API observers post through BroadcastNotifier. Each is the Record of
 * BroadcastNotifier.sendNotification (status in style, support code in code) under the
 * NotificationType's name; the answers whose readers take fields of the record also fill those.
 */

private fun notice(status: NotifyStatus?, errorString: String?): Record {
    val record = Record()
    record.setStyle(status)
    record.setCode(errorString)
    return record
}

private fun BroadcastNotifier.post(type: NotificationType, record: Record) {
    postNotification(null, type, record)
}

/**
 * ボーナスコイン: expanded is the paid-continuation gift notice, minimum its days left, dirty the
 * gift country flag, tail the miles, inset the coins and scale the invalidated coins.
 */
fun BroadcastNotifier.sendBonusCoin(type: NotificationType, status: NotifyStatus, errorString: String?, response: GetBonusCoinResponse) {
    val record = notice(status, errorString)
    record.setExpanded(response.IS_PAID_CONTINUATION_GIFT_NOTICE)
    record.setMinimum(response.CONTINUATION_GIFT_DAYS_LEFT)
    record.setDirty(response.IS_PAID_CONTINUATION_GIFT_COUNTRY)
    record.setTail(response.MILE)
    record.setInset(response.COIN)
    record.setScale(response.INVALIDATION_COIN)
    post(type, record)
}

/**
 * The download of the card's data: label is the hive link, angle its display status (0, the
 * stored default, when the news step gave none) and children the dates of the local reminders
 * (none are given by the server).
 */
fun BroadcastNotifier.sendDownloadResult(status: NotifyStatus, errorString: String?, hiveLinkUrl: String?, hiveDisplayStatus: Int?) {
    val record = notice(status, errorString)
    record.setLabel(hiveLinkUrl)
    record.setAngle(hiveDisplayStatus ?: 0)
    post(NotificationType.download, record)
}

fun BroadcastNotifier.sendNotificationByName(name: String, status: NotifyStatus, errorString: String?) {
    sendStringNotification(name, status, errorString)
}

fun BroadcastNotifier.sendShopRankingNotice(type: NotificationType, status: NotifyStatus, errorString: String?, response: ShopRankingResponse) {
    post(type, notice(status, errorString))
}

fun BroadcastNotifier.sendShopListNotice(type: NotificationType, status: NotifyStatus, errorString: String?, response: ShopListResponse) {
    post(type, notice(status, errorString))
}

fun BroadcastNotifier.sendBannerList(type: NotificationType, status: NotifyStatus, errorString: String?, response: BannerListResponse) {
    post(type, notice(status, errorString))
}

fun BroadcastNotifier.sendFavoriteFriendList(type: NotificationType, status: NotifyStatus, errorString: String?, response: FavoriteFriendListResponse, dlParam: AppPreferences) {
    post(type, notice(status, errorString))
}

fun BroadcastNotifier.sendFriendDayData(type: NotificationType, status: NotifyStatus, errorString: String?, response: FriendDayDataResponse) {
    post(type, notice(status, errorString))
}

fun BroadcastNotifier.sendFriendProfile(type: NotificationType, status: NotifyStatus, errorString: String?, response: FriendProfileResponse, dlParam: AppPreferences) {
    post(type, notice(status, errorString))
}

/**
 * フレンド設定: notifyTo and myDartsNotifyTo are the play-notice and my-darts settings (1 is on),
 * blockedList the blocked cards.
 */
fun BroadcastNotifier.sendFriendSetting(type: NotificationType, status: NotifyStatus, errorString: String?, response: FriendSettingResponse) {
    val record = notice(status, errorString)
    record.setNotifyTo(response.PLAY_NOTICE_STATUS?.let { it == 1 })
    record.setMyDartsNotifyTo(response.MY_DARTS_OPEN_STATUS?.let { it == 1 })
    record.setBlockedList(response.BLOCK_LIST?.map { blockedCard(it) })
    post(type, record)
}

private fun blockedCard(user: BlockUserResponse): GameRecord2 {
    val card = GameRecord2()
    card.cardId = user.CARD_ID
    card.cardName = user.CARD_NAME
    return card
}

/** フレンドからの通知: notifyFromEnabled is the card's setting for them (1 is on). */
fun BroadcastNotifier.sendNoticeFromFriendList(type: NotificationType, status: NotifyStatus, errorString: String?, response: NoticeFromFriendListResponse) {
    val record = notice(status, errorString)
    record.setNotifyFromEnabled(response.NOTICE_STATUS?.let { it == 1 })
    post(type, record)
}

fun BroadcastNotifier.sendFriendList(type: NotificationType, status: NotifyStatus, errorString: String?, response: FriendListResponse) {
    post(type, notice(status, errorString))
}

fun BroadcastNotifier.sendGoogleAccountHold(type: NotificationType, status: NotifyStatus, errorString: String?, response: IsGoogleAccountHoldResponse) {
    post(type, notice(status, errorString))
}

/** ブロック更新: blockedList the blocked cards after the change. */
fun BroadcastNotifier.sendBlockUserList(type: NotificationType, status: NotifyStatus, errorString: String?, response: BlockUserListResponse) {
    val record = notice(status, errorString)
    record.setBlockedList(response.UPDATE_BLOCK_LIST?.map { blockedCard(it) })
    post(type, record)
}
