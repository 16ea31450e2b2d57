/*
 * Holds one summary record filled through setters and read two ways: through getters named for
 * player stats, and through the shop-named properties near the end, which read the same private
 * fields. A value passed to setNickname is what name returns, for example, and setAverageScore
 * feeds latitude. Counts default to 0, nickname to an empty string and the other fields to null,
 * so readers must treat null as unset.
 */
package app.model2

import app.model.VenueType

/** 選手情報クラス */
class PlayerSummary {

    /** 表示名 */
    fun getDisplayName(): String? { return displayName }
    private var displayName: String? = null
    /** 短縮名 */
    fun getNickname(): String? { return nickname }
    /**
     * Starts as an empty string, unlike the other text fields, so name and getNickname return ""
     * rather than null until a setter runs.
     */
    private var nickname: String? = ""
    /** コメント */
    fun getComment(): String? { return comment }
    private var comment: String? = null
    /** 国コード */
    fun getCountryCode(): String? { return countryCode }
    private var countryCode: String? = null
    /** 店舗の国ドメイン（店舗検索の URL に使う） */
    var countryDomain: String? = null
    /** チーム名 */
    fun getTeamName(): String? { return teamName }
    private var teamName: String? = null
    /** 平均点 */
    fun getAverageScore(): Double? { return averageScore }
    private var averageScore: Double? = null
    /** ハイスコア */
    fun getHighScore(): Double? { return highScore }
    private var highScore: Double? = null
    /**
     * The three counts are kept apart and only summed on read; getTotalDarts and unitCount both
     * return the sum, so setting 2, 3 and 1 gives 6.
     */
    private var singleCount: Int = 0
    private var doubleCount: Int = 0
    fun getTripleCount(): Int { return tripleCount }
    private var tripleCount: Int = 0
    /** 総投数 */
    fun getTotalDarts(): Int { return singleCount + doubleCount + tripleCount }
    /** 会員ステータス */
    fun getPremium(): Boolean? { return premium }
    private var premium: Boolean? = null
    fun getCheckedIn(): Boolean? { return checkedIn }
    private var checkedIn: Boolean? = null

    /** レベル */
    private var level: Int? = null
    fun getRank(): VenueType? { return rank }
    private var rank: VenueType? = null
    /** 昇格した */
    fun getPromoted(): Boolean? { return promoted }
    private var promoted: Boolean? = null
    /** ランクアップした */
    fun getRankedUp(): Boolean? { return rankedUp }
    private var rankedUp: Boolean? = null
    /** コイン数 */
    fun getCoinCount(): Long? { return coinCount }
    private var coinCount: Long? = null
    /** ジェム数 */
    fun getGemCount(): Long? { return gemCount }
    /**
     * hasEarnings reads this and coinCount with null as 0, so it is true only when either is
     * positive; hasAnyReward also accepts promoted or rankedUp, but only when exactly true, with
     * null or false falling through to hasEarnings.
     */
    private var gemCount: Long? = null
    // 報酬を獲得したか
    fun hasEarnings(): Boolean { return (coinCount ?: 0L) > 0L || (gemCount ?: 0L) > 0L }
    // 報酬を獲得したか
    fun hasAnyReward(): Boolean { return promoted == true || rankedUp == true || hasEarnings() }

    /** 新規（店舗の新規フラグ） */
    fun getIsNew(): Boolean? { return newFlag }
    private var newFlag: Boolean? = null

    /** 認証済み */
    fun getVerified(): Boolean? { return verified }
    private var verified: Boolean? = null
    /** ロックされたか */
    fun getLocked(): Boolean? { return locked }
    private var locked: Boolean? = null
    /** 凍結されたか */
    fun getBanned(): Boolean? { return banned }
    private var banned: Boolean? = null

    private var extraScore: Int? = null
    fun setDisplayName(value: String?) { this.displayName = value }
    fun setComment(value: String?) { this.comment = value }
    fun setNickname(value: String?) { this.nickname = value }
    fun setCountryCode(value: String?) { this.countryCode = value }
    fun setTeamName(value: String?) { this.teamName = value }
    fun setAverageScore(value: Double?) { this.averageScore = value }
    fun setHighScore(value: Double?) { this.highScore = value }
    fun setSingleCount(value: Int) { this.singleCount = value }
    fun setDoubleCount(value: Int) { this.doubleCount = value }
    fun setTripleCount(value: Int) { this.tripleCount = value }
    fun setPremium(value: Boolean?) { this.premium = value }
    fun setCheckedIn(value: Boolean?) { this.checkedIn = value }
    fun setLevel(value: Int?) { this.level = value }
    fun setRank(value: VenueType?) { this.rank = value }
    fun setPromoted(value: Boolean?) { this.promoted = value }
    fun setRankedUp(value: Boolean?) { this.rankedUp = value }
    fun setCoinCount(value: Long?) { this.coinCount = value }
    fun setGemCount(value: Long?) { this.gemCount = value }
    fun setVerified(value: Boolean?) { this.verified = value }
    fun setLocked(value: Boolean?) { this.locked = value }
    fun setBanned(value: Boolean?) { this.banned = value }
    fun setExtraScore(value: Int?) { this.extraScore = value }
    fun setIsNew(value: Boolean?) { this.newFlag = value }

    // The shop screens' names for the same values
    val venueType: VenueType? get() = rank
    val isPromoted: Boolean? get() = promoted
    val isRankedUp: Boolean? get() = rankedUp
    val isVerified: Boolean? get() = verified
    val isLocked: Boolean? get() = locked
    val isBanned: Boolean? get() = banned
    /**
     * These read fields named for player data, while writes still go through the player-named
     * setters: setCountryCode fills both id and shopId, setNickname fills name, setDisplayName
     * address, setComment tel, setRank genre and setLevel shopType.
     */
    val id: String? get() = countryCode
    val shopId: String? get() = countryCode
    val name: String? get() = nickname
    val address: String? get() = displayName
    val tel: String? get() = comment
    /**
     * Coordinates come from the average and high score fields, so a shop with either of those
     * setters left uncalled has a null coordinate.
     */
    val latitude: Double? get() = averageScore
    val longitude: Double? get() = highScore
    val genre: VenueType? get() = rank
    val shopType: Int? get() = level
    /** 台数（DL1・DL2・DL3 の合計）と DL3 の台数 */
    val unitCount: Int get() = getTotalDarts()
    /**
     * Only the triple count, the third part of unitCount's sum.
     */
    val sysatix3UnitCount: Int get() = tripleCount
    val isNew: Boolean? get() = newFlag

    /** 営業中（null は営業中として扱う） */
    var isOpen: Boolean? = null
    /** アプリメニューの表示（false で隠す） */
    var appMenuVisible: Boolean? = null
    /** 店舗詳細を常に表示する */
    var isDetailAlwaysVisible: Boolean = false

}
