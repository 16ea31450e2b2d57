/*
 * Reads a player's detail rows from the local database and regroups them into AdditionRecord
 * objects whose groups hold lists of PlayerScore. Each load method formats an SqlQuery template
 * with a POS case expression and keys from the StatsBase helpers, then binds the player ID and
 * date strings. It walks the cursor once in row order: a change in team name, match key, position
 * or match ID closes the current list, and whatever is still open after the loop is added last.
 * The day and game methods return one flat list; the medley methods nest records per match key.
 * The last three methods turn simple lookup queries into rank records and ID-to-name maps, all
 * through the mContext held by the base class.
 */
package app.db

import android.content.Context
import app.credentials.AdditionRecord
import app.credentials.PlayerScore
import app.credentials.RankRecord
import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.DateFormatPattern
import app.model.LeagueType
import app.model.MatchType
import app.model.SqlQuery
import app.model.TeamSize
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

/**
* 日別統計、ゲーム別统计の詳細データ取得情報
* 
*/
internal class DetailDataRepository(context: Context) : StatsBase(context) {

    /**
     * Halves the score for the seven listed game IDs when the team size is doubles and passes
     * every other score through unchanged, so 30 for game 3001 in doubles becomes 15. Every load
     * method applies it to both the point score and the team score.
     */
    private fun adjustScore(gameId: Long, score: Float, teamSize: TeamSize): Float {
        return when (gameId) {
            3001L, 3002L, 3006L, 3012L, 5016L, 3018L, 3019L -> {
                if (teamSize == TeamSize.doubles) {
                    score / 2
                } else {
                    score
                }
            }
            else -> score
        }
    }

    /**
     * 指定された走者の日別データを取得する
     * @param playerId 選手CID
     * @param startDate 取得開始日
     * @param endDate 取得終了日
     */
    fun loadDayDetails(playerId: Long, startDate: Date, endDate: Date): List<AdditionRecord> {
        // Builds one AdditionRecord per run of consecutive rows that share a team name, each
        // holding one score list per game. record, scores and gameDatas are reassigned as runs
        // close, so only the current run is ever open. On an empty cursor the method still returns
        // a single default AdditionRecord whose groups contain one empty list.
        val dists = ArrayList<AdditionRecord>()
        var record = AdditionRecord()
        var scores = ArrayList<PlayerScore>()
        var gameDatas = ArrayList<List<PlayerScore>>()
        val db = UminekoDatabase.getInstance(mContext)
        var prevGames = ""
        var index = 0
        var prevPosition = 0L
        var prevMatchId = 0L
        // The eight placeholders are filled as two identical halves of player ID, player ID, start
        // string and end string. This order must match the placeholders in the getDetailDataOfDay
        // SQL.
        val args = arrayOfNulls<String>(8)
        val startDateString = ClockSource.endDateTimeString(startDate)
        val endDateString = ClockSource.endDateTimeString(endDate)
        // Folds POS into the range 1 to 4 inside SQL. POS 6 gives 2, while POS 8 leaves remainder
        // 0 and is mapped to 4 by the else branch.
        val posExp = " case when b.POS % 4 > 0 then b.POS % 4 else 4 end "
        val baseGameResultQuery = getResultKey(startDate)
        // The case expression and the result key go in once per half of the query: six format
        // arguments in total, in the order the template expects.
        val sql = SqlQuery.getDetailDataOfDay.sql().format(
            posExp, baseGameResultQuery, baseGameResultQuery,
            posExp, baseGameResultQuery, baseGameResultQuery
        )
        val playerIdString = playerId.toString()
        args[0] = playerIdString
        args[1] = playerIdString
        args[2] = startDateString
        args[3] = endDateString
        args[4] = playerIdString
        args[5] = playerIdString
        args[6] = startDateString
        args[7] = endDateString

        // use closes the cursor even if reading a row throws. The grouping state lives outside the
        // block, so the final flush after it still reaches the open run.
        db.rawQueryWithKey(SqlQuery.getDetailDataOfDay, sql, args)
            .also { cur ->
                cur.use {
                    // Rows missing any required column are skipped by the continue branches; only
                    // ST1 falls back to 0f.
                    while (cur.moveToNext()) {
                        val cid = CursorGetters.getLongByName(cur, "CID") ?: continue
                        val sqid = CursorGetters.getLongByName(cur, "SQID") ?: continue
                        val gid = CursorGetters.getLongByName(cur, "GID") ?: continue
                        val ti = CursorGetters.getStringByName(cur, "TI") ?: continue
                        val mk = CursorGetters.getLongByName(cur, "MK") ?: continue
                        val sc = CursorGetters.getFloatByName(cur, "SC") ?: continue
                        val st1 = CursorGetters.getFloatByName(cur, "ST1") ?: 0f
                        val ra = CursorGetters.getIntByName(cur, "RA") ?: continue
                        val pos = CursorGetters.getLongByName(cur, "POS") ?: continue
                        val posBase = CursorGetters.getLongByName(cur, "POS_BASE") ?: continue
                        val gl = CursorGetters.getLongByName(cur, "GL") ?: continue
                        val gr = CursorGetters.getIntByName(cur, "GR") ?: continue
                        // The elvis covers both a null FO column and a null result from the
                        // mapping, so either one skips the row; GK and PK below follow the same
                        // pattern.
                        val fo = CursorGetters.getIntByName(cur, "FO")?.let {
                            TeamSize.teamSizeFromValue(it)
                        } ?: continue
                        val gk = CursorGetters.getIntByName(cur, "GK")?.let {
                            MatchType.fromValue(it)
                        } ?: continue
                        val mid = CursorGetters.getLongByName(cur, "MID") ?: continue
                        val pk = CursorGetters.getIntByName(cur, "PK")?.let {
                            LeagueType.fromValue(it)
                        } ?: continue

                        // A team name change closes the open run: its score list joins gameDatas
                        // and the record built from the previous row goes into dists. The index
                        // check keeps the first row from closing a run that has not started.
                        if (prevGames != ti && index > 0) {
                            gameDatas.add(scores)
                            record.groups = gameDatas
                            dists.add(record)
                            scores = ArrayList()
                            gameDatas = ArrayList()
                        }
                        // A fresh record is built on every row, so the record finally stored for a
                        // run carries the fields of that run's last row.
                        record = AdditionRecord()
                        record.sequenceId = sqid
                        record.teamName = ti
                        record.matchKey = mk
                        record.gameId = gid
                        record.gameRound = gr
                        record.gameLevel = gl
                        record.competitionId = cid
                        record.matchId = mid
                        record.gameOptions = CursorGetters.getStringByName(cur, "GOP")
                        // A positive GL combined with MatchType.other is stored as
                        // MatchType.globalMatch; every other combination keeps the value read from
                        // GK.
                        val correctedMatchType = if ((gl > 0) && (gk == MatchType.other)) {
                            MatchType.globalMatch
                        } else gk
                        record.matchType = correctedMatchType
                        record.leagueType = pk
                        record.jfn = CursorGetters.getStringByName(cur, "JFN")
                        val score = PlayerScore(
                            competitionId = cid, /* 選手CID */
                            teamSize = fo, /* 種別 */
                            rank = ra, /* 順位 */
                            pointScore = adjustScore(gid, sc, fo), /* 得点 */
                            teamScore = adjustScore(gid, st1, fo),
                            realPosition = posBase.toInt(), /* 実順位 */
                            resultVariety = isOne(CursorGetters.getIntByName(cur, "RVAR")), /* 結果区分 */
                            gameOptions = CursorGetters.getStringByName(cur, "GOP"),
                            hasHandicap = false
                        )
                        // A new game starts when the position changes, and for rows with a
                        // positive GL also when the match ID changes. The size check matters right
                        // after a team flush, when scores is empty, so no empty group is added.
                        // When a group is closed, the record just built for this row takes the
                        // previous row's match ID.
                        if (index > 0) {
                            val isNewGame = (gl == 0L && prevPosition != pos) ||
                                (gl > 0 && prevMatchId != mid) ||
                                (gl > 0 && prevPosition != pos)
                            if (isNewGame) {
                                if (scores.size > 0) {
                                    gameDatas.add(scores)
                                    record.matchId = prevMatchId
                                    scores = ArrayList()
                                }
                            }
                        }
                        scores.add(score)
                        prevPosition = pos
                        // After this line prevMatchId equals mid in both branches.
                        prevMatchId = if (prevMatchId != mid) mid else prevMatchId
                        prevGames = ti
                        index++
                    }
                }
            }
        // Closes the final run after the cursor is exhausted; without these lines the last team's
        // scores would never reach the result.
        gameDatas.add(scores)
        record.groups = gameDatas
        dists.add(record)
        return dists
    }

    /**
     * 指定された走者のゲーム別データを取得する
     * @param playerId 選手CID
     * @param endGameDate ゲーム終了時刻
     */
    fun loadGameDetails(playerId: Long, endGameDate: Date): List<AdditionRecord> {
        // Collects every row up to the given end time into one AdditionRecord, split into score
        // lists per game. The record's own fields come only from rows whose CID equals playerId.
        // With several such rows the last one wins; with none, the fields keep their defaults.
        val dists = ArrayList<AdditionRecord>()
        val record = AdditionRecord()
        var scores = ArrayList<PlayerScore>()
        val gameDatas = ArrayList<List<PlayerScore>>()
        val db = UminekoDatabase.getInstance(mContext)
        var prevPosition = 0L
        var prevMatchId = 0L
        var index = 0
        // The end time is bound as a yyyyMMddHHmmss string, while the three key expressions use
        // the business date of that time. Each key is null when ClockSource.businessDate returns
        // null.
        val endGameDateString = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
        val baseGameResultQuery = ClockSource.businessDate(endGameDate)?.let { getResultKey(it) }
        val baseAddZeroQuery = ClockSource.businessDate(endGameDate)?.let { getAddZeroKey(it) }
        val baseAddCriticalQuery = ClockSource.businessDate(endGameDate)?.let { getAddCriticalKey(it) }
        // Ten format arguments: the POS case expression, the result key twice, then the zero key
        // and the critical key, repeated for the second half of the query.
        val sql = SqlQuery.getDetailDataOfGame.sql().format(
            " case when b.POS % 4 > 0 then b.POS % 4 else 4 end ",
            baseGameResultQuery, baseGameResultQuery,
            baseAddZeroQuery, baseAddCriticalQuery,
            " case when b.POS % 4 > 0 then b.POS % 4 else 4 end ",
            baseGameResultQuery, baseGameResultQuery,
            baseAddZeroQuery, baseAddCriticalQuery
        )
        // Six bind values: player ID twice and the end time string, with that group repeated once.
        db.rawQueryWithKey(
            SqlQuery.getDetailDataOfGame,
            sql,
            arrayOf(playerId.toString(), playerId.toString(), endGameDateString,
                playerId.toString(), playerId.toString(), endGameDateString)
        ).use {cur ->
            while (cur.moveToNext()) {
                val cid = CursorGetters.getLongByName(cur, "CID") ?: continue
                val sqid = CursorGetters.getLongByName(cur, "SQID") ?: continue
                val gid = CursorGetters.getLongByName(cur, "GID") ?: continue
                val ti = CursorGetters.getStringByName(cur, "TI") ?: continue
                val mk = CursorGetters.getLongByName(cur, "MK") ?: continue
                val sc = CursorGetters.getFloatByName(cur, "SC") ?: continue
                val st1 = CursorGetters.getFloatByName(cur, "ST1") ?: 0f
                val ra = CursorGetters.getIntByName(cur, "RA") ?: continue
                val pos = CursorGetters.getLongByName(cur, "POS") ?: continue
                val posBase = CursorGetters.getLongByName(cur, "POS_BASE") ?: continue
                val gl = CursorGetters.getLongByName(cur, "GL") ?: continue
                val gr = CursorGetters.getIntByName(cur, "GR") ?: continue
                val fo = CursorGetters.getIntByName(cur, "FO")?.let {
                    TeamSize.teamSizeFromValue(it)
                } ?: continue
                val gk = CursorGetters.getIntByName(cur, "GK")?.let {
                    MatchType.fromValue(it)
                } ?: continue
                val correctedMatchType = if ((gl > 0) && (gk == MatchType.other)) {
                    MatchType.globalMatch
                } else gk
                val prid = CursorGetters.getLongByName(cur, "PRID") ?: continue
                val mid = CursorGetters.getLongByName(cur, "MID") ?: continue
                val tu = CursorGetters.getIntByName(cur, "TU") ?: 0
                // Only the player's own rows fill the shared record and get a handicap check;
                // scores from other players always carry hasHandicap false. The check is true when
                // ZHS or CHS is positive or CHM differs from "0000000". Missing columns default to
                // 0, 0 and "0000000", so a row with all three null yields false.
                val hasHavingCap = if (playerId == cid) {
                    record.sequenceId = sqid
                    record.teamName = ti
                    record.matchKey = mk
                    record.gameId = gid
                    record.gameRound = gr
                    record.gameLevel = gl
                    record.competitionId = cid
                    record.matchId = mid
                    record.matchType = correctedMatchType
                    record.jfn = CursorGetters.getStringByName(cur, "JFN")
                    record.gameOptions = CursorGetters.getStringByName(cur, "GOP")
                    record.gameType = CursorGetters.getIntByName(cur, "GT")
                    record.prid = prid
                    val zhs = CursorGetters.getIntByName(cur, "ZHS") ?: 0
                    val chs = CursorGetters.getIntByName(cur, "CHS") ?: 0
                    val chm = CursorGetters.getStringByName(cur, "CHM") ?: "0000000"
                    zhs > 0 || chs > 0 || chm != "0000000"
                } else false
                val score = PlayerScore(
                    competitionId = cid, /* 選手CID */
                    teamSize = fo, /* 種別 */
                    rank = ra, /* 順位 */
                    pointScore = adjustScore(gid, sc, fo), /* 得点 */
                    teamScore = adjustScore(gid, st1, fo),
                    realPosition = posBase.toInt(), /* 実順位 */
                    resultVariety = isOne(CursorGetters.getIntByName(cur, "RVAR")), /* 結果区分 */
                    gameOptions = CursorGetters.getStringByName(cur, "GOP"),
                    hasHandicap = hasHavingCap, /* ハンデの有無 */
                    trainingUnit = tu
                )
                if (index > 0) {
                    // Unlike loadDayDetails, a position change splits games only when GL is 0, and
                    // for a positive GL only a match ID change does. A team name change never
                    // splits anything here.
                    val isNewGame = (gl == 0L && prevPosition != pos) || (gl > 0 && prevMatchId != mid)
                    if (isNewGame && (scores.size > 0)) {
                        gameDatas.add(scores)
                        scores = ArrayList()
                    }
                }
                scores.add(score)
                prevPosition = pos
                prevMatchId = mid
                index++
            }
        }
        // An empty cursor still yields one record whose groups hold a single empty list.
        gameDatas.add(scores)
        record.groups = gameDatas
        dists.add(record)
        return dists
    }

    /**
     * Returns three levels: one list per match key, inside it one AdditionRecord per run of equal
     * team names, and inside each record one score list per game. Rows without MID are kept with
     * match ID 0 instead of being skipped, and POS is read as an Int with no POS_BASE column.
     */
    fun loadDayMedleyDetails(playerId: Long, startDate: Date, endDate: Date): List<List<AdditionRecord>> {
        val dists = ArrayList<List<AdditionRecord>>()
        var wrapperDists = ArrayList<AdditionRecord>()
        var record = AdditionRecord()
        var scores = ArrayList<PlayerScore>()
        var wrapperDatas = ArrayList<List<PlayerScore>>()
        val db = UminekoDatabase.getInstance(mContext)
        var prevGames = ""
        var index = 0
        var prevPosition = 0
        var prevMatchKey = 0L
        var prevMatchId = 0L
        val args = arrayOfNulls<String>(8)
        val startDateString = ClockSource.endDateTimeString(startDate)
        val endDateString = ClockSource.endDateTimeString(endDate)
        val posExp = " case when b.POS % 4 > 0 then b.POS % 4 else 4 end "
        val baseGameResultQuery = getResultKey(startDate)
        // Same argument layout as loadDayDetails, applied to the medley day template, with the
        // same eight bind values filled below.
        val sql = SqlQuery.getDetailMedleyDataOfDay.sql().format(
            posExp, baseGameResultQuery, baseGameResultQuery,
            posExp, baseGameResultQuery, baseGameResultQuery
        )
        val playerIdString = playerId.toString()
        args[0] = playerIdString
        args[1] = playerIdString
        args[2] = startDateString
        args[3] = endDateString
        args[4] = playerIdString
        args[5] = playerIdString
        args[6] = startDateString
        args[7] = endDateString

        db.rawQueryWithKey(SqlQuery.getDetailMedleyDataOfDay, sql, args)
            .also { cur ->
                cur.use {
                    while (cur.moveToNext()) {
                        val cid = CursorGetters.getLongByName(cur, "CID") ?: continue
                        val sqid = CursorGetters.getLongByName(cur, "SQID") ?: continue
                        val gid = CursorGetters.getLongByName(cur, "GID") ?: continue
                        val ti = CursorGetters.getStringByName(cur, "TI") ?: continue
                        val mk = CursorGetters.getLongByName(cur, "MK") ?: continue
                        val sc = CursorGetters.getFloatByName(cur, "SC") ?: continue
                        val st1 = CursorGetters.getFloatByName(cur, "ST1") ?: 0f
                        val ra = CursorGetters.getIntByName(cur, "RA") ?: continue
                        val pos = CursorGetters.getIntByName(cur, "POS") ?: continue
                        val gl = CursorGetters.getLongByName(cur, "GL") ?: continue
                        val gr = CursorGetters.getIntByName(cur, "GR") ?: continue
                        val fo = CursorGetters.getIntByName(cur, "FO")?.let {
                            TeamSize.teamSizeFromValue(it)
                        } ?: continue
                        val mId = CursorGetters.getLongByName(cur, "MID") ?: 0L
                        val gk = CursorGetters.getIntByName(cur, "GK")
                        // A missing GK or PK column, or a value that fromValue maps to null, skips
                        // the row.
                        val matchType = (if (gk != null) MatchType.fromValue(gk) else null) ?: continue
                        val pk = CursorGetters.getIntByName(cur, "PK")
                        val leagueType = (if (pk != null) LeagueType.fromValue(pk) else null) ?: continue
                        // The team flush runs before the match check, so the closing team is
                        // stored in its own match's list before that list moves into dists. If the
                        // match key changes while the team name stays the same, a new match list
                        // starts, the open team run stays open, and it later lands in the new
                        // list.
                        if (index > 0) {
                            val isNewTeam = prevGames != ti
                            // 団体
                            if (isNewTeam) {
                                wrapperDatas.add(scores)
                                record.groups = wrapperDatas
                                wrapperDists.add(record)
                                scores = ArrayList()
                                wrapperDatas = ArrayList()
                            }
                            val isNewMatch = prevMatchKey != mk
                            if (isNewMatch) {
                                dists.add(wrapperDists)
                                wrapperDists = ArrayList()
                            }
                        }
                        record = AdditionRecord()
                        record.sequenceId = sqid
                        record.teamName = ti
                        // This uses the Kotlin remainder, not the SQL case expression: POS 6 gives
                        // 2, but POS 8 gives 0 rather than 4.
                        record.position = pos % 4
                        record.matchKey = mk
                        record.gameId = gid
                        record.gameRound = gr
                        record.gameLevel = gl
                        record.matchType = matchType
                        record.leagueType = leagueType
                        record.jfn = CursorGetters.getStringByName(cur, "JFN")
                        record.gameOptions = CursorGetters.getStringByName(cur, "GOP")
                        record.matchId = mId
                        // realPosition keeps the raw POS and gameOptions is left null, whereas
                        // loadDayDetails uses POS_BASE and GOP.
                        val score = PlayerScore(
                            competitionId = cid, /* 選手CID */
                            teamSize = fo, /* 種別 */
                            rank = ra, /* 順位 */
                            pointScore = adjustScore(gid, sc, fo), /* 得点 */
                            teamScore = adjustScore(gid, st1, fo),
                            realPosition = pos, /* 実順位 */
                            resultVariety = isOne(CursorGetters.getIntByName(cur, "RVAR")), /* 結果区分 */
                            gameOptions = null,
                            hasHandicap = false /* ハンデの有無 */
                        )
                        // Uses the same split rule as loadDayDetails, but closing a group does not
                        // change the record's match ID here.
                        if (index > 0) {
                            val isNewGame = (gl == 0L && prevPosition != pos) ||
                                (gl > 0 && prevMatchId != mId) ||
                                (gl > 0 && prevPosition != pos)
                            if (isNewGame) {
                                if (scores.size > 0) {
                                    wrapperDatas.add(scores)
                                    scores = ArrayList()
                                }
                            }
                        }
                        scores.add(score)
                        prevPosition = pos
                        prevMatchId = if (prevMatchId != mId) mId else prevMatchId
                        prevMatchKey = mk
                        prevGames = ti
                        index++
                    }
                }
            }
        // Closes the open team record and then its match list. On an empty cursor the result is
        // one list holding one record with a single empty score list.
        wrapperDatas.add(scores)
        record.groups = wrapperDatas
        wrapperDists.add(record)
        dists.add(wrapperDists)
        return dists
    }

    /**
     * 指定された走者のゲーム別データを取得する
     * @param playerId 選手CID
     * @param endGameDate ゲーム終了時刻
     */
    fun loadGameMedleyDetails(playerId: Long, endGameDate: Date): List<List<AdditionRecord>> {
        // Builds the same three-level nesting as loadDayMedleyDetails from rows up to the given
        // end time. Every player's row gets its own handicap check. GK and PK are not read, so
        // matchType and leagueType are not set on these records.
        val dists = ArrayList<List<AdditionRecord>>()
        var wrapperDists = ArrayList<AdditionRecord>()
        var record = AdditionRecord()
        var scores = ArrayList<PlayerScore>()
        var wrapperDatas = ArrayList<List<PlayerScore>>()
        val db = UminekoDatabase.getInstance(mContext)
        var prevGames = ""
        var prevMatchKey = 0L
        var prevMatchId = 0L
        var index = 0
        var prevPosition = 0
        // Holds the PRID of the latest row whose CID equals playerId. It is written only to the
        // final record, so records flushed earlier keep their default prid.
        var lastPrid = 0L
        val endGameDateString = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
        val baseGameResultQuery = ClockSource.businessDate(endGameDate)?.let { getResultKey(it) }
        val baseAddZeroQuery = ClockSource.businessDate(endGameDate)?.let { getAddZeroKey(it) }
        val baseAddCriticalQuery = ClockSource.businessDate(endGameDate)?.let { getAddCriticalKey(it) }
        val sql = SqlQuery.getDetailMedleyDataOfGame.sql().format(
            " case when b.POS % 4 > 0 then b.POS % 4 else 4 end ",
            baseGameResultQuery, baseGameResultQuery,
            baseAddZeroQuery, baseAddCriticalQuery,
            " case when b.POS % 4 > 0 then b.POS % 4 else 4 end ",
            baseGameResultQuery, baseGameResultQuery,
            baseAddZeroQuery, baseAddCriticalQuery
        )
        db.rawQueryWithKey(
            SqlQuery.getDetailMedleyDataOfGame,
            sql,
            arrayOf(playerId.toString(), playerId.toString(), endGameDateString,
                playerId.toString(), playerId.toString(), endGameDateString)
        ).also { cur ->
            cur.use {
                while (cur.moveToNext()) {
                    val cid = CursorGetters.getLongByName(cur, "CID") ?: continue
                    val sqid = CursorGetters.getLongByName(cur, "SQID") ?: continue
                    val gid = CursorGetters.getLongByName(cur, "GID") ?: continue
                    val ti = CursorGetters.getStringByName(cur, "TI") ?: continue
                    val mk = CursorGetters.getLongByName(cur, "MK") ?: continue
                    val sc = CursorGetters.getFloatByName(cur, "SC") ?: continue
                    val st1 = CursorGetters.getFloatByName(cur, "ST1") ?: 0f
                    val ra = CursorGetters.getIntByName(cur, "RA") ?: continue
                    val pos = CursorGetters.getIntByName(cur, "POS") ?: continue
                    val gl = CursorGetters.getLongByName(cur, "GL") ?: continue
                    val gr = CursorGetters.getIntByName(cur, "GR") ?: continue
                    val fo = CursorGetters.getIntByName(cur, "FO")?.let {
                        TeamSize.teamSizeFromValue(it)
                    } ?: continue
                    // Defaults to 0 for the match ID comparisons, so a row without MID is still
                    // processed.
                    val mId = CursorGetters.getLongByName(cur, "MID") ?: 0L
                    val prid = CursorGetters.getLongByName(cur, "PRID") ?: continue
                    if (index > 0) {
                        val isNewTeam = prevGames != ti
                        // 団体
                        if (isNewTeam) {
                            wrapperDatas.add(scores)
                            record.groups = wrapperDatas
                            wrapperDists.add(record)
                            scores = ArrayList()
                            wrapperDatas = ArrayList()
                        }
                        val isNewMatch = prevMatchKey != mk
                        if (isNewMatch) {
                            dists.add(wrapperDists)
                            wrapperDists = ArrayList()
                        }
                    }
                    record = AdditionRecord()
                    record.sequenceId = sqid
                    record.teamName = ti
                    record.position = pos % 4
                    record.matchKey = mk
                    record.gameId = gid
                    record.gameRound = gr
                    record.gameLevel = gl
                    record.jfn = CursorGetters.getStringByName(cur, "JFN")
                    // The record's matchId is set only when MID is present; otherwise it keeps the
                    // fresh record's default.
                    val mid = CursorGetters.getLongByName(cur, "MID")
                    mid?.let {
                        record.matchId = it
                    }
                    record.gameOptions = CursorGetters.getStringByName(cur, "GOP")
                    record.gameType = CursorGetters.getIntByName(cur, "GT")
                    if (playerId == cid) {
                        lastPrid = prid
                    }
                    val zhs = CursorGetters.getIntByName(cur, "ZHS") ?: 0
                    val chs = CursorGetters.getIntByName(cur, "CHS") ?: 0
                    val chm = CursorGetters.getStringByName(cur, "CHM") ?: "0000000"
                    val tu = CursorGetters.getIntByName(cur, "TU") ?: 0
                    // Same rule as loadGameDetails: positive ZHS or CHS, or CHM other than
                    // "0000000", with the same defaults for missing columns, but applied to every
                    // row.
                    val hasHavingCap = (zhs > 0 || chs > 0 || chm != "0000000")
                    val score = PlayerScore(
                        competitionId = cid, /* 選手CID */
                        teamSize = fo, /* 種別 */
                        rank = ra, /* 順位 */
                        pointScore = adjustScore(gid, sc, fo), /* 得点 */
                        teamScore = adjustScore(gid, st1, fo),
                        realPosition = pos, /* 実順位 */
                        resultVariety = isOne(CursorGetters.getIntByName(cur, "RVAR")), /* 結果区分 */
                        gameOptions = CursorGetters.getStringByName(cur, "GOP"),
                        hasHandicap = hasHavingCap, /* ハンデ有無 */
                        trainingUnit = tu
                    )
                    if (index > 0) {
                        // For GL 0 a position change starts a new game; for a positive GL only a
                        // match ID change does.
                        val isNewGame = (gl == 0L && prevPosition != pos) || (gl > 0 && prevMatchId != mId)
                        if (isNewGame) {
                            if (scores.size > 0) {
                                wrapperDatas.add(scores)
                                scores = ArrayList()
                            }
                        }
                    }
                    scores.add(score)
                    // prevPosition stores the raw position, and it is compared with the raw pos
                    // on the next row.
                    prevPosition = pos
                    prevMatchId = if (prevMatchId != mId) mId else prevMatchId
                    prevMatchKey = mk
                    prevGames = ti
                    index++
                }
            }
        }
        // Final flush; this is also the only place where lastPrid reaches a record.
        wrapperDatas.add(scores)
        record.groups = wrapperDatas
        record.prid = lastPrid
        wrapperDists.add(record)
        dists.add(wrapperDists)
        return dists
    }

    /**
     * Maps each row by column position: a name at index 0 that may be null, the rank at index 1
     * and the count at index 2. The query takes no bind arguments.
     */
    fun getDodRanks(): List<RankRecord> {
        val ranks = ArrayList<RankRecord>()
        val db = UminekoDatabase.getInstance(mContext)
        db.rawQueryWithKey(SqlQuery.getDODRanks, SqlQuery.getDODRanks.sql(), null)
            .also { cur ->
                cur.use {
                    while (cur.moveToNext()) {
                        val rank = RankRecord()
                        rank.name = CursorGetters.getStringOrNull(cur, 0)
                        rank.rank = cur.getInt(1)
                        rank.count = cur.getInt(2)
                        ranks.add(rank)
                    }
                }
            }
        return ranks
    }

    /**
     * LinkedHashMap keeps the query's row order. Rows with a null ID or name are skipped, and a
     * repeated ID replaces the name but keeps its first position.
     */
    fun getGameNames(): Map<Long, String> {
        val map = LinkedHashMap<Long, String>()
        val db = UminekoDatabase.getInstance(mContext)
        db.rawQueryWithKey(SqlQuery.getGameData, SqlQuery.getGameData.sql(), null)
            .also { cur ->
                cur.use {
                    while (cur.moveToNext()) {
                        val gid = CursorGetters.getLongOrNull(cur, 0) ?: continue
                        val gn = CursorGetters.getStringOrNull(cur, 1) ?: continue
                        map[gid] = gn
                    }
                }
            }
        return map
    }

    /**
     * Binds playerId to both placeholders of getPlayerInfo and maps each CID from column 0 to the
     * name in column 1. Rows with a null CID are skipped, and a repeated CID keeps the later name.
     */
    fun getPlayerNames(playerId: Long): Map<Long, String> {
        val map = LinkedHashMap<Long, String>()
        val db = UminekoDatabase.getInstance(mContext)
        db.rawQueryWithKey(
            SqlQuery.getPlayerInfo,
            SqlQuery.getPlayerInfo.sql(),
            arrayOf(
                playerId.toString(),
                playerId.toString()
            )
        )
            .also { cur ->
                cur.use {
                    while (cur.moveToNext()) {
                        val cid = CursorGetters.getLongOrNull(cur, 0)
                        val name = cur.getString(1)
                        if (cid != null) {
                            map[cid] = name
                        }
                    }
                }
            }
        return map
    }
}
