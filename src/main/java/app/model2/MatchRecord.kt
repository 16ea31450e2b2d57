package app.model2

import app.cursor.NestedListResetter
import app.model.GameCategory
import app.model.LeagueType
import app.model.MatchType
import java.util.Date

/** リーグ対戦記録取得クラス*/
class MatchRecord(private var stage: GameCategory?, private var startTime: Date?, private var matchId: Long?,
                  private var playerCount: Int?, private var title: String?, private var players: List<*>?,
                  private var seasonId: Long?, private var format: MatchType?, private var status: LeagueType?,
                  private var code: String?, private var ownerId: Long?, tags: String? , private var maxRounds: Int?,
                  private var endTimestamp: Long?) {

    /** ゲームステージ */
    fun getStage(): GameCategory? {
        return stage
    }

    /** 開始時刻 */
    fun getStartTime(): Date? {
        return startTime
    }

    /** プレイヤー数 */
    fun getPlayerCount(): Int? {
        return playerCount
    }

    /** 試合種別 */
    fun getFormat(): MatchType? {
        return format
    }

    /** タイトル */
    fun getTitle(): String? {
        return title
    }

    fun getMaxRounds(): Int? {
        return maxRounds
    }

    /** プレイヤー情報 */
    fun getPlayers(): List<*>? {
        return players
    }

    /** コード */
    fun getCode(): String? {
        return code
    }

    /** 作成者のID */
    fun getOwnerId(): Long? {
        return ownerId
    }

    /** シーズンID */
    fun getSeasonId(): Long? {
        return seasonId
    }

    /** タグ */
    private var tags: List<String>? = null
    /**
     * This must stay below the tags declaration, because initializers run in source order and the
     * property's null initializer would otherwise overwrite the split list. Null or blank input
     * leaves tags null rather than an empty list. Items are split on commas without trimming.
     */
    init {
        if (!tags.isNullOrBlank()) this.tags = tags .split(",")
    }
    init {
        // Runs after the block above, so every field, including tags, is already assigned when
        // this is called.
        NestedListResetter.resetSubItems(this)
    }
    fun getTags(): List<String>? {
        return tags
    }

    /** 状態 */
    fun getStatus(): LeagueType? {
        return status
    }

    /** 終了日時 */
    fun getEndTimestamp(): Long? {
        return endTimestamp
    }
    fun setStatus(value: LeagueType?) { this.status = value }
}
