/*
 * Writes master data from the server into local tables and stamps each row with the given
 * serverTime. saveMasterData passes the game list and the DOD rank list to saveGames and
 * saveDodRanks, and skips any list that is null. Each of those methods builds one value array per
 * entry and runs the replace statement for every array. It then reads the count of rows carrying
 * that serverTime and throws DLException when the count differs from the input size.
 */
package app.db

import android.content.Context
import android.database.Cursor

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.DodRankResponse
import com.sysatix.tsubame.connection.apiresponse.GameResponse
import com.sysatix.tsubame.connection.apiresponse.MasterDataResponse

import app.database.UminekoDatabase
import app.model.SqlQuery

class MasterDataStore(context: Context) : StatsBase(context) {

    /**
     * マスタデータを保存
     * @param serverTime サーバ時間
     * @param masterDataResponse マスター情報API戻り値
     */
    fun saveMasterData(serverTime: String, masterDataResponse: MasterDataResponse) {
        // Games are saved before DOD ranks, so an exception from saveGames stops the rank save as
        // well.
        masterDataResponse.GAME_LIST?.let {
            saveGames(serverTime, it)
        }
        masterDataResponse.DOD_RANK_LIST?.let {
            saveDodRanks(serverTime, it)
        }
    }

    /**
     * DOD称号マスタを保存
     * 登録件数が一致しない場合例外をスローします。
     * @param serverTime サーバ時間
     * @param dods DODマスタ
     */
    fun saveDodRanks(serverTime: String, dods: List<DodRankResponse>) {
        val db = UminekoDatabase.getInstance(context)

        // データを設定する
        val dodInsertList: MutableList<Array<Any?>> = mutableListOf()
        // Each rank becomes one array whose values are bound in this order, with serverTime last
        // so the count check can find the rows.
        dods.forEach { dod ->
            dodInsertList.add(arrayOf(
                    dod.RANK_ID,
                    dod.RANK,
                    dod.UPPER_LIMIT,
                    dod.LOWER_LIMIT,
                    serverTime
            ))
        }
        dodInsertList.forEach { values ->
            db.executeUpdate(SqlQuery.replaceDodRankData.sql(), values)
        }

        // データが正しくインポートされているかを確認
        val getTreasureUpdateCount = String.format(SqlQuery.getUpdateCount.sql(), StatsBase.dodRankKey)
        val selectionArgs = arrayOf(serverTime)
        var cursor : Cursor? = null
        try {
            cursor = db.rawQueryWithKey(SqlQuery.getUpdateCount, getTreasureUpdateCount, selectionArgs)
            // Every returned row is checked; if the query returns no rows, no check fails and
            // nothing is thrown.
            while(cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex(StatsBase.countColumn)) != dods.size) {
                    val stackTraceElement = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054, "データ登録に失敗しました。",
                            "", stackTraceElement.className, stackTraceElement.methodName, stackTraceElement.lineNumber.toString())
                }
            }

        } finally {
            cursor?.close()
        }
    }

    /**
     * 種目マスタを保存
     * @param serverTime サーバ時間
     * @param games 種目マスタ
     */
    fun saveGames(serverTime: String, games: List<GameResponse>) {
        val db = UminekoDatabase.getInstance(context)

        // データを設定する
        val subjectInsertList: MutableList<Array<Any?>> = mutableListOf()
        // Each game becomes one array of id, name and serverTime, bound to the replace statement
        // in that order.
        games.forEach {
            subjectInsertList.add(arrayOf(
                    it.GAME_ID,
                    it.GAME_NAME,
                    serverTime
            ))
        }
        subjectInsertList.forEach {
            db.executeUpdate(SqlQuery.replaceGameData.sql(), it)
        }

        // データが正しくインポートされているかを確認
        val getStatisticsSubjectUpdateCount = String.format(SqlQuery.getUpdateCount.sql(), StatsBase.gameDataKey)
        val selectionArgs = arrayOf(serverTime)
        var cursor : Cursor? = null
        try {
            cursor = db.rawQueryWithKey(SqlQuery.getUpdateCount, getStatisticsSubjectUpdateCount, selectionArgs)
            while(cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex(StatsBase.countColumn)) != games.size) {
                    val stackTraceElement = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054, "データ登録に失敗しました。",
                            "", stackTraceElement.className, stackTraceElement.methodName, stackTraceElement.lineNumber.toString())
                }
            }

        } finally {
            cursor?.close()
        }
    }
}
