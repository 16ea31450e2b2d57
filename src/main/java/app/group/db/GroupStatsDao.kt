/*
 * Reads group play status and rankings from the group database, and writes comparison details,
 * now-playing flags and play status for cards. Reads open a cursor through rawQueryWithKey, map
 * each row into CardAverage or GroupSummary, and close the cursor in finally. Writes follow one
 * pattern: count rows with a private helper and run executeUpdate only when that count is
 * non-zero. They then pass the earlier count, together with a count that also binds updateTime, to
 * verifyUpdate. Every count helper formats StatsBase.ratingCardDataKey into its SQL, and those
 * that take a card bind its ID as a string.
 */
package app.group.db

import android.content.Context
import android.database.Cursor

import com.sysatix.tsubame.connection.apiresponse.Group.CompareUserResponse
import com.sysatix.tsubame.connection.apiresponse.Group.PlayingMemberResponse
import com.sysatix.tsubame.model.Group.CardAverage
import com.sysatix.tsubame.model.Group.GroupSummary

import app.cursor.CursorGetters.getFloatByName
import app.cursor.CursorGetters.getIntByName
import app.cursor.CursorGetters.getIntOrNull
import app.cursor.CursorGetters.getLongByName
import app.cursor.CursorGetters.getLongOrNull
import app.cursor.CursorGetters.getStringByName
import app.cursor.CursorGetters.getStringOrNull
import app.database.GroupDatabase
import app.db.StatsBase
import app.format.scoreSql
import app.model.PlayState
import app.model.SqlQuery
import app.sort.GroupRankingPeriod
import app.sort.ScoreType

/**
 * The constructor argument is only forwarded to StatsBase; the methods use the context property
 * inherited from it.
 */
class GroupStatsDao(context: Context) : StatsBase(context) {

    /**
     * すべて更新で必要なデータを数える
     * @param db DB
     */
    private fun countAllUpdates(db: GroupDatabase): Int {
        var cursor: Cursor? = null
        try {
            val query = SqlQuery.getUpdateAllCount
            // Selection args are null, so the count query binds nothing and counts whatever rows
            // its SQL selects.
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.ratingCardDataKey), null)
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * グループ以外で更新の必要なデータを数える
     * @param db DB
     * @param cardId カードID
     */
    private fun countGroupUserUpdates(db: GroupDatabase, cardId: Long): Int {
        var cursor: Cursor? = null
        try {
            val query = SqlQuery.getUpdateCountGroupUserData
            // cardId is bound as a string. The user data table's name is formatted into the SQL first.
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.ratingCardDataKey), arrayOf(cardId.toString()))
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * すべて更新で必要なデータを数える
     * @param db DB
     * @param updateTime 更新日時
     */
    private fun countUpdatedAll(db: GroupDatabase, updateTime: String): Int {
        var cursor: Cursor? = null
        try {
            val query = SqlQuery.getUpdatedAllCount
            // Only updateTime is bound, so after updateNowPlaying this count covers rows matched
            // through that time alone.
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.ratingCardDataKey), arrayOf(updateTime))
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * カード情報取得後、グループ以外のユーザーが更新されたデータを数える
     * @param db DB
     * @param cardId カードID
     * @param updateTime 更新日時
     */
    private fun countUpdatedGroupUser(db: GroupDatabase, cardId: Long, updateTime: String): Int {
        var cursor: Cursor? = null
        try {
            val query = SqlQuery.getUpdatedCountGroupUserData
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.ratingCardDataKey), arrayOf(cardId.toString(), updateTime))
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * 集計されたグループメンバープレイ状況を取得
     */
    fun getPlayingMembers(groupId:Int): List<CardAverage> {
        // Despite its name, this is the result list. It is filled inside try and returned after
        // the cursor has been closed.
        val updatedAt = ArrayList<CardAverage>()
        var cursor: Cursor? = null
        try {
            val db = GroupDatabase.getInstance(context)
            val query = SqlQuery.getGroupPlayingMember
            cursor = db.rawQueryWithKey(query, query.sql(), arrayOf("$groupId"))
            while (cursor.moveToNext()) {
                val cardId = getLongByName(cursor, "CID")
                val cardName = getStringByName(cursor, "CN")
                val vpcz = getIntByName(cursor, "VPCZ")
                val vpcc = getIntByName(cursor, "VPCC")
                // The stat and difference columns are read only when the matching play count is
                // positive. For example, VPCZ null or 0 gives null sz and szd while the cricket
                // values can still be set.
                val sz = if ((vpcz ?: 0) > 0) getFloatByName(cursor, "SZ8") else null
                val sc = if ((vpcc ?: 0) > 0) getFloatByName(cursor, "SC8") else null
                val szd = if ((vpcz ?: 0) > 0) getFloatByName(cursor, "SZD") else null
                val scd = if ((vpcc ?: 0) > 0) getFloatByName(cursor, "SCD") else null
                val lpsn = getStringByName(cursor, "LPSN")
                val lpdt = getStringByName(cursor, "LPDT")
                // Rows need CID, CN, LPSN and LPDT to be kept; the four stat values may be null.
                if (cardId != null && cardName != null && lpsn != null && lpdt != null) {
                    updatedAt.add(CardAverage(cardId, cardName, sz, sc, szd, scd, lpsn, lpdt))
                }
            }
        } finally {
            cursor?.close()
        }
        return updatedAt
    }

    /**
     * グループランキングを指定の期間と得点を基に取得します
     * @param groupId グループID
     * @param period ランキング期間
     * @param type 見るスコアの指定
     */
    fun getGroupRanking(groupId: Int, period: GroupRankingPeriod, type: ScoreType): List<GroupSummary> {
        val data = ArrayList<GroupSummary>()
        var cursor: Cursor? = null
        try {
            val db = GroupDatabase.getInstance(context)
            // The SQL text comes from type.scoreSql(period), not from getGroupRanking.sql(); the
            // SqlQuery object is still passed as the first argument. groupId is the only bound
            // argument.
            val scoreSql = type.scoreSql(period)
            // SQLiteに保存されてるDBから所属するメンバーのランキングをカーソルに取得します
            val query = SqlQuery.getGroupRanking
            cursor = db.rawQueryWithKey(query, scoreSql, arrayOf("$groupId"))
            while (cursor.moveToNext()) {
                val gs = GroupSummary()
                // DB->データのモデルに詰め
                gs.setGroupId(getLongOrNull(cursor, 0))
                gs.setGroupName(getStringOrNull(cursor, 1))
                gs.setActive(isOne(getIntOrNull(cursor, 2)))
                // Unlike the first three columns, these use the plain getFloat rather than a
                // null-aware getter.
                gs.setWinRate(cursor.getFloat(3))
                gs.setAvgScore(cursor.getFloat(4))
                gs.setBestScore(cursor.getFloat(5))
                data.add(gs)
            }
        } finally {
            cursor?.close()
        }
        return data
    }

    /**
     * 対戦Modeの詳細をグループメンバーステータスに追加
     */
    fun updateCompareDetail(response: CompareUserResponse?, cardId: Long, updateTime: String) {
        // A null response returns before the database is touched.
        if (response == null) return
        val compareZeroOne = response.COMPARE_ZERO_ONE
        val compareCricket = response.COMPARE_CRICKET
        val practice = response.PRACTICE
        // DB
        val db = GroupDatabase.getInstance(context)
        // The count is taken by cardId alone; no groupId is passed to any query in this method.
        val count = countGroupUserUpdates(db, cardId)
        if (count != 0) {
            // ユーザ基礎情報
            val ringName = response.RING_NAME
            val dartsStartDate = response.DARTS_START_DATE
            // レーティング
            val rating = response.RATING
            val ratingReference = response.RATING_REFERENCE
            // ゲーム成績
            // 01
            val stats01 = response.STATS_01
            // Cricket
            val statsCricket = response.STATS_CRICKET
            // プレイ回数01
            val playCount01 = response.PLAY_COUNT_01
            // プレイ回数Cricket
            val playCountCricket = response.PLAY_COUNT_CRICKET
            // プレイ回数カウントアップ
            val playCountCountUp = response.PLAY_COUNT_COUNT_UP
            // 01勝率
            val winRate01 = compareZeroOne?.WIN_RATE_01
            // Cricket勝率
            val winRateCricket = compareCricket?.WIN_RATE_CRICKET
            // カウントアップの平均値
            val countUpAvg = practice?.COUNT_UP_AVG
            // カウントアップの最高値
            val countUpHiscore = practice?.COUNT_UP_HISCORE
            // データ更新
            val query = SqlQuery.updateGroupMemberDetailForCompare
            // The order of these 15 arguments must match the placeholders of
            // updateGroupMemberDetailForCompare. Null fields are bound as nulls, and cardId is
            // bound last as a string.
            db.executeUpdate(query.sql(), arrayOf<Any?>(ringName, dartsStartDate, rating, ratingReference, stats01,
                    statsCricket, playCount01, playCountCricket, playCountCountUp, winRate01, winRateCricket, countUpAvg, countUpHiscore, updateTime, cardId.toString()))
            // 情報の更新回数チェックでエラーがないか検証
            verifyUpdate(count, countUpdatedGroupUser(db, cardId, updateTime))
        }
    }

    /**
     * プレイ中フラグの更新
     * @param state フラグ
     * @param updateTime 更新日時
     */
    fun updateNowPlaying(state: PlayState, updateTime: String) {
        // DB
        val db = GroupDatabase.getInstance(context)
        // countAllUpdates binds nothing, so this flag write is not limited to one card or group.
        val count = countAllUpdates(db)
        if (count != 0) {
            val query = SqlQuery.updateNowPlayngFlag
            // state.value and updateTime are the only arguments. The array is typed Any, not Any?,
            // unlike the other updates.
            db.executeUpdate(query.sql(), arrayOf<Any>(state.value, updateTime))
            // 情報の更新回数チェックでエラーがないか検証
            verifyUpdate(count, countUpdatedAll(db, updateTime))
        }
    }

    /**
     * DBからメンバーの状態を更新
     * @param list プレイ状況一覧
     * @param updateTime 更新日時
     */
    internal fun updatePlayingMembers(list: List<PlayingMemberResponse>?, updateTime: String) {
        // A null list does nothing, and the database instance is fetched once and reused for every
        // entry.
        list?.let {
            // DB
            val db = GroupDatabase.getInstance(context)
            it.forEach { cg ->
                val cardId = cg.CARD_ID?.toLong() ?: return@forEach
                // 既存データの確認
                val count = countGroupUserUpdates(db, cardId)
                if (count != 0) {
                    val query = SqlQuery.updateImadoko
                    // cg.CARD_ID is bound as received, while its toLong form, cardId, drives both
                    // counts. The ten arguments must match the order of updateImadoko's
                    // placeholders.
                    db.executeUpdate(query.sql(), arrayOf<Any?>(cg.STATS_01, cg.STATS_CRICKET, cg.DIFF_STATS_01, cg.DIFF_STATS_CRICKET,
                            cg.PLAY_COUNT_01, cg.PLAY_COUNT_CRICKET, cg.LAST_SHOP_NAME, cg.LAST_TIME, updateTime, cg.CARD_ID))
                    // 情報の更新回数チェックでエラーがないか検証
                    verifyUpdate(count, countUpdatedGroupUser(db, cardId, updateTime))
                }
            }
        }
    }
}
