/*
 * Holds one mutable record in which every field is nullable, filled by many screens from different
 * sources: game stats, rating and card data, profile settings and card-row values. Nothing is
 * computed here except two text fields. title and alias are stored raw, and each read through
 * decodedTitle or decodedAlias passes them through StringFormatter.format. Many properties, mostly
 * at the end, have no storage of their own: each reads and writes an existing field, so several
 * names share one value and a write under any of them changes them all.
 */
package app.model2

import com.sysatix.tsubame.common.StringFormatter
import app.cursor.StatementBinder
import app.model.MainFlagType
import app.model.PlanType
import app.model.PlayerCondition
import app.model.TransferFlag

/**
 * ゲーム記録。
 */
open class GameRecord2 {

    /**
     * id is the single storage behind profileId, cardNumber, friendId, cardId, userId, recordId,
     * playerId, fcid and cardNo, so a write through any of those names replaces it for all of
     * them.
     */
    var id : Long? = null

    var tag : String? = null

    var nick : String? = null

    var ticks : Long? = null

    var stamp : Long? = null

    /**
     * Also read and written as isLeader, matched and highlighted. The two-name constructor sets it
     * to false when no flag is given, so it stays null only after the empty, plan or stats
     * constructors.
     */
    var active : Boolean? = null

    var level : Int? = null

    /**
     * The setter is private, so outside code can change plan only through the planType property or
     * the planIndex constructor.
     */
    var plan : PlanType? = null
        private set

    var enabled: Boolean? = null

    var visible: Boolean? = null

    var locked: Boolean? = null

    var weight : Float? = null

    var high : Float? = null

    var low : Float? = null

    var average : Float? = null

    var pct : Float? = null

    var text : String? = null

    var remark : String? = null

    var note: String? = null

    var userName: String? = null

    var info: String? = null

    var finished: Boolean? = null

    var paused: Boolean? = null

    var count: Int? = null

    var location: String? = null

    /**
     * Raw stored text. The constructors write here directly, storing it unformatted just as the
     * decodedTitle setter does.
     */
    private var title: String? = null

    // 取得時は変換した値を返す
    var decodedTitle: String?
        get() = StringFormatter.format(this.title)
        set(value) {
            // Stores the value unformatted, so reading decodedTitle back returns
            // StringFormatter.format of it rather than necessarily the exact string that was set.
            this.title = value
        }

    var tagline: String? = null

    var slot: Int? = null

    var list: List<*>? = null

    var official: Boolean? = null

    var ratio: Float? = null

    var sigma: Float? = null

    /**
     * Also returned by playerCondition() and by the playerCondition property, which can write it
     * as well.
     */
    var condition: PlayerCondition? = null

    /**
     * isOnline exposes this value read-only.
     */
    var online: Boolean? = null

    var serial: Long? = null

    var suffix: String? = null

    var prefix: String? = null

    var selected: Boolean? = null

    var hidden: Boolean? = null

    var kind: String? = null

    /**
     * Raw text behind decodedAlias and ringName. No constructor takes it, so it is set only
     * through those two properties.
     */
    private var alias: String? = null

    // 取得時は変換した値を返す
    var decodedAlias: String?
        get() = StringFormatter.format(this.alias)
        set(value) {
            this.alias = value
        }

    var score: Float? = null

    var rank: Int? = null

    var height: Int? = null

    var comment: String? = null

    var label: String? = null

    var favorite: Boolean? = null

    var deleted: Boolean? = null

    var editable: Boolean? = null

    var shared: Boolean? = null

    var wins: Int? = null

    var losses: Int? = null

    var draws: Int? = null

    var streak: Int? = null

    var total: Int? = null

    var winRate: Float? = null

    var lowest: Float? = null

    var items: List<*>? = null

    var entries : List<*>? = null

    var highest: Float? = null

    var elapsed: Long? = null

    var startTicks: Long? = null

    var endTicks: Long? = null

    var created: Long? = null

    var updated: Long? = null

    var mainFlag : MainFlagType? = null

    var transfer : TransferFlag? = null

    var extra : Long? = null

    constructor()

    /**
     * flag defaults to false, so a call with only id and name still makes active false rather than
     * null. plan stays null.
     */
    constructor(id : Long?, name : String?, flag : Boolean? = false) {
        this.id = id
        this.title = name
        this.active = flag
    }

    /**
     * A null planIndex leaves plan null. Otherwise PlanType.fromValue decides the plan. active
     * stays null here.
     */
    constructor(id : Long?, name : String?, planIndex : Int?){
        this.id = id
        this.title = name
        if (planIndex != null) {
            this.plan = PlanType.fromValue(planIndex)
        }
    }

    /**
     * Assigns id, title and the four stats fields first and calls StatementBinder.bindIfEqual
     * last, so it receives the record with those values already set. d is passed on unchanged and
     * is not stored by this constructor.
     */
    constructor(id : Long?, name : String?, average : Float?, lowest : Float?, ratio : Float?, highest : Float?, d : Long){
        this.id = id
        this.title = name
        this.average = average
        this.lowest = lowest
        this.ratio = ratio
        this.highest = highest
        StatementBinder.bindIfEqual(this, d)
    }


    // --- カード・レーティング・スタッツ ---

    var rating: Float? = null
    /**
     * Also read and written as rankAverage.
     */
    var ratingLevel: Int? = null
    /**
     * Shared by ratingValue and ratingRate, which both return this same value.
     */
    var ratingReference: Float? = null
    var realtimeRating: Float? = null
    var isRealtime: Boolean? = null
    var rankName: String? = null
    var previousRankName: String? = null
    /**
     * Also read and written as ratingAttempts.
     */
    var ratingCount: Int? = null
    var ratingScore: Float? = null
    var ratingKey: String? = null
    var isFixRating: Boolean? = null
    var isHandredEnabled: Boolean? = null
    /**
     * Backs five aliases: ratingLabel, ratingStyle, ratingText, flightGrade and grade. All five
     * return this same string, and a write to any of them replaces it.
     */
    var flightLabel: String? = null
    var flightLevel: Int? = null
    /**
     * Also read and written as stats01 and statsZeroOne.
     */
    var zeroOneStats: Float? = null
    var cricketStats: Float? = null
    /**
     * Also read and written as statsCountUp and countUpStats.
     */
    var countUpAverage: Float? = null
    /**
     * Also read and written as countUpBest.
     */
    var countUpMax: Int? = null
    var zeroOneWinRate: Float? = null
    var cricketWinRate: Float? = null
    var zeroOnePlayCount: Int? = null
    var cricketPlayCount: Int? = null
    var countUpPlayCount: Int? = null
    var highScore: Float? = null
    var lowScore: Float? = null
    /**
     * averageThrow, doubleRate, tripleRate and checkoutRate are the storage for result01Game,
     * resultCricket, range01Game and rangeCricket. Setting either name of a pair changes the
     * other.
     */
    var averageThrow: Float? = null
    var doubleRate: Float? = null
    var tripleRate: Float? = null
    var checkoutRate: Float? = null
    // The zero-one and cricket stats and their differences, as the playing-member lists read them.
    var result01Game: Float?
        get() = averageThrow
        set(value) { averageThrow = value }
    var resultCricket: Float?
        get() = doubleRate
        set(value) { doubleRate = value }
    var range01Game: Float?
        get() = tripleRate
        set(value) { tripleRate = value }
    var rangeCricket: Float?
        get() = checkoutRate
        set(value) { checkoutRate = value }
    var showZeroOneDiff: Boolean? = null
    var showCricketDiff: Boolean? = null
    /**
     * Also read and written as sysatixDays.
     */
    var dartsCareerMonths: Int? = null
    var daysSinceLastPlay: Int? = null
    var attend: Boolean? = null
    /**
     * Also read and written as lastPlayDate.
     */
    var lastPlayTime: String? = null
    var memo: String? = null
    var gameCount: Int? = null
    var roundCount: Int? = null
    var isCompleted: Boolean? = null
    var homeShopId: String? = null
    var homeShopKey: String? = null
    /**
     * Backs rangeLimit and progress, so all three names hold one value.
     */
    var rangeValue: Float? = null
    var rangeLimit: Float?
        get() = rangeValue
        set(value) { rangeValue = value }
    /**
     * Also read and written as gameType.
     */
    var cardType: Long? = null
    var countryCode: String? = null
    var countryName: String? = null
    var hash: String? = null
    var loginedId: Long? = null

    // --- カード行の値 ---

    var type: String? = null
    var group: String? = null
    var mailAddress: String? = null
    var password: String? = null
    var deviceToken: String? = null
    var machineId: String? = null
    var nickname: String? = null
    var shopName: String? = null
    var anniversaryId: Int? = null
    var groupName: String? = null
    var totalScore: Float? = null
    var fileName: String? = null

    // --- プロフィール（カード設定・フレンドプロフィール） ---

    var theme: String? = null
    var awardMovie: String? = null
    var awardPhrase: String? = null
    var home: String? = null
    var gender: Int? = null
    var birthday: String? = null
    var region: Long? = null
    var friendCount: Int? = null
    var careerRank: Int? = null
    var themeEnabled: Boolean? = null
    var imageKey: String? = null
    var themeImage: String? = null
    var themeId: Long? = null
    var imageDartsId: Long? = null
    var copyStatus: Long? = null
    var isCopyOnline: Boolean? = null
    var liveEffectStatus: Long? = null
    var isNg: Boolean? = null
    var isPurchased: Boolean? = null
    var isBuyable: Boolean? = null
    var buyUrl: String? = null
    var favoriteUrl: String? = null
    /** The friend profile's IS_PROFILE_CLOSED: the profile adapter shows the whole profile only when isOpen() is false. */
    var profileClosed: Boolean? = null
    var todayResultEnabled: Boolean? = null
    var standings: List<Standing>? = null
    var shopId: Long? = null

    fun isOpen(): Boolean? = profileClosed
    fun isTodayResultEnabled(): Boolean? = todayResultEnabled
    fun playerCondition(): PlayerCondition? = condition

    // --- 同じ値の別名 ---

    var profileId: Long?
        get() = id
        set(value) { id = value }
    var cardNumber: Long?
        get() = id
        set(value) { id = value }
    var friendId: Long?
        get() = id
        set(value) { id = value }
    var playerCondition: PlayerCondition?
        get() = condition
        set(value) { condition = value }
    val isOnline: Boolean?
        get() = online
    var lastPlayDate: String?
        get() = lastPlayTime
        set(value) { lastPlayTime = value }

    var cardId: Long?
        get() = id
        set(value) { id = value }
    var userId: Long?
        get() = id
        set(value) { id = value }
    var recordId: Long?
        get() = id
        set(value) { id = value }
    var playerId: Long?
        get() = id
        set(value) { id = value }
    var fcid: Long?
        get() = id
        set(value) { id = value }
    var cardNo: Long?
        get() = id
        set(value) { id = value }
    /**
     * cardName, name and displayName all go through decodedTitle. Each read is formatted, and each
     * write stores raw text in title.
     */
    var cardName: String?
        get() = decodedTitle
        set(value) { decodedTitle = value }
    var name: String?
        get() = decodedTitle
        set(value) { decodedTitle = value }
    var displayName: String?
        get() = decodedTitle
        set(value) { decodedTitle = value }
    /**
     * Goes through decodedAlias, so the read is formatted and the write lands raw in alias.
     */
    var ringName: String?
        get() = decodedAlias
        set(value) { decodedAlias = value }
    var isLeader: Boolean?
        get() = active
        set(value) { active = value }
    var matched: Boolean?
        get() = active
        set(value) { active = value }
    var highlighted: Boolean?
        get() = active
        set(value) { active = value }
    var planType: PlanType?
        get() = plan
        set(value) { plan = value }
    var transferFlag: TransferFlag?
        get() = transfer
        set(value) { transfer = value }
    /**
     * Returns ratingLevel as stored. Nothing is averaged.
     */
    var rankAverage: Int?
        get() = ratingLevel
        set(value) { ratingLevel = value }
    var ratingValue: Float?
        get() = ratingReference
        set(value) { ratingReference = value }
    var ratingRate: Float?
        get() = ratingReference
        set(value) { ratingReference = value }
    var ratingAttempts: Int?
        get() = ratingCount
        set(value) { ratingCount = value }
    var ratingLabel: String?
        get() = flightLabel
        set(value) { flightLabel = value }
    var ratingStyle: String?
        get() = flightLabel
        set(value) { flightLabel = value }
    var ratingText: String?
        get() = flightLabel
        set(value) { flightLabel = value }
    var flightGrade: String?
        get() = flightLabel
        set(value) { flightLabel = value }
    var grade: String?
        get() = flightLabel
        set(value) { flightLabel = value }
    /**
     * stats01 and statsZeroOne are both zeroOneStats. The cricket, count-up, win-rate and
     * play-count aliases below each map to exactly one stats field in the same way.
     */
    var stats01: Float?
        get() = zeroOneStats
        set(value) { zeroOneStats = value }
    var statsZeroOne: Float?
        get() = zeroOneStats
        set(value) { zeroOneStats = value }
    var statsCricket: Float?
        get() = cricketStats
        set(value) { cricketStats = value }
    var statsCountUp: Float?
        get() = countUpAverage
        set(value) { countUpAverage = value }
    var countUpStats: Float?
        get() = countUpAverage
        set(value) { countUpAverage = value }
    var countUpBest: Int?
        get() = countUpMax
        set(value) { countUpMax = value }
    var winRateZeroOne: Float?
        get() = zeroOneWinRate
        set(value) { zeroOneWinRate = value }
    var winRateCricket: Float?
        get() = cricketWinRate
        set(value) { cricketWinRate = value }
    var playCount01: Int?
        get() = zeroOnePlayCount
        set(value) { zeroOnePlayCount = value }
    var playCountCricket: Int?
        get() = cricketPlayCount
        set(value) { cricketPlayCount = value }
    var playCountCountUp: Int?
        get() = countUpPlayCount
        set(value) { countUpPlayCount = value }
    /**
     * Returns dartsCareerMonths exactly as stored.
     */
    var sysatixDays: Int?
        get() = dartsCareerMonths
        set(value) { dartsCareerMonths = value }
    /**
     * progress is rangeValue, the same value that rangeLimit reads.
     */
    var progress: Float?
        get() = rangeValue
        set(value) { rangeValue = value }
    var gameType: Long?
        get() = cardType
        set(value) { cardType = value }
}
