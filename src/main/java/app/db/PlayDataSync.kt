/*
 * Stores play results fetched from the server in local tables and reads them back per game, mostly
 * from tables whose names are built from the business date of the game's end time. insertPlayData
 * is the write path. Inside one transaction it deletes the card's rows from a start time on and
 * checks row counts before and after. It then writes card, shop and play rows, keyed by a fresh
 * play-result id per play, checks the counts again and refreshes the vs-player list. The read
 * methods run keyed queries and map cursor columns by name into model objects. Any count mismatch
 * or unexpected read-back value raises DLException.
 */
package app.db

import android.content.Context
import android.database.Cursor

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.apiresponse.AdditionalCricketResponse
import com.sysatix.tsubame.connection.apiresponse.AdditionalZeroOneResponse
import com.sysatix.tsubame.connection.apiresponse.CardResponse
import com.sysatix.tsubame.connection.apiresponse.Sysatix3InfoResponse
import com.sysatix.tsubame.connection.apiresponse.Sysatix3SkillCheckInfoResponse
import com.sysatix.tsubame.connection.apiresponse.PlayDataResponse
import com.sysatix.tsubame.connection.apiresponse.PlayResponse
import com.sysatix.tsubame.datamanager.PlayLogParser
import com.sysatix.tsubame.model.Group.VsPlayer

import app.database.UminekoDatabase
import app.model.ApiRequest
import app.model.DateFormatPattern
import app.model.LogCategory
import app.model.SqlQuery
import app.cursor.CursorGetters
import app.credentials.AdditionalPlayData
import app.credentials.PlayLogDetail
import app.model2.Sysatix3PlayResult
import app.model2.PlayLogCount

import java.util.Date

/**
 * プレイ結果データの登録・取得を行うクラス
 */
class PlayDataSync(context: Context) : StatsBase(context) {

    /**
     * Map key shared by getPlayResultDeleteRecords and the isDeleteCountConsistent checks in
     * insertPlayData. The same pairing holds for the four keys below, so a key must be renamed in
     * both places at once.
     */
    private val playCountKey = "playCount"

    private val zeroOneCountKey = "zeroOneCount"

    private val cricketCountKey = "cricketCount"

    private val sysatix3PlayResultCountKey = "dartslive3PlayResultCount"

    private val sysatix3SkillCheckCountKey = "dartslive3SkillCheckCount"

    /**
     * Replaces one vs-player row, then reads it back. Every returned row must have a first column
     * equal to StatsBase.defaultValue, otherwise a write error is thrown. An empty result passes.
     */
    @Throws(DLException::class)
    private fun replaceVsPlayerList(cardId: String, vsCardId: String, time: String) {
        // Declared outside the try so the finally block can close it even when the query or the
        // check throws.
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // The replace and the read-back use the same three arguments in the same order, so the
            // query below inspects the row that was just written.
            db.executeUpdate(SqlQuery.replaceVsPlayerList.sql(), arrayOf<Any?>(cardId, vsCardId, time))
            val sqlKey = SqlQuery.getVsPlayerListRecords
            cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), arrayOf(cardId, vsCardId, time))
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) == StatsBase.defaultValue) {
                    continue
                }
                // A fresh Throwable's first stack frame supplies this method's class, name and
                // line number, which DLException carries for logging. The same pattern is used at
                // every throw site in this class.
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "\u30c7\u30fc\u30bf\u66f4\u65b0\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                    element.className, element.methodName, element.lineNumber.toString()
                )
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * Decides whether a card row from the server should be written. It returns true when the query
     * yields no row, and true or false from an integer first column that must equal 1 for true; a
     * null in that column raises E1055 instead of guessing. For example, a first column of 0
     * returns false and the card is skipped by replacePlayerData.
     */
    @Throws(DLException::class)
    fun needsVsPlayerUpdate(dbManager: UminekoDatabase, playerData: CardResponse): Boolean {
        var cursor: Cursor? = null
        try {
            // The argument order is LAST_TIME first, then CARD_ID, matching the placeholders of
            // getVSPlayerTimeForUpdate. A null CARD_ID becomes the text "null".
            val args = arrayOf(playerData.LAST_TIME, playerData.CARD_ID.toString())
            val sqlKey = SqlQuery.getVSPlayerTimeForUpdate
            cursor = dbManager.rawQueryWithKey(sqlKey, sqlKey.sql(), args)
            // No matching stored row means the card is unknown locally, so an update is needed.
            if (!cursor.moveToNext()) {
                return true
            }
            val result = CursorGetters.getIntOrNull(cursor, 0)
            if (result == null) {
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1055,
                    "\u30c7\u30fc\u30bf\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                    element.className, element.methodName, element.lineNumber.toString()
                )
            }
            return result == 1
        } finally {
            cursor?.close()
        }
    }

    /**
     * Checks that the rows present before a delete equal the rows reported as due for deletion
     * plus the rows left after it. For example, before 10, reported 3 and after 7 gives true,
     * while after 8 gives false. A key missing from the map always counts as inconsistent.
     */
    fun isDeleteCountConsistent(map: Map<String, Int>, key: String, beforeCount: Int, afterCount: Int): Boolean {
        if (!map.containsKey(key)) {
            return false
        }
        // The !! is covered by the containsKey check above, because the map built by
        // getPlayResultDeleteRecords has only non-null Int values.
        return beforeCount == map[key]!! + afterCount
    }

    /**
     * Clears today's play results and then verifies that the today tables for plays, 01 additions,
     * cricket additions and logs are all empty. If any table still holds rows, the four counts are
     * logged and E1054 is thrown.
     */
    @Throws(DLException::class)
    fun deleteAllPlayResultToday() {
        UminekoDatabase.getInstance(context).executeUpdate(SqlQuery.deleteAllPlayResultToday.sql(), null)
        val apiAction = ApiRequest.requestTodayPlayData
        val playCount = countRecords(apiAction.tableName())
        val zeroOneCount = countRecords(apiAction.additionalZeroOneTableName())
        val cricketCount = countRecords(apiAction.additionalCricketTableName())
        val playLogCount = countRecords(apiAction.logTableName())
        // Every one of the four counts must be zero for the method to return normally.
        if (playCount == 0 && zeroOneCount == 0 && cricketCount == 0 && playLogCount == 0) {
            return
        }
        DlLogger.log(
            LogCategory.db,
            "*****deleteAllPlayResultToday.playDataTableCount:" + playCount + " zeroOneTableCount:" + zeroOneCount +
                " cricketTableCount:" + cricketCount + " playLogTableCount:" + playLogCount
        )
        val element = Throwable().stackTrace[0]
        throw DLException(
            DLException.codeE1054,
            "\u30c7\u30fc\u30bf\u524a\u9664\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
            element.className, element.methodName, element.lineNumber.toString()
        )
    }

    /**
     * Only the main table name is formatted into the SQL. insertPlayData nonetheless expects this
     * delete to shrink the additional, Sysatix3 and log tables by exactly the counts reported by
     * getPlayResultDeleteRecords and getPlayResultLogDeleteRecords.
     */
    fun deletePlayResult(dbManager: UminekoDatabase, cardId: Long, apiAction: ApiRequest, lastDataTime: String) {
        val sql = String.format(SqlQuery.deletePlayResult.sql(), apiAction.tableName())
        dbManager.executeUpdate(sql, arrayOf<Any?>(cardId, lastDataTime))
    }

    /**
     * Returns one AdditionalPlayData per row of the game that ended at endGameDate, joining the
     * result table with its 01 and cricket addition tables for that business date. Missing columns
     * fall back to 0, "0000000", an empty string or "0", so no field of the returned objects is
     * null.
     */
    fun getAdditionalData(cardId: Long, endGameDate: Date, playResultId: Long): List<AdditionalPlayData> {
        val list = ArrayList<AdditionalPlayData>()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // gameTime is the end time formatted as yyyyMMddHHmmss, the form the query compares
            // with the stored times.
            val gameTime = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
            val playDate = ClockSource.businessDate(endGameDate)
            val tableName = if (playDate != null) getResultKey(playDate) else null
            val zeroOneTableName = if (playDate != null) getAddZeroKey(playDate) else null
            val cricketTableName = if (playDate != null) getAddCriticalKey(playDate) else null
            val sqlKey = SqlQuery.getAdditionalData
            // The SQL template takes the three table names twice, in the same order, so both
            // halves of the query read the same tables.
            val sql = String.format(
                sqlKey.sql(), tableName, zeroOneTableName, cricketTableName,
                tableName, zeroOneTableName, cricketTableName
            )
            cursor = db.rawQueryWithKey(
                sqlKey, sql,
                arrayOf(cardId.toString(), gameTime, playResultId.toString(), cardId.toString(), gameTime)
            )
            while (cursor.moveToNext()) {
                val additional = AdditionalPlayData()
                additional.cardId = CursorGetters.getLongByName(cursor, "CID") ?: 0L
                additional.turn = CursorGetters.getIntByName(cursor, "TU") ?: 0
                additional.zeroOneHandy = CursorGetters.getIntByName(cursor, "ZERO_ONE_HANDY") ?: 0
                additional.cricketHandy = CursorGetters.getIntByName(cursor, "CRICKET_HANDY") ?: 0
                additional.cricketHandyMark = CursorGetters.getStringByName(cursor, "CRICKET_HANDY_MARK") ?: "0000000"
                additional.zeroOneOutSegment = CursorGetters.getStringByName(cursor, "ZERO_ONE_OUT_SEGMENT") ?: ""
                additional.gop = CursorGetters.getStringByName(cursor, "GOP") ?: "0"
                list.add(additional)
            }
        } finally {
            cursor?.close()
        }
        return list
    }

    /**
     * Returns the first non-null rating map from the cricket query and then the 01 query. The map
     * holds keys RRA and RRA1, and either value may be null but never both. The result is null
     * only when neither query found a rating.
     */
    fun getGameRating(cardId: Long, endGameDate: Date): Map<String, Float?>? {
        var map: Map<String, Float?>? = null
        // クリケット、01の順に参照し、最初に取得できたレーティングを返す
        for (sqlKey in listOf(SqlQuery.getCricketRatingOfGame, SqlQuery.getZeroRatingOfGame)) {
            map = getGameRatingBySql(sqlKey, cardId, endGameDate)
            if (map != null) {
                break
            }
        }
        return map
    }

    /**
     * Reads the Sysatix3 throw data for the card from the throw-result table of the game's
     * business date. When several rows match, the last one read wins, and null is returned when
     * none match.
     */
    fun getSysatix3PlayResult(cardId: Long, endGameDate: Date): Sysatix3PlayResult? {
        var cursor: Cursor? = null
        var result: Sysatix3PlayResult? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val playDate = ClockSource.businessDate(endGameDate)
            val tableName = if (playDate != null) getThrowResultKey(playDate) else null
            val sqlKey = SqlQuery.getDL3PlayResultData
            // The table name comes from getThrowResultKey, not getResultKey, because this data
            // lives in its own per-date table.
            val sql = String.format(sqlKey.sql(), tableName)
            cursor = db.rawQueryWithKey(sqlKey, sql, arrayOf(cardId.toString()))
            while (cursor.moveToNext()) {
                result = Sysatix3PlayResult(
                    CursorGetters.getLongByName(cursor, "PRID"), CursorGetters.getFloatByName(cursor, "ADS"),
                    CursorGetters.getLongByName(cursor, "RVAR"), CursorGetters.getStringByName(cursor, "JFN"),
                    CursorGetters.getFloatByName(cursor, "AVX"), CursorGetters.getFloatByName(cursor, "AVY"),
                    CursorGetters.getDoubleByName(cursor, "AR"), CursorGetters.getFloatByName(cursor, "GASLUX"),
                    CursorGetters.getFloatByName(cursor, "GASLUY"), CursorGetters.getFloatByName(cursor, "GASRDX"),
                    CursorGetters.getFloatByName(cursor, "GASRDY")
                )
            }
        } finally {
            cursor?.close()
        }
        return result
    }

    /** The 01 out stats of the play result (OSN of its 01 additions); null without them. */
    fun getZeroOneOutStats(playResultId: Long, endGameDate: Date): Float? {
        // Returns null before any query when the end date has no business date. Only the first
        // matching row is read, and use closes the cursor even on the early return inside it.
        val tableName = ClockSource.businessDate(endGameDate)?.let { getAddZeroKey(it) } ?: return null
        val sqlKey = SqlQuery.getZeroOneOutStats
        UminekoDatabase.getInstance(context).rawQueryWithKey(sqlKey, String.format(sqlKey.sql(), tableName), arrayOf(playResultId.toString())).use { cursor ->
            return if (cursor.moveToNext()) CursorGetters.getFloatByName(cursor, "OSN") else null
        }
    }

    /**
     * Lists the stored opponents of the card. A row is kept only if all six columns, from card id
     * to last play time, are non-null; any incomplete row is silently dropped.
     */
    fun getMyVsPlayer(cardId: Long): List<VsPlayer> {
        var cursor: Cursor? = null
        val list: MutableList<VsPlayer>
        try {
            val db = UminekoDatabase.getInstance(context)
            val sqlKey = SqlQuery.getMyVsPlayer
            cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), arrayOf(cardId.toString()))
            list = ArrayList()
            while (cursor.moveToNext()) {
                val vsCardId = CursorGetters.getLongByName(cursor, "CID")
                val cardName = CursorGetters.getStringByName(cursor, "CN")
                val rating = CursorGetters.getFloatByName(cursor, "RR")
                val stats01 = CursorGetters.getFloatByName(cursor, "SZ8")
                val statsCricket = CursorGetters.getFloatByName(cursor, "SC8")
                val lastPlayTime = CursorGetters.getStringByName(cursor, "LPT")
                if (vsCardId != null && cardName != null && rating != null && stats01 != null &&
                    statsCricket != null && lastPlayTime != null
                ) {
                    list.add(VsPlayer(vsCardId, cardName, rating, stats01, statsCricket, lastPlayTime))
                }
            }
        } finally {
            cursor?.close()
        }
        return list
    }

    /**
     * Builds per-number play log counts for the game ending at endGameDate. Rows that share a
     * number are folded into one entry: each non-null field of a later row overwrites the stored
     * value, and null fields leave it as it was. For example, a second row with number 20 and only
     * a count set updates just the count of the first entry for 20.
     */
    fun getPlayLogData(cardId: Long, endGameDate: Date): List<PlayLogCount> {
        val list = ArrayList<PlayLogCount>()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val gameTime = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
            val playDate = ClockSource.businessDate(endGameDate)
            val tableName = if (playDate != null) getResultKey(playDate) else null
            val sqlKey = SqlQuery.getPlayLogData
            // The template takes the result table, its log table and the result table again.
            // getLogKey receives the possibly null result table name.
            val sql = String.format(sqlKey.sql(), tableName, getLogKey(tableName), tableName)
            // Six positional arguments, in two identical groups of card, card and time, one group
            // for each half of the query.
            val args = arrayOf(
                cardId.toString(), cardId.toString(), gameTime,
                cardId.toString(), cardId.toString(), gameTime
            )
            cursor = db.rawQueryWithKey(sqlKey, sql, args)
            // The outer label lets a merged row skip straight to the next cursor row without the
            // add at the bottom of the loop.
            outer@ while (cursor.moveToNext()) {
                val log = PlayLogCount(
                    CursorGetters.getIntByName(cursor, "NU"), CursorGetters.getIntByName(cursor, "SI"),
                    CursorGetters.getIntByName(cursor, "MA"), CursorGetters.getIntByName(cursor, "CNT")
                )
                // 同じナンバーが既にあればその要素へ値を反映する
                for (i in 0 until list.size) {
                    // Numbers are compared through their value, and null equals null, so all rows
                    // without a number merge into the first such entry.
                    if (list[i].number?.value == log.number?.value) {
                        log.magnification?.let { list[i].magnification = it }
                        log.side?.let { list[i].side = it }
                        log.count?.let { list[i].count = it }
                        log.totalCount?.let { list[i].totalCount = it }
                        list[i] = list[i]
                        continue@outer
                    }
                }
                list.add(log)
            }
        } finally {
            cursor?.close()
        }
        return list
    }

    /**
     * Returns every throw of the card's game that ended at endGameDate, joining the result table
     * with its log table. The ORDER BY clause is picked from the two sort flags and formatted into
     * the SQL as text.
     */
    fun getPlayLogDetailData(
        cardId: Long,
        endGameDate: Date,
        sortType: Int? = null,
        sortByThrow: Boolean = false
    ): List<PlayLogDetail> {
        val list = ArrayList<PlayLogDetail>()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val gameTime = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
            val playDate = ClockSource.businessDate(endGameDate)
            val tableName = if (playDate != null) getResultKey(playDate) else null
            val logTableName = getLogKey(tableName)
            // Default order is turn, then throw, then play-result id. sortByThrow takes precedence
            // over sortType; otherwise any sortType of 2 or more sorts turns in descending order.
            // For example, sortType 3 with sortByThrow false gives "a.TU desc", while sortType 1
            // keeps the default.
            var orderBy = "order by a.TU, b.TH, a.PRID"
            if (sortByThrow) {
                orderBy = "order by b.TH, a.TU, a.PRID"
            } else if (sortType != null && sortType >= 2) {
                orderBy = "order by a.TU desc, b.TH, a.PRID"
            }
            val sqlKey = SqlQuery.getPlayLogDetailData
            val sql = String.format(sqlKey.sql(), tableName, logTableName, orderBy)
            // Only the card id and game time are bound as arguments; the table names and ORDER BY
            // clause are already part of the SQL text.
            cursor = db.rawQueryWithKey(sqlKey, sql, arrayOf(cardId.toString(), gameTime))
            while (cursor.moveToNext()) {
                val detail = PlayLogDetail()
                detail.cardId = CursorGetters.getLongByName(cursor, "CID")
                detail.turn = CursorGetters.getIntByName(cursor, "TURN")
                detail.playResultId = CursorGetters.getLongByName(cursor, "PLAY_RESULT_ID")
                detail.roundNum = CursorGetters.getIntByName(cursor, "ROUND_NUM")
                detail.throwNum = CursorGetters.getIntByName(cursor, "THROW_NUM")
                detail.number = CursorGetters.getIntByName(cursor, "NUMBER")
                detail.magnification = CursorGetters.getIntByName(cursor, "MAGNIFICATION")
                detail.side = CursorGetters.getIntByName(cursor, "SIDE")
                detail.partner = CursorGetters.getIntByName(cursor, "PARTNAR")
                detail.bust = CursorGetters.getIntByName(cursor, "BUST")
                detail.reverseARound = CursorGetters.getIntByName(cursor, "REVERSE_A_ROUND")
                detail.playerNum = CursorGetters.getIntByName(cursor, "PLAYER_NUM")
                val segmentName = CursorGetters.getStringByName(cursor, "SEGMENT_NAME")
                val number = CursorGetters.getIntByName(cursor, "NUMBER")
                // 1〜24のナンバーはセグメント名にナンバーを付ける
                if (number == 25) {
                    detail.segmentName = segmentName
                } else if (number != null && number in 1..24) {
                    // For example, a segment name "T" with number 20 becomes "T20".
                    detail.segmentName = segmentName + CursorGetters.getIntByName(cursor, "NUMBER")
                } else {
                    detail.segmentName = segmentName
                }
                list.add(detail)
            }
        } finally {
            cursor?.close()
        }
        return list
    }

    /**
     * Counts, for one card from lastDataTime on, the rows a delete would remove from the play, 01,
     * cricket, Sysatix3 result and Sysatix3 skill check tables. The five counts come from the
     * first five columns of the result row, in that order. With no row, all five counts stay zero;
     * with several rows, the last row wins.
     */
    fun getPlayResultDeleteRecords(
        dbManager: UminekoDatabase,
        cardId: Long,
        apiAction: ApiRequest,
        lastDataTime: String
    ): Map<String, Int> {
        var cursor: Cursor? = null
        val map: Map<String, Int>
        try {
            val sqlKey = SqlQuery.getPlayResultDeleteRecords
            val sql = String.format(
                sqlKey.sql(), apiAction.tableName(), apiAction.additionalZeroOneTableName(),
                apiAction.additionalCricketTableName(), apiAction.sysatix3InfoTableName(),
                apiAction.sysatix3SkillCheckInfoTableName()
            )
            cursor = dbManager.rawQueryWithKey(sqlKey, sql, arrayOf(cardId.toString(), lastDataTime))
            var playCount = 0
            var zeroOneCount = 0
            var cricketCount = 0
            var sysatix3PlayResultCount = 0
            var sysatix3SkillCheckCount = 0
            while (cursor.moveToNext()) {
                playCount = cursor.getInt(0)
                zeroOneCount = cursor.getInt(1)
                cricketCount = cursor.getInt(2)
                sysatix3PlayResultCount = cursor.getInt(3)
                sysatix3SkillCheckCount = cursor.getInt(4)
            }
            // The keys here must be the same ones insertPlayData passes to
            // isDeleteCountConsistent, otherwise every check fails.
            map = mutableMapOf(
                playCountKey to playCount,
                zeroOneCountKey to zeroOneCount,
                cricketCountKey to cricketCount,
                sysatix3PlayResultCountKey to sysatix3PlayResultCount,
                sysatix3SkillCheckCountKey to sysatix3SkillCheckCount
            )
        } finally {
            cursor?.close()
        }
        return map
    }

    /**
     * Counts the log rows that the delete from lastDataTime would remove for the card. The count
     * comes from the first column of the last row read, or 0 when the query returns no rows.
     */
    fun getPlayResultLogDeleteRecords(
        dbManager: UminekoDatabase,
        cardId: Long,
        apiAction: ApiRequest,
        lastDataTime: String
    ): Int {
        var cursor: Cursor? = null
        var count: Int
        try {
            val sqlKey = SqlQuery.getPlayResultLogDeleteRecords
            val sql = String.format(sqlKey.sql(), apiAction.tableName(), apiAction.logTableName())
            cursor = dbManager.rawQueryWithKey(sqlKey, sql, arrayOf(cardId.toString(), lastDataTime))
            count = 0
            while (cursor.moveToNext()) {
                count = cursor.getInt(0)
            }
        } finally {
            cursor?.close()
        }
        return count
    }

    /**
     * Runs one rating query against the result table of the game's business date, binding card,
     * card and game time. RRA and RRA1 come from the last row read, and the method returns null
     * only when both are null, so getGameRating can move on to the next query.
     */
    fun getGameRatingBySql(sqlKey: SqlQuery, cardId: Long, endGameDate: Date): Map<String, Float?>? {
        var cursor: Cursor? = null
        var rating: Float?
        var rating1: Float?
        try {
            val db = UminekoDatabase.getInstance(context)
            val gameTime = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
            val playDate = ClockSource.businessDate(endGameDate)
            val tableName = if (playDate != null) getResultKey(playDate) else null
            val sql = String.format(sqlKey.sql(), tableName)
            cursor = db.rawQueryWithKey(sqlKey, sql, arrayOf(cardId.toString(), cardId.toString(), gameTime))
            rating = null
            rating1 = null
            while (cursor.moveToNext()) {
                rating = CursorGetters.getFloatByName(cursor, "RRA")
                rating1 = CursorGetters.getFloatByName(cursor, "RRA1")
            }
        } finally {
            cursor?.close()
        }
        if (rating == null && rating1 == null) {
            return null
        }
        return mapOf("RRA" to rating, "RRA1" to rating1)
    }

    /**
     * Returns the last non-null TURN found for the card's game. It is 0 when the query returns no
     * rows or every TURN is null.
     */
    fun getPlayResultTurnNum(cardId: Long, endGameDate: Date): Int {
        var cursor: Cursor? = null
        var turn: Int
        try {
            val db = UminekoDatabase.getInstance(context)
            val gameTime = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
            val playDate = ClockSource.businessDate(endGameDate)
            val tableName = if (playDate != null) getResultKey(playDate) else null
            val sqlKey = SqlQuery.getPlayResultTurnNum
            val sql = String.format(sqlKey.sql(), tableName)
            cursor = db.rawQueryWithKey(sqlKey, sql, arrayOf(cardId.toString(), cardId.toString(), gameTime))
            turn = 0
            while (cursor.moveToNext()) {
                val value = CursorGetters.getIntByName(cursor, "TURN")
                if (value != null) {
                    turn = value
                }
            }
        } finally {
            cursor?.close()
        }
        return turn
    }

    /**
     * Replaces the card's stored play data from the recovery start time on with the server
     * response. Everything runs in one transaction, and any DLException or other failure leaves it
     * unmarked when endTransaction runs. Row counts are verified after the delete and again after
     * the inserts, and a mismatch throws E1054. Must not be called while another transaction
     * relies on these tables being unchanged.
     */
    @Throws(DLException::class)
    fun insertPlayData(
        cardId: Long,
        apiAction: ApiRequest,
        appLastDataTime: String,
        playDataResponse: PlayDataResponse
    ) {
        // adjustLastDataTime combines the app's last data time with the server's RECOVERY_TIME in
        // the request's date format. An empty result skips every delete and insert, and the
        // transaction is still marked successful.
        val deleteStartTime = RangeSyncHelper(context)
            .adjustLastDataTime(appLastDataTime, playDataResponse.RECOVERY_TIME, apiAction.dateFormat())
        val dbManager = UminekoDatabase.getInstance(context)
        dbManager.beginTransaction()
        try {
            if (deleteStartTime.isNotEmpty()) {
                // These before-counts pair with the after-counts below and the delete counts from
                // the two queries. All of them must be taken around the single deletePlayResult
                // call for the consistency checks to hold.
                val playCount = countRecords(apiAction.tableName())
                val zeroOneCount = countRecords(apiAction.additionalZeroOneTableName())
                val cricketCount = countRecords(apiAction.additionalCricketTableName())
                val sysatix3PlayResultCount = countRecords(apiAction.sysatix3InfoTableName())
                val sysatix3SkillCheckCount = countRecords(apiAction.sysatix3SkillCheckInfoTableName())
                val playLogCount = countRecords(apiAction.logTableName())
                // The delete counts are queried with deleteStartTime, the same start time the
                // delete uses. Passing a different time would make the checks fail.
                val deleteRecords = getPlayResultDeleteRecords(dbManager, cardId, apiAction, deleteStartTime)
                val deleteLogCount = getPlayResultLogDeleteRecords(dbManager, cardId, apiAction, deleteStartTime)
                deletePlayResult(dbManager, cardId, apiAction, deleteStartTime)
                val afterPlayCount = countRecords(apiAction.tableName())
                val afterZeroOneCount = countRecords(apiAction.additionalZeroOneTableName())
                val afterCricketCount = countRecords(apiAction.additionalCricketTableName())
                val afterSysatix3PlayResultCount = countRecords(apiAction.sysatix3InfoTableName())
                val afterSysatix3SkillCheckCount = countRecords(apiAction.sysatix3SkillCheckInfoTableName())
                val afterPlayLogCount = countRecords(apiAction.logTableName())
                // Each log line records one table's before, delete and after counts side by side.
                // The whole deleteRecords map is printed in each line.
                DlLogger.log(
                    LogCategory.db,
                    "*****insertPlayData.delete apiAction:" + apiAction + " playDataTableCount:" + playCount +
                        " = playResultDeleteRecords.playRecords:" + deleteRecords +
                        "[playCount] + afterPlayDataTableCount:" + afterPlayCount
                )
                DlLogger.log(
                    LogCategory.db,
                    "*****insertPlayData.delete apiAction:" + apiAction + " zeroOneTableCount:" + zeroOneCount +
                        " = playResultDeleteRecords.zeroOneRecords:" + deleteRecords +
                        "[zeroOneCount] + afterZeroOneTableCount:" + afterZeroOneCount
                )
                DlLogger.log(
                    LogCategory.db,
                    "*****insertPlayData.delete apiAction:" + apiAction + " cricketTableCount:" + cricketCount +
                        " = playResultDeleteRecords.cricketRecords:" + deleteRecords +
                        "[cricketCount] + afterCricketTableCount:" + afterCricketCount
                )
                DlLogger.log(
                    LogCategory.db,
                    "*****insertPlayData.delete apiAction:" + apiAction + " sysatix3PlayResultCount:" +
                        sysatix3PlayResultCount + " = playResultDeleteRecords.sysatix3PlayResultRecords:" +
                        deleteRecords + "[sysatix3PlayResultCount] + afterDeletedSysatix3PlayResultCount:" +
                        afterSysatix3PlayResultCount
                )
                DlLogger.log(
                    LogCategory.db,
                    "*****insertPlayData.delete apiAction:" + apiAction + " sysatix3SkillCheckCount:" +
                        sysatix3SkillCheckCount + " = playResultDeleteRecords.sysatix3SkillCheckRecords:" +
                        deleteRecords + "[sysatix3SkillCheckCount] + afterDeletedSysatix3SkillCheckCount:" +
                        afterSysatix3SkillCheckCount
                )
                DlLogger.log(
                    LogCategory.db,
                    "*****insertPlayData.delete apiAction:" + apiAction + " playLogTableCount:" + playLogCount +
                        " = playResultLogDeleteRecords:" + deleteLogCount + " + afterPlayLogTableCount:" +
                        afterPlayLogCount
                )
                // 削除前件数 = 削除対象件数 + 削除後件数 になっているか確認
                if (!isDeleteCountConsistent(deleteRecords, playCountKey, playCount, afterPlayCount) ||
                    !isDeleteCountConsistent(deleteRecords, zeroOneCountKey, zeroOneCount, afterZeroOneCount) ||
                    !isDeleteCountConsistent(deleteRecords, cricketCountKey, cricketCount, afterCricketCount) ||
                    !isDeleteCountConsistent(
                        deleteRecords, sysatix3PlayResultCountKey, sysatix3PlayResultCount,
                        afterSysatix3PlayResultCount
                    ) ||
                    !isDeleteCountConsistent(
                        deleteRecords, sysatix3SkillCheckCountKey, sysatix3SkillCheckCount,
                        afterSysatix3SkillCheckCount
                    ) ||
                    playLogCount != deleteLogCount + afterPlayLogCount
                ) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u524a\u9664\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString()
                    )
                }
                // Card and shop rows are written before the plays. replacePlayerData can throw and
                // abort the transaction.
                val cardList = playDataResponse.CARD_LIST
                if (cardList != null && cardList.isNotEmpty()) {
                    replacePlayerData(dbManager, cardList)
                }
                val shopList = playDataResponse.SHOP_LIST
                if (shopList != null && shopList.isNotEmpty()) {
                    ShopDao(context).replaceShopList(dbManager, shopList)
                }
                val playDataList = playDataResponse.PLAY_DATA_LIST
                // Holds the TIME of the last play in the list whose CARD_ID is this card. It stays
                // null when none of the plays belong to the card.
                var myLastPlayTime: String? = null
                if (playDataList != null && playDataList.isNotEmpty()) {
                    // Expected additions per table, counted while writing so they can be compared
                    // with the table counts afterwards.
                    var addedSysatix3SkillCheckCount = 0
                    var addedSysatix3PlayResultCount = 0
                    var addedPlayLogCount = 0
                    var addedZeroOneCount = 0
                    var addedCricketCount = 0
                    for (play in playDataList) {
                        if (play.CARD_ID == cardId) {
                            myLastPlayTime = play.TIME
                        }
                        // Every play gets its own id from getUnitId, and that id links the play
                        // row to its log, 01, cricket and Sysatix3 rows.
                        val playResultId = RangeSyncHelper(context).getUnitId(dbManager, apiAction)
                        replaceGameResult(dbManager, apiAction, playResultId, cardId, play)
                        val playLog = play.PLAY_LOG
                        if (!playLog.isNullOrEmpty()) {
                            // The expected log additions are the parsed entries, so every parsed
                            // entry must produce exactly one new log row.
                            val logList = PlayLogParser(context).parse(playLog)
                            addedPlayLogCount += logList.size
                            replaceGameResultLog(dbManager, apiAction, playResultId, logList)
                        }
                        val zeroOneInfo = play.ADDITIONAL_01_INFO
                        if (zeroOneInfo != null) {
                            addedZeroOneCount++
                            replaceGameResultAdditionalZeroOne(dbManager, apiAction, playResultId, zeroOneInfo)
                        }
                        val cricketInfo = play.ADDITIONAL_CRICKET_INFO
                        if (cricketInfo != null) {
                            addedCricketCount++
                            replaceGameResultAdditionalCricket(dbManager, apiAction, playResultId, cricketInfo)
                        }
                        val dl3Info = play.DL3_INFO
                        if (dl3Info != null) {
                            addedSysatix3PlayResultCount++
                            replaceSysatix3PlayResult(dbManager, apiAction, playResultId, dl3Info)
                        }
                        val dl3SkillCheckInfo = play.DL3_SKILL_CHECK_INFO
                        if (dl3SkillCheckInfo != null) {
                            addedSysatix3SkillCheckCount++
                            replaceSysatix3SkillCheck(dbManager, apiAction, playResultId, dl3SkillCheckInfo)
                        }
                    }
                    // The checks below need each play to add one new row; a replace that overwrote
                    // an existing row instead would leave a count short and throw E1054.
                    val insertedPlayCount = countRecords(apiAction.tableName())
                    val insertedZeroOneCount = countRecords(apiAction.additionalZeroOneTableName())
                    val insertedCricketCount = countRecords(apiAction.additionalCricketTableName())
                    val insertedSysatix3PlayResultCount = countRecords(apiAction.sysatix3InfoTableName())
                    val insertedSysatix3SkillCheckCount =
                        countRecords(apiAction.sysatix3SkillCheckInfoTableName())
                    val insertedPlayLogCount = countRecords(apiAction.logTableName())
                    DlLogger.log(
                        LogCategory.db,
                        "*****insertPlayData.insert apiAction:" + apiAction + " afterInsertdPlayDataTableCount:" +
                            insertedPlayCount + "= playDataTableCount:" + afterPlayCount +
                            " + playDataList.count:" + playDataList.size
                    )
                    DlLogger.log(
                        LogCategory.db,
                        "*****insertPlayData.insert apiAction:" + apiAction + " afterInsertdZeroOneTableCount:" +
                            insertedZeroOneCount + "= zeroOneTableCount:" + afterZeroOneCount +
                            " + addedZeroOneCount:" + addedZeroOneCount
                    )
                    DlLogger.log(
                        LogCategory.db,
                        "*****insertPlayData.insert apiAction:" + apiAction + " afterInsertdCricketTableCount:" +
                            insertedCricketCount + "= cricketTableCount:" + afterCricketCount +
                            " + addedCricketCount:" + addedCricketCount
                    )
                    DlLogger.log(
                        LogCategory.db,
                        "*****insertPlayData.insert apiAction:" + apiAction +
                            " afterInsertdSysatix3PlayResultCount:" + insertedSysatix3PlayResultCount +
                            "= sysatix3PlayResultCount:" + afterSysatix3PlayResultCount +
                            " + addedSysatix3PlayResultCount:" + addedSysatix3PlayResultCount
                    )
                    DlLogger.log(
                        LogCategory.db,
                        "*****insertPlayData.insert apiAction:" + apiAction +
                            " afterInsertdSysatix3SkillCheckCount:" + insertedSysatix3SkillCheckCount +
                            "= sysatix3SkillCheckCount:" + afterSysatix3SkillCheckCount +
                            " + addedSysatix3SkillCheckCount:" + addedSysatix3SkillCheckCount
                    )
                    DlLogger.log(
                        LogCategory.db,
                        "*****insertPlayData.insert apiAction:" + apiAction + " afterInsertdPlayLogTableCount:" +
                            insertedPlayLogCount + "= playLogTableCount:" + afterPlayLogCount +
                            " + addedPlayLogCount:" + addedPlayLogCount
                    )
                    // 登録後件数 = 削除後件数 + 追加件数 になっているか確認
                    if (!(insertedPlayCount == afterPlayCount + playDataList.size &&
                            insertedZeroOneCount == afterZeroOneCount + addedZeroOneCount &&
                            insertedCricketCount == afterCricketCount + addedCricketCount &&
                            insertedSysatix3PlayResultCount ==
                            afterSysatix3PlayResultCount + addedSysatix3PlayResultCount &&
                            insertedSysatix3SkillCheckCount ==
                            afterSysatix3SkillCheckCount + addedSysatix3SkillCheckCount &&
                            insertedPlayLogCount == afterPlayLogCount + addedPlayLogCount)
                    ) {
                        val element = Throwable().stackTrace[0]
                        throw DLException(
                            DLException.codeE1054,
                            "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                            element.className, element.methodName, element.lineNumber.toString()
                        )
                    }
                    // The vs-player list and shop history are refreshed only when the response
                    // contained plays.
                    updateVsPlayerList(cardId)
                    ShopDao(context).updateShopHistory(cardId)
                }
                // The last data time is saved inside the transaction, so it is kept only if every
                // check above passed. It runs even when the play list was empty, with
                // myLastPlayTime then null.
                RangeSyncHelper(context).saveLastDataTime(
                    dbManager, cardId, apiAction, appLastDataTime, deleteStartTime, myLastPlayTime,
                    playDataResponse.SERVER_TIME
                )
            }
            // Reached only without an exception, so endTransaction in finally commits only
            // successful runs.
            dbManager.markTransactionSuccessful()
        } finally {
            dbManager.endTransaction()
        }
    }

    /**
     * Returns whether the card's game was played with a card and its formation, both taken from
     * the last matching row. hasCard is true only when INCP is exactly 0, so a null INCP counts as
     * no card. formation is the last non-null FORMATION, or 0 when there is none.
     */
    fun getNoCardPlayerInfo(cardId: Long, endGameDate: Date): Pair<Boolean, Int> {
        var cursor: Cursor? = null
        var hasCard: Boolean
        var formation: Int
        try {
            val db = UminekoDatabase.getInstance(context)
            val gameTime = DateFormatter.format(endGameDate, DateFormatPattern.yyyyMMddHHmmss)
            val playDate = ClockSource.businessDate(endGameDate)
            val tableName = if (playDate != null) getResultKey(playDate) else null
            val sqlKey = SqlQuery.getNoCardPlayerInfo
            val sql = String.format(sqlKey.sql(), tableName)
            cursor = db.rawQueryWithKey(sqlKey, sql, arrayOf(cardId.toString(), gameTime))
            hasCard = false
            formation = 0
            while (cursor.moveToNext()) {
                val noCardPlayer = CursorGetters.getIntByName(cursor, "INCP")
                hasCard = noCardPlayer != null && noCardPlayer == 0
                val value = CursorGetters.getIntByName(cursor, "FORMATION")
                if (value != null) {
                    formation = value
                }
            }
        } finally {
            cursor?.close()
        }
        return Pair(hasCard, formation)
    }

    /**
     * True as soon as any row has a non-zero first column, false for no rows or all zeros. The
     * card id is bound twice, and a null id is bound as the text "null".
     */
    fun isPlay01Today(cardId: Long?): Boolean {
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val args = arrayOf(cardId.toString(), cardId.toString())
            val sqlKey = SqlQuery.getIsPlay01Today
            cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), args)
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) != 0) {
                    return true
                }
            }
            return false
        } finally {
            cursor?.close()
        }
    }

    /**
     * Same logic as isPlay01Today, using the cricket query.
     */
    fun isPlayCricketToday(cardId: Long?): Boolean {
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val args = arrayOf(cardId.toString(), cardId.toString())
            val sqlKey = SqlQuery.getIsPlayCricketToday
            cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), args)
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) != 0) {
                    return true
                }
            }
            return false
        } finally {
            cursor?.close()
        }
    }

    /**
     * Writes the Sysatix3 throw data of one play into the Sysatix3 info table for apiAction, keyed
     * by the play's result id.
     */
    fun replaceSysatix3PlayResult(
        dbManager: UminekoDatabase,
        apiAction: ApiRequest,
        playResultId: Long,
        data: Sysatix3InfoResponse
    ) {
        val sql = String.format(SqlQuery.replaceSysatix3PlayResult.sql(), apiAction.sysatix3InfoTableName())
        // The values are positional and must follow the column order of
        // replaceSysatix3PlayResult, with playResultId first.
        dbManager.executeUpdate(
            sql,
            arrayOf<Any?>(
                playResultId, data.AVG_DART_SPEED, data.REVERSE_A_ROUND, data.JSON_FILE_NAME,
                data.AVG_VECTOR_X, data.AVG_VECTOR_Y, data.AVG_RADIUS,
                data.GAME_AVG_SQUARE_LEFT_UP_X, data.GAME_AVG_SQUARE_LEFT_UP_Y,
                data.GAME_AVG_SQUARE_RIGHT_DOWN_X, data.GAME_AVG_SQUARE_RIGHT_DOWN_Y
            )
        )
    }

    /**
     * Writes the skill check score and option type of one play, keyed by its result id. Three
     * positional values must match the three columns of replaceSysatix3SkillCheck.
     */
    fun replaceSysatix3SkillCheck(
        dbManager: UminekoDatabase,
        apiAction: ApiRequest,
        playResultId: Long,
        data: Sysatix3SkillCheckInfoResponse
    ) {
        val sql = String.format(
            SqlQuery.replaceSysatix3SkillCheck.sql(), apiAction.sysatix3SkillCheckInfoTableName()
        )
        dbManager.executeUpdate(sql, arrayOf<Any?>(playResultId, data.TOTAL_SCORE, data.OPTION_TYPE))
    }

    /**
     * Writes one play row into apiAction's main table. The positional values must follow the
     * column order of replaceGameResult. Both the owning cardId and the play's own CARD_ID are
     * stored, because the list can include other players' plays. The two DL3_INFO fields are
     * stored as null when a play has no DL3 data.
     */
    fun replaceGameResult(
        dbManager: UminekoDatabase,
        apiAction: ApiRequest,
        playResultId: Long,
        cardId: Long,
        data: PlayResponse
    ) {
        val sql = String.format(SqlQuery.replaceGameResult.sql(), apiAction.tableName())
        dbManager.executeUpdate(
            sql,
            arrayOf<Any?>(
                playResultId, cardId, data.SEQ_ID, data.TIME, data.CARD_ID, data.MACHINE_ID, data.SHOP_ID,
                data.LEAGUE_ID, data.MATCH_NO, data.GAME_NO, data.LEG_NO, data.PLAY_KIND, data.GAME_ID,
                data.PLAYERS, data.GROUP, data.FORMATION, data.ROUND, data.THROWS, data.POSITION, data.SCORE,
                data.POINT, data.STATS_100, data.RANK, data.THROW_ORDER, data.MEDLEY_KEY, data.MATCH_ID,
                data.GAME_TIME, data.SINGLE_BULL, data.DOUBLE_BULL, data.LOW_TON, data.HIGH_TON, data.HAT_TRICK,
                data.THREE_IN_A_BED, data.WHITE_HORSE, data.TON_EIGHTY, data.THREE_IN_THE_BLACK,
                data.FIVE_COUNT, data.SIX_COUNT, data.SEVEN_COUNT, data.EIGHT_COUNT, data.NINE_COUNT,
                data.OPTION, data.GAME_KIND, data.DL3_INFO?.REVERSE_A_ROUND, data.DL3_INFO?.JSON_FILE_NAME
            )
        )
    }

    /**
     * Writes the cricket addition of one play keyed by its result id. The twelve values are
     * positional and must match the column order of the replace statement.
     */
    fun replaceGameResultAdditionalCricket(
        dbManager: UminekoDatabase,
        apiAction: ApiRequest,
        playResultId: Long,
        data: AdditionalCricketResponse
    ) {
        val sql = String.format(
            SqlQuery.replaceGameResultAddtionalCricket.sql(), apiAction.additionalCricketTableName()
        )
        dbManager.executeUpdate(
            sql,
            arrayOf<Any?>(
                playResultId, data.THROWS80, data.TRIPLE_RATE, data.OPEN_NUM, data.CLOSE_NUM,
                data.VS_OPEN_NUM, data.THROWS20, data.SINGLE_BULL20_NUM, data.DOUBLE_BULL20_NUM,
                data.HIT_NUM, data.HANDY_SCORE, data.HANDY_MARK
            )
        )
    }

    /**
     * Writes the 01 addition of one play keyed by its result id. Its twelve positional values must
     * match the column order of the replace statement.
     */
    fun replaceGameResultAdditionalZeroOne(
        dbManager: UminekoDatabase,
        apiAction: ApiRequest,
        playResultId: Long,
        data: AdditionalZeroOneResponse
    ) {
        val sql = String.format(
            SqlQuery.replaceGameResultAddtionalZeroOne.sql(), apiAction.additionalZeroOneTableName()
        )
        dbManager.executeUpdate(
            sql,
            arrayOf<Any?>(
                playResultId, data.THROWS80, data.SINGLE_BULL80_NUM, data.DOUBLE_BULL80_NUM,
                data.DART_OUT_NUM, data.OUTSTATS, data.INSCORE, data.OUT_SCORE, data.BUST_NUM,
                data.MASTER_OUT_FLG, data.HIGH_OUT, data.HANDY_SCORE
            )
        )
    }

    /**
     * Writes one log row per parsed throw, each tagged with the same playResultId. An empty list
     * writes nothing.
     */
    fun replaceGameResultLog(
        dbManager: UminekoDatabase,
        apiAction: ApiRequest,
        playResultId: Long,
        dataList: List<PlayLogDetail>
    ) {
        val sql = String.format(SqlQuery.replaceGameResultLog.sql(), apiAction.logTableName())
        val argsList = dataList.map { log ->
            arrayOf<Any?>(
                playResultId, log.roundNum, log.throwNum, log.number, log.magnification,
                log.side, log.partner, log.bust, log.reverseARound
            )
        }
        // Statements run one at a time; insertPlayData's transaction is what groups them.
        for (args in argsList) {
            dbManager.executeUpdate(sql, args)
        }
    }

    /**
     * For each card that needsVsPlayerUpdate accepts, replaces the stored card row and reads it
     * back with all six values as strings. Any read-back row whose first column is not
     * StatsBase.defaultValue throws E1054, which aborts the whole sync.
     */
    @Throws(DLException::class)
    fun replacePlayerData(dbManager: UminekoDatabase, dataList: List<CardResponse>) {
        var cursor: Cursor? = null
        try {
            for (response in dataList) {
                if (!needsVsPlayerUpdate(dbManager, response)) {
                    continue
                }
                dbManager.executeUpdate(
                    SqlQuery.replacePlayerData.sql(),
                    arrayOf<Any?>(
                        response.CARD_ID, response.CARD_NAME, response.RATING_REFERENCE,
                        response.STATS_01, response.STATS_CRICKET, response.LAST_TIME
                    )
                )
                // The read-back arguments repeat the written values in the same order, converted
                // to strings. Null fields become null arguments here.
                val args = arrayOf(
                    response.CARD_ID?.toString(), response.CARD_NAME, response.RATING_REFERENCE?.toString(),
                    response.STATS_01?.toString(), response.STATS_CRICKET?.toString(), response.LAST_TIME
                )
                val sqlKey = SqlQuery.getVsPlayerRecords
                // The previous card's cursor is closed before a new one is opened. The finally
                // block then closes only the last one.
                cursor?.close()
                cursor = dbManager.rawQueryWithKey(sqlKey, sqlKey.sql(), args)
                while (cursor.moveToNext()) {
                    // Every returned row must report StatsBase.defaultValue, otherwise the whole
                    // sync fails with a write error.
                    if (cursor.getInt(0) == StatsBase.defaultValue) {
                        continue
                    }
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString()
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * Refreshes the card's opponent list from plays since the last vs-club update time. For every
     * row with both a card id and a time, it calls replaceVsPlayerList, which throws if the
     * written row does not read back as expected.
     */
    @Throws(DLException::class)
    fun updateVsPlayerList(cardId: Long) {
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val lastTime = UserStatusRepository(context).getVsClubUpdateTime(cardId)
            // The card id and update time are bound twice, in that order, for the two halves of
            // getMyVsPlayerList.
            val args = arrayOf(cardId.toString(), lastTime, cardId.toString(), lastTime)
            val sqlKey = SqlQuery.getMyVsPlayerList
            cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), args)
            while (cursor.moveToNext()) {
                val vsCardId = CursorGetters.getLongByName(cursor, "CID")
                val time = CursorGetters.getStringByName(cursor, "TI")
                // Rows missing either value are skipped instead of failing the update.
                if (vsCardId != null && time != null) {
                    replaceVsPlayerList(cardId.toString(), vsCardId.toString(), time.toString())
                }
            }
        } finally {
            cursor?.close()
        }
    }
}
