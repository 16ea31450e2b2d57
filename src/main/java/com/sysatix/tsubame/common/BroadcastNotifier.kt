package com.sysatix.tsubame.common

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.DateFormatPattern
import app.model.NotificationType
import app.model.NotifyStatus
import app.model.PercentLevel
import app.model.PlanType
import app.model.TermsType
import app.model2.Config
import app.model2.Document
import app.model2.GameRecord2
import app.model2.Hint
import app.model2.PlayerRecord
import app.model2.ProfileImageDetail
import app.model2.Record
import app.model2.RecordList
import app.model3.GroupImageDetail
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.tsubame.MachineLogin.MachineLoginResponse
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apirequest.ranking
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import com.sysatix.tsubame.connection.apiresponse.CurrentShopInfoResponse
import com.sysatix.tsubame.connection.apiresponse.PlayingFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.TermsListResponse
import com.sysatix.tsubame.datamanager.PlayLogParser
import com.sysatix.tsubame.datamanager.ShopRepository
import okhttp3.ResponseBody

/**
 * Callers reach the notifier as BroadcastNotifier or PlayerStatsRepository.
 */
typealias PlayerStatsRepository = BroadcastNotifier

/**
 * 処理結果の通知
 *
 * Every notification is a Record broadcast locally under an action name: the NotificationType's
 * name, or the key the caller gives. The Record rides in the extra named Record's simple class
 * name; its style holds the status and its code the support code.
 */
object BroadcastNotifier {

    /**
     * The context set by the last withContext or postNotification; the API manager's context
     * when none was set.
     */
    private var context: Context? = null

    fun withContext(context: Context?): BroadcastNotifier {
        if (context != null) {
            this.context = context
        }
        return this
    }

    // 送信
    private fun send(action: String, record: Record) {
        val target = context ?: DLApiRequestManager._context
        val intent = Intent(action)
        intent.putExtra(Record::class.java.simpleName, record)
        LocalBroadcastManager.getInstance(target).sendBroadcast(intent)
    }

    private fun record(status: NotifyStatus?, errorCode: String?): Record {
        val record = Record()
        record.setStyle(status)
        record.setCode(errorCode)
        return record
    }

    /**
     * 作成済みのRecordを通知する
     */
    fun postNotification(context: Context?, type: NotificationType, record: Record) {
        withContext(context)
        send(type.name, record)
    }

    fun sendNotification(type: NotificationType, status: NotifyStatus?, errorString: String?) {
        send(type.name, record(status, errorString))
    }

    /**
     * 進捗付きの通知。count は処理済みの件数、index は全体の件数
     */
    fun sendEnumNotification(type: NotificationType, status: NotifyStatus, errorString: String?, total: Int, current: Int) {
        val record = record(status, errorString)
        record.setIndex(total)
        record.setCount(current)
        send(type.name, record)
    }

    // The same status notification under a key of the caller's (image and S3 actions).
    fun sendStringNotification(key: String, status: NotifyStatus, errorString: String?) {
        send(key, record(status, errorString))
    }

    fun notifyStatus(key: String, status: NotifyStatus, errorString: String?) {
        sendStringNotification(key, status, errorString)
    }

    fun sendStatusNotification(key: String, status: NotifyStatus, errorString: String?) {
        sendStringNotification(key, status, errorString)
    }

    fun updateStatus(key: String, status: NotifyStatus, errorString: String?) {
        sendStringNotification(key, status, errorString)
    }

    fun sendGroupImage(key: String, status: NotifyStatus, errorString: String?, detail: GroupImageDetail?) {
        val record = record(status, errorString)
        record.setTint(detail)
        send(key, record)
    }

    fun sendMyDartsImage(key: String, status: NotifyStatus, errorString: String?, detail: Hint?) {
        val record = record(status, errorString)
        record.setHints(detail)
        send(key, record)
    }

    fun sendProfileImage(key: String, status: NotifyStatus, errorString: String?, detail: ProfileImageDetail?) {
        val record = record(status, errorString)
        record.setShape(detail)
        send(key, record)
    }

    fun sendMachineLogin(type: NotificationType, status: NotifyStatus, errorString: String?, response: MachineLoginResponse?) {
        send(type.name, record(status, errorString))
    }

    /**
     * ログイン結果の通知。stamp はアカウントID、version はログインカードID、minWidth は国ID、
     * tooltip は国名、rank はカードハッシュ、brush はプラン、prefix・suffix は暗号化パスワード・メールアドレス、code は認証キー
     */
    fun sendLoginResult(response: BasicInfoResponse?, supportCode: String?) {
        val record = record(NotifyStatus.successed, supportCode)
        val account = response?.ACCOUNT_DATA
        // The card logged in with (the stored one while the account still has it), else the first.
        val storedCardId = DLSharedPreference.loginCardId.getLong() ?: DLApiRequestManager.userId
        val card = response?.CARD_DATA_LIST?.firstOrNull { it.TO_ID == storedCardId } ?: response?.CARD_DATA_LIST?.firstOrNull()
        val cardId = card?.TO_ID ?: storedCardId
        record.setStamp(account?.ACCOUNT_ID ?: DLApiRequestManager.accountId)
        record.setVersion(cardId)
        record.setMinWidth(card?.COUNTRY_ID ?: account?.COUNTRY_ID)
        record.setTooltip(card?.COUNTRY_NAME)
        record.setRank(card?.CARD_HASH)
        record.setBrush(account?.let { PlanType.fromValue(it.KAKIN) })
        // The mail login's readers take its auth key as the code, the support code apart, and
        // store the encrypted password and mail address it answered.
        record.setSupportCode(supportCode ?: "")
        record.setCode(DLApiRequestManager.authKey)
        record.setPrefix(DLApiRequestManager.encryptPassword)
        record.setSuffix(DLApiRequestManager.encryptMailAddress)
        // The notice (M1010), whose OK gives the account's cards the default widgets, comes when
        // the answer lists a card that has no widgets on this device: its first login here.
        record.setShown(response?.CARD_DATA_LIST?.any { DLUISharedPreference.widget.get(it.TO_ID.toString()) == null } == true)
        // The account hold that the dashboard checks before its purchase restore.
        record.setLocked(response?.IS_GOOGLE_ACCOUNT_HOLD)
        send(NotificationType.login.name, record)
    }

    /**
     * S3から取得したプレイログをゲーム結果詳細として通知する（options にゲーム結果）。読めない
     * 場合は取得失敗(2003)
     */
    fun sendDetailedGameResult(response: ResponseBody?, dlParam: AppPreferences) {
        val target = context ?: DLApiRequestManager._context
        val result = response?.let { PlayLogParser(target).parseGameResult(it.string(), dlParam) }
        if (result == null) {
            send(NotificationType.getDetailedGameResult.name, record(NotifyStatus.failed, DLException.code2003))
            return
        }
        val record = record(NotifyStatus.successed, null)
        record.setOptions(result)
        send(NotificationType.getDetailedGameResult.name, record)
    }

    /**
     * S3から取得した店舗基本データ(TSV)を店舗データベースに登録する。結果は success に渡す
     */
    fun importShopBasicData(response: ResponseBody?, fileName: String, success: (Boolean) -> Unit) {
        if (response == null) {
            success(false)
            return
        }
        val repository = ShopRepository(context ?: DLApiRequestManager._context)
        val shops = try {
            repository.parseShops(TsvParser.parse(response.string()))
        } catch (e: Exception) {
            success(false)
            return
        }
        repository.saveShopBasicData(shops, fileName, success)
    }

    /**
     * プレイ中フレンド。店舗IDリストの取得では items にフレンドがプレイ中の店舗ID（重複なし）、
     * それ以外は items にプレイ中のカード
     */
    fun sendPlayingFriendNotice(type: NotificationType, status: NotifyStatus, errorString: String?, response: PlayingFriendListResponse?) {
        val record = record(status, errorString)
        val playing = response?.PLAYING_LIST
        if (type == NotificationType.downloadPlayingFriendShopIdList) {
            record.setItems(playing?.mapNotNull { it.ENCRYPT_SHOP_ID }?.distinct())
        } else {
            record.setItems(playing)
        }
        send(type.name, record)
    }

    /**
     * 店舗のリアルタイム情報（meta）。owner は稼働率（台数に対するプレイ中台数、10%刻み）、items は
     * プレイ中のカード（card にカード、friendFlag にフレンド、matchFlag に対戦可）、tags・links は
     * ブル・カウントアップのランキング（店舗ランキングと同じ形）
     */
    fun sendCurrentShopInfo(type: NotificationType, status: NotifyStatus, errorString: String?, response: CurrentShopInfoResponse?) {
        val record = record(status, errorString)
        response?.let { shop ->
            record.setMeta(Document().apply {
                setTitle(shop.COMMENT)
                setWidth(shop.BUSY_MACHINE)
                setHeight(shop.MACHINE)
                setCount(shop.PLAYING_NUM)
                setLimit(shop.PLAY_NUM_TIMES)
                setVisible(shop.IMANAGE_SETTING_FLAG)
                setCreated(shop.LAST_PLAY_DATE?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) })
                setOwner(PercentLevel.fromValue(StatsCalculator.calcPercent(shop.BUSY_MACHINE, shop.MACHINE)))
                setLabel(shop.THEME_FILE_NAME)
                setItems(shop.PLAYING_CARD_LIST?.map { card ->
                    Config().apply {
                        this.card = GameRecord2().apply { cardId = card.CARD_ID; cardName = card.CARD_NAME }
                        friendFlag = card.FRIEND_FLAG
                        matchFlag = card.MATCH_FLAG
                    }
                })
                setTags(ranking(shop.BULL_RANKING_LIST))
                setLinks(ranking(shop.COUNT_UP_RANKING_LIST))
            })
        }
        send(type.name, record)
    }

    /**
     * 未同意の規約（sortOrder）。規約ごとに種別・バージョン・URL
     */
    fun sendTermsNotice(type: NotificationType, status: NotifyStatus, errorString: String?, response: TermsListResponse?) {
        val record = record(status, errorString)
        response?.TERMS_DETAIL_LIST?.let { terms ->
            record.setSortOrder(RecordList().apply {
                records = terms.map { term ->
                    PlayerRecord().apply {
                        details = term.TERMS_KIND?.let { TermsType.fromValue(it) }
                        score = term.TERMS_VERSION
                        name = term.TERMS_URL
                    }
                }
            })
        }
        send(type.name, record)
    }
}
