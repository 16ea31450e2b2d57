package app.credentials

import app.model.LeagueType
import app.model.MatchType

/**
 * 1 ゲームの詳細（試合・チーム・レッグごとの結果）。The game list reads some of the same values
 * under its own names, kept below as aliases.
 */
class AdditionRecord {
    var sequenceId: Long? = null
    var teamName: String? = null
    var matchKey: Long? = null
    var gameId: Long = 0L
    var gameRound: Int? = null
    var gameLevel: Long? = null
    var competitionId: Long? = null
    var matchId: Long? = null
    var gameOptions: String? = null
    var matchType: MatchType? = null
    var leagueType: LeagueType? = null
    var jfn: String? = null
    var prid: Long? = null
    var position: Int? = null
    var gameType: Int? = null
    var groups: List<List<PlayerScore>> = emptyList()
    var legCount: Int = 0
    var seasonId: Long? = null
    var tags: String? = null
    var maxRounds: Int? = null
    var endTimestamp: Long? = null

    val cardId: Long? get() = competitionId
    val options: String? get() = gameOptions
    val startTime: String get() = teamName ?: ""
    val legs: List<List<PlayerScore>> get() = groups
    // The play log's file name (JFN) and the machine it was played on (MID), which the detail
    // screen fetches it by.
    val code: String? get() = jfn
    val ownerId: Long? get() = matchId
}
