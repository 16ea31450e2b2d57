package com.sysatix.tsubame.connection.apirequest

import app.cursor.monthsBetween
import app.model.AwardType2
import app.model.DateFormatPattern
import app.model.GameCategory
import app.model.NotificationType
import app.model.NotifyStatus
import app.model.PlayerCondition
import app.model.Region
import app.model2.Article
import app.model2.Assignment
import app.model2.ListPage
import app.model2.FriendData
import app.model2.GameRecord2
import app.model2.Layout
import app.model2.ListBundle
import app.model2.Marker
import app.model2.PlayerSummary
import app.model2.Profile
import app.model2.Range
import app.model2.Record
import app.model2.Session
import app.model2.Standing
import app.model2.Summary
import app.model2.TeamSlot
import app.model3.ShopInfo
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.FlightMapper
import com.sysatix.tsubame.connection.apiresponse.BannerListResponse
import com.sysatix.tsubame.connection.apiresponse.BannerResponse
import com.sysatix.tsubame.connection.apiresponse.BlockUserListResponse
import com.sysatix.tsubame.connection.apiresponse.BlockUserResponse
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.FriendDayDataResponse
import com.sysatix.tsubame.connection.apiresponse.FriendListResponse
import com.sysatix.tsubame.connection.apiresponse.FriendProfileResponse
import com.sysatix.tsubame.connection.apiresponse.FriendSettingResponse
import com.sysatix.tsubame.connection.apiresponse.GetBonusCoinResponse
import com.sysatix.tsubame.connection.apiresponse.IsGoogleAccountHoldResponse
import com.sysatix.tsubame.connection.apiresponse.MonthRankingResponse
import com.sysatix.tsubame.connection.apiresponse.NoticeFromFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.RankingResponse
import com.sysatix.tsubame.connection.apiresponse.ShopListResponse
import com.sysatix.tsubame.connection.apiresponse.ShopRankingResponse
import java.util.Date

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
 * gift country flag, tail the miles, inset the coins and scale the invalidated coins; the bonuses
 * the dashboard shows as dialogs (login mile, paid, login and first-play coins, the video tickets
 * got by playing), the video tickets held and expired, the invalidation notice and the designers'
 * challenges keep their own names.
 */
fun BroadcastNotifier.sendBonusCoin(type: NotificationType, status: NotifyStatus, errorString: String?, response: GetBonusCoinResponse) {
    val record = notice(status, errorString)
    record.setExpanded(response.IS_PAID_CONTINUATION_GIFT_NOTICE)
    record.setMinimum(response.CONTINUATION_GIFT_DAYS_LEFT)
    record.setDirty(response.IS_PAID_CONTINUATION_GIFT_COUNTRY)
    record.setTail(response.MILE)
    record.setInset(response.COIN)
    record.setScale(response.INVALIDATION_COIN)
    record.setLoginBonusMile(response.LOGIN_BONUS_MILE)
    record.setKakinBonus(response.KAKIN_BONUS_COIN)
    record.setLoginBonus(response.LOGIN_BONUS_COIN)
    record.setFirstPlayBonus(response.FIRST_PLAY_BONUS_COIN)
    record.setPlayVideoTicket(response.VIDEO_TICKET_GET_NUM)
    record.setHaveVideoTicket(response.VIDEO_TICKET_NUM)
    record.setExpiredVideoTicket(response.IS_EXPIRED_VIDEO_TICKET)
    record.setInvalidationNotice(response.IS_INVALIDATION_NOTICE)
    record.setDesignersChallengeList(response.DESIGNERS_CHALLENGE_LIST)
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

/**
 * 店舗ランキング: range holds this and last month, each type's ranking in the list the ranking
 * screen reads for it (bull in matches, hat trick in players, count-up in teams, cricket count-up
 * in tags, shoot-out in sessions, eagles eye in results); an entry is a Marker with the card as
 * kind, its place as priority and the score as label.
 */
fun BroadcastNotifier.sendShopRankingNotice(type: NotificationType, status: NotifyStatus, errorString: String?, response: ShopRankingResponse) {
    val record = notice(status, errorString)
    val range = Range()
    range.thisMonth = response.THIS_MONTH_RANKING?.let { monthRanking(it) }
    range.lastMonth = response.LAST_MONTH_RANKING?.let { monthRanking(it) }
    record.setRange(range)
    post(type, record)
}

private fun monthRanking(month: MonthRankingResponse): ListBundle {
    val bundle = ListBundle()
    bundle.setMatches(ranking(month.BULL_RANKING_LIST))
    bundle.setPlayers(ranking(month.HATTRICK_RANKING_LIST))
    bundle.setTeams(ranking(month.COUNTUP_RANKING_LIST))
    bundle.setTags(ranking(month.CRICKET_COUNTUP_RANKING_LIST))
    bundle.setSessions(ranking(month.SHOOTOUT_RANKING_LIST))
    bundle.setResults(ranking(month.EAGLESEYE_RANKING_LIST))
    return bundle
}

internal fun ranking(list: List<RankingResponse>?): MutableList<Marker> =
        list.orEmpty().mapIndexed { index, entry ->
            val card = GameRecord2()
            card.cardId = entry.CARD_ID
            card.cardName = entry.CARD_NAME
            val marker = Marker()
            marker.setCard(card)
            marker.setRank(index + 1)
            marker.setScore(entry.SCORE)
            marker
        }.toMutableList()

/**
 * 来店店舗: cursor holds the page of visited shops as the shop screens read a shop (id in
 * countryCode, name in nickname) and their count.
 */
fun BroadcastNotifier.sendShopListNotice(type: NotificationType, status: NotifyStatus, errorString: String?, response: ShopListResponse) {
    val record = notice(status, errorString)
    val shops = response.SHOP_LIST.orEmpty().map { shop ->
        PlayerSummary().apply {
            setCountryCode(shop.ENCRYPT_SHOP_ID)
            setNickname(shop.SHOP_NAME)
        }
    }.toMutableList()
    record.setCursor(ListPage(shops, shops.size))
    post(type, record)
}

/**
 * キャンペーン: campaignList holds every banner, campaignDialogList those shown as a dialog at
 * login; a banner is a Profile (sequence in userId, title in nickname, text in displayName, image
 * in avatar, link in bio, card-page link flag in verified).
 */
fun BroadcastNotifier.sendBannerList(type: NotificationType, status: NotifyStatus, errorString: String?, response: BannerListResponse) {
    val record = notice(status, errorString)
    val banners = response.CP_BANNER_INFO_LIST.orEmpty()
    record.setCampaignList(banners.map { campaign(it) })
    record.setCampaignDialogList(banners.filter { it.LOGIN_DIALOG_FLAG == true }.map { campaign(it) })
    post(type, record)
}

private fun campaign(banner: BannerResponse): Profile {
    val profile = Profile()
    profile.setUserId(banner.SEQ_ID)
    profile.setNickname(banner.TITLE)
    profile.setDisplayName(banner.BANNER_TEXT)
    profile.setAvatar(banner.IMAGE_URL)
    profile.setBio(banner.BASE_URL)
    profile.setVerified(banner.CARDPAGE_FLAG)
    return profile
}

/** お気に入りフレンド: friendsPage holds the favourites and their count. */
fun BroadcastNotifier.sendFavoriteFriendList(type: NotificationType, status: NotifyStatus, errorString: String?, response: FavoriteFriendListResponse, dlParam: AppPreferences) {
    val record = notice(status, errorString)
    val page = Layout()
    page.setTotal(response.FRIEND_COUNT)
    page.setFriends(response.FAVORITE_FRIEND_LIST?.map {
        friend(it.CARD_ID, it.CARD_NAME, it.RATING, it.PRO_STATUS, it.LAST_SHOP_NAME, it.LAST_TIME)
    })
    record.setLayout(page)
    post(type, record)
}

/**
 * One friend of a list: the card with its rating (level, value and flight), the last play (shop
 * and time) and the pro status.
 */
private fun friend(cardId: Long?, cardName: String?, rating: Double?, proStatus: Int?, lastShopName: String?, lastTime: String?): FriendData {
    val card = GameRecord2()
    card.cardId = cardId
    card.cardName = cardName
    card.ratingLevel = rating?.toInt()
    card.average = rating?.toFloat()
    card.ratingText = FlightMapper.toFlightLabel(rating?.toFloat())
    val friend = FriendData()
    friend.setGameRecord(card)
    friend.setSession(Session(lastShopName, lastTime))
    friend.setRegion(proStatus?.let { Region.fromValue(it) })
    return friend
}

/**
 * フレンドの日別成績: summary holds the day's averages (01 in average, cricket in sizeY, count-up
 * in averageCountUp) and bests (01 in upperBound, cricket in bestCricket, count-up in
 * bestCountUp), the shops as labels and the awards won in awards (type and count, those above zero).
 */
fun BroadcastNotifier.sendFriendDayData(type: NotificationType, status: NotifyStatus, errorString: String?, response: FriendDayDataResponse) {
    val record = notice(status, errorString)
    val summary = Summary()
    summary.setAverage(response.STATS_01)
    summary.setSizeY(response.STATS_CRICKET)
    summary.setAverageCountUp(response.COUNT_UP_AVG)
    summary.setUpperBound(response.HISCORE_STATS_01)
    summary.setBestCricket(response.HISCORE_STATS_CRICKET)
    summary.setBestCountUp(response.HISCORE_COUNT_UP)
    summary.setLabels(response.SHOP_LIST.orEmpty().map { shop ->
        ShopInfo(shopId = shop.SHOP_ID, id = shop.ENCRYPT_SHOP_ID, name = shop.SHOP_NAME, isSearchable = shop.SHOP_ENABLE)
    })
    val counts = listOf(
            AwardType2.sBull to response.SINGLE_BULL, AwardType2.dBull to response.DOUBLE_BULL,
            AwardType2.bull to response.TOTAL_BULL, AwardType2.lowTon to response.LOW_TON,
            AwardType2.highTon to response.HIGH_TON, AwardType2.highOut to response.HIGH_OUT,
            AwardType2.hatTrick to response.HAT_TRICK, AwardType2.threeInABed to response.THREE_IN_A_BED,
            AwardType2.ton80 to response.TON_EIGHTY, AwardType2.threeBlack to response.THREE_IN_THE_BLACK,
            AwardType2.whiteHrs to response.WHITE_HORSE, AwardType2.fiveCount to response.FIVE_COUNT,
            AwardType2.sixCount to response.SIX_COUNT, AwardType2.sevenCount to response.SEVEN_COUNT,
            AwardType2.eightCount to response.EIGHT_COUNT, AwardType2.nineCount to response.NINE_COUNT)
    summary.setAwards(counts.filter { it.second > 0 }.map { (award, count) ->
        TeamSlot().apply {
            setTeam(award)
            setNumber(count)
        }
    })
    record.setSummary(summary)
    post(type, record)
}

/**
 * フレンドプロフィール: mode is the friend (card, condition, pro status, stats, my darts as the
 * article: flight, shaft, barrel and tip in subject, body, author and slug, the image's update
 * time in publishedAt; the home shop and main group as the affiliation); name carries the support
 * code as the profile screen reads it. The card also holds what the profile rows show: birthday,
 * friend count, career months from the darts start date, the closed and today's-play flags, the
 * theme, live effect and image darts with their copy and purchase states, the opponent page's id
 * and the vs results (win, lose, tie per game category).
 */
fun BroadcastNotifier.sendFriendProfile(type: NotificationType, status: NotifyStatus, errorString: String?, response: FriendProfileResponse, dlParam: AppPreferences) {
    val record = notice(status, errorString)
    record.setName(errorString)
    val card = GameRecord2()
    card.cardId = dlParam.targetCardId
    card.name = response.CARD_NAME
    card.ringName = response.RING_NAME
    card.condition = response.STATUS?.let { PlayerCondition.fromValue(it) }
    card.birthday = response.BIRTHDAY
    card.friendCount = response.FRIEND_COUNT
    card.careerRank = DateFormatter.parse(response.DARTS_START_DATE, DateFormatPattern.yyyyMMddHHmmss)?.let { Date().monthsBetween(it) }
    card.profileClosed = response.IS_PROFILE_CLOSED
    card.todayResultEnabled = response.IS_TODAY_PLAY
    card.themeEnabled = response.IS_USING_THEME
    card.imageKey = response.THEME_FILE_NAME
    card.themeImage = response.THEME_FILE_NAME
    card.themeId = response.LIVE_EFFECT_ID
    card.liveEffectStatus = response.LIVE_EFFECT_STATUS
    card.imageDartsId = response.FUN_DARTS_ID
    card.copyStatus = response.FUN_DARTS_STATUS
    card.isNg = response.CAN_COPY_THEME
    card.online = response.CAN_ONLINE_COPY_THEME
    card.isCopyOnline = response.CAN_ONLINE_COPY_LIVE_EFFECT
    card.isPurchased = response.HAS_THEME
    card.isBuyable = response.CAN_BUY_THEME
    card.buyUrl = response.ENCRYPT_SET_ID
    card.favoriteUrl = response.ENCRYPT_CARD_ID
    // One row per category the vs-result row shows, in its order (01, cricket); a category with no result is blank.
    card.standings = response.VS_RESULT_LIST?.let { list ->
        listOf(GameCategory.zeroOne, GameCategory.cricket).map { category ->
            Standing().apply {
                setCategory(category)
                list.firstOrNull { it.GAME_CATEGORY == category.value }?.let { vs ->
                    setWins(vs.WIN)
                    setLosses(vs.LOSE)
                    setTies(vs.TIE)
                }
            }
        }
    }
    val stats = FriendData.Stats()
    stats.rating = response.RATING
    stats.ratingLevel = response.RATING?.toInt()
    stats.average01 = response.STATS_01
    stats.averageCricket = response.STATS_CRICKET
    stats.averageCountUp = response.COUNT_UP_AVG
    stats.bestCountUp = response.HISCORE_COUNT_UP
    val profile = FriendData()
    profile.setGameRecord(card)
    profile.setRegion(response.PRO_STATUS?.let { Region.fromValue(it) })
    profile.setStats(stats)
    response.MY_DARTS_INFO?.let { darts ->
        val article = Article()
        article.setSubject(darts.FLIGHT)
        article.setBody(darts.SHAFT)
        article.setAuthor(darts.BARREL)
        article.setSlug(darts.TIP)
        article.setPublishedAt(darts.IMAGE_LAST_UPDATE?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) })
        profile.setArticle(article)
    }
    val affiliation = FriendData.Affiliation()
    affiliation.setShopList(response.ENCRYPT_HOME_SHOP_ID?.takeIf { it.isNotEmpty() }?.let { shopId ->
        listOf(FriendData.Shop().apply {
            setShopId(shopId)
            setHomeShop(true)
            setShopName(response.HOME_SHOP_NAME)
        })
    } ?: listOf(FriendData.Shop().apply { setShopName("") }))
    affiliation.setMainGroup(response.GROUP_NAME)
    profile.setData(affiliation)
    record.setMode(profile)
    post(type, record)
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

/**
 * フレンドからの通知: notifyFromEnabled (ghost to FriendsNotifyActivity) is the card's setting for
 * them (1 is on), slots each friend's own setting (Assignment: the card and whether it is on).
 */
fun BroadcastNotifier.sendNoticeFromFriendList(type: NotificationType, status: NotifyStatus, errorString: String?, response: NoticeFromFriendListResponse) {
    val record = notice(status, errorString)
    record.setNotifyFromEnabled(response.NOTICE_STATUS?.let { it == 1 })
    record.setGhost(record.notifyFromEnabled)
    record.setSlots(response.FRIEND_NOTICE_STATUS_LIST?.map {
        Assignment().apply {
            card = GameRecord2().apply { cardId = it.CARD_ID; cardName = it.CARD_NAME }
            enabled = it.STATUS?.let { status -> status == 1 }
        }
    })
    post(type, record)
}

/**
 * フレンド一覧: friendsPage holds the page of friends, their count and the last play time of the
 * list.
 */
fun BroadcastNotifier.sendFriendList(type: NotificationType, status: NotifyStatus, errorString: String?, response: FriendListResponse) {
    val record = notice(status, errorString)
    val page = Layout()
    page.setTotal(response.FRIEND_COUNT)
    page.setDate(response.MAX_LAST_PLAY_DATE?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) })
    page.setFriends(response.FRIEND_LIST?.map {
        friend(it.CARD_ID, it.CARD_NAME, it.RATING, it.PRO_STATUS, it.LAST_SHOP_NAME, it.LAST_TIME).apply {
            setFavorite(if (it.IS_FAVORITE_FLAG == true) 1 else 0)
        }
    })
    record.setLayout(page)
    post(type, record)
}

/** アカウント保留: purchaseValid is false while the store holds the account's subscription. */
fun BroadcastNotifier.sendGoogleAccountHold(type: NotificationType, status: NotifyStatus, errorString: String?, response: IsGoogleAccountHoldResponse) {
    val record = notice(status, errorString)
    record.setPurchaseValid(response.IS_GOOGLE_ACCOUNT_HOLD?.let { !it })
    post(type, record)
}

/** ブロック更新: blockedList the blocked cards after the change. */
fun BroadcastNotifier.sendBlockUserList(type: NotificationType, status: NotifyStatus, errorString: String?, response: BlockUserListResponse) {
    val record = notice(status, errorString)
    record.setBlockedList(response.UPDATE_BLOCK_LIST?.map { blockedCard(it) })
    post(type, record)
}
