/*
 * Holds one league match record whose nullable constructor values are stored in properties, with a
 * few views over them: gameId reads playerCount, and groups reads players cast to a list of
 * PagedList. Init blocks run in source order, after the properties declared above them.
 */
package app.model2

import app.cursor.NestedListResetter
import app.model.GameCategory
import app.model.LeagueType
import app.model.MatchType
import java.util.Date

/** リーグ対戦記録取得クラス*/
class MatchRecord(category: GameCategory?, date: Date?, cardId: Long?,
                  gameId: Int?, gameName: String?, legs: List<*>?,
                  seasonId: Long?, type: MatchType?, status: LeagueType?,
                  propName: String?, ownerId: Long?, tags: String? , maxRounds: Int?,
                  endTimestamp: Long?) {

    /** ゲームステージ */
    val stage: GameCategory? = category

    /** 開始時刻 */
    val startTime: Date? = date

    /** プレイヤー数 */
    val playerCount: Int? = gameId

    /** 試合種別 */
    val format: MatchType? = type

    /** タイトル */
    val title: String? = gameName

    val maxRounds: Int? = maxRounds

    /** プレイヤー情報 */
    val players: List<*>? = legs

    /** The players' groups as the result screen reads them */
    @Suppress("UNCHECKED_CAST")
    val groups: List<PagedList?>? get() = players as List<PagedList?>?

    val gameId: Int? get() = playerCount

    /** コード */
    val code: String? = propName

    /** 作成者のID */
    val ownerId: Long? = ownerId

    /** シーズンID */
    val seasonId: Long? = seasonId

    /** タグ */
    var tags: List<String>? = null
        private set
    init {
        // Blank or null input leaves tags null; otherwise "a,b" gives ["a", "b"], with no
        // trimming, so "a, b" keeps the space in " b".
        if (!tags.isNullOrBlank()) this.tags = tags .split(",")
    }
    init {
        // Runs after tags is set but before status, endTimestamp and playTime are initialized, so
        // those are still null when this call sees the object.
        NestedListResetter.resetSubItems(this)
    }

    /** 状態 */
    var status: LeagueType? = status

    /** 終了日時 */
    val endTimestamp: Long? = endTimestamp

    /** プレイ時間（分） */
    var playTime: Int? = null
}
