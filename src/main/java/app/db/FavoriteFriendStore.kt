/*
 * Keeps a member's favorite friends in the local database. saveFavoriteFriends inserts one row per
 * non-null response entry and deleteFavoriteFriends removes them. Both re-count the rows
 * afterwards through countFavoriteFriends and throw DLException when the count differs from what
 * was expected. getFavoriteFriends runs two queries in turn through readFriendRecords, which turns
 * each cursor row into a FriendData and gathers them all into one list. defaultLastTime is shared
 * by saving and reading as the last-time value used when none is usable.
 */
package app.db

import android.content.Context
import android.database.Cursor

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendResponse

import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.DateFormatPattern
import app.model.FlightGrade
import app.model.Region
import app.model.SqlQuery
import app.model2.FriendData
import app.model2.GameRecord2
import app.model2.Session

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class FavoriteFriendStore(context: Context) : StatsBase(context) {

    /**
     * お気に入りフレンドの件数を返します。
     */
    private fun countFavoriteFriends(db: UminekoDatabase, cardId: Long): Int {
        var count: Int = 0

        val selectionArgs = arrayOf(cardId.toString())
        var cursor : Cursor? = null
        try {
            cursor = db.rawQueryWithKey(SqlQuery.getFavoriteFriendRecordByCardId, SqlQuery.getFavoriteFriendRecordByCardId.sql(), selectionArgs)
            // Keeps the column-0 value of the last row whose value is not null, so the result
            // stays 0 when the query returns no rows or only nulls.
            while(cursor.moveToNext()) {
                count = CursorGetters.getIntOrNull(cursor, 0) ?: count
            }
        } finally {
            cursor?.close()
        }

        return count
    }

    /**
     * お気に入りフレンド情報を保存します。
     * @param friendList 保存するお気に入りフレンドリスト
     * @param cardId 保存するお気に入りフレンドが所属する会員のカードID
     */
    fun saveFavoriteFriends(friendList: List<FavoriteFriendResponse?>, cardId: Long) {
        val db = UminekoDatabase.getInstance(context)
        for (fr in friendList) {
            if (fr == null) { continue }

            // A missing LAST_TIME is replaced by defaultLastTime, and the values are bound to the
            // insert statement in this order.
            val values = arrayOf<Any?>(
                    cardId,
                    fr.CARD_NAME,
                    fr.RATING,
                    fr.RATING_REFERENCE,
                    fr.LAST_SHOP_NAME,
                    fr.LAST_TIME ?: defaultLastTime,
                    fr.LAST_PLAY_TIME,
                    fr.CARD_ID,
                    fr.IS_BLOCKED_STATUS,
                    fr.PRO_STATUS
            )
            // A failing insert is only printed, so the loop goes on with the next friend; any rows
            // missing because of it are caught by the count check below.
            try {
                db.executeUpdate(SqlQuery.insertFavoriteFriendData.sql(), values)
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }

        // 対象会員のお気に入りフレンド件数が正しく変更されたことを確認
        if (countFavoriteFriends(db, cardId) != friendList.count { it != null }) {
            // Reached when the stored count differs from the number of non-null entries; for
            // example, a list of 3 with one null expects 2 rows. stackTrace[0] is this method's
            // own frame and supplies the error detail.
            val stackTrace = Throwable().stackTrace
            val stackTraceElement = stackTrace[0]
            throw DLException(DLException.codeE1054, "データ登録に失敗しました。",
                              "", ":" + stackTraceElement.className, ":" + stackTraceElement.methodName, ":" + stackTraceElement.lineNumber)
        }
    }

    /**
     * カードIDからお気に入りしている会員情報を取得し返します。
     * @param cardId お気に入りフレンド情報を取得する会員のカードID
     * @return お気に入りフレンドリスト
     */
    fun getFavoriteFriends(cardId: Long): List<FriendData> {
        val db = UminekoDatabase.getInstance(context)

        // Playing friends are read first and the regular friend rows are appended to the same
        // list, so the regular rows come after them.
        var list = readFriendRecords(db, cardId, SqlQuery.getPlayingFriendData, null)
        list = readFriendRecords(db, cardId, SqlQuery.getFriendData, list)

        return list
    }

    /**
     * お気に入りしているフレンド情報を削除します。
     * @param cardId お気に入りフレンド情報を削除する会員のカードID
     */
    fun deleteFavoriteFriends(cardId: Long) {
        val db = UminekoDatabase.getInstance(context)

        // The delete runs only if rows exist; a non-zero count afterwards means the delete did not
        // take effect and raises DLException.
        if (countFavoriteFriends(db, cardId) > 0) {
            db.executeUpdate(SqlQuery.deleteFavoriteFriendDataByCardId.sql(), arrayOf<Any?>(cardId.toString()))
            // 更新されたことを確認
            if (countFavoriteFriends(db, cardId) != 0) {
                val stackTrace = Throwable().stackTrace
                val stackTraceElement = stackTrace[0]
                throw DLException(DLException.codeE1054, "お気に入りフレンドデータ削除に失敗しました。",
                                    "", stackTraceElement.className, stackTraceElement.methodName, stackTraceElement.lineNumber.toString())
            }
        }
    }

    /**
     * フレンドレコードを読み取り。
     * @param db DBヘルパー
     * @param cardId 検索カードID
     * @param getFavoriteFriendData どのSQLでデータ取得を行うか
     * @param currentFriendList 現在のフレンドリスト。（nullが可能です。）
     * @return お気に入りフレンドリスト
     */
    private fun readFriendRecords(db: UminekoDatabase, cardId: Long, getFavoriteFriendData: SqlQuery,
                                  currentFriendList: ArrayList<FriendData>?): java.util.ArrayList<FriendData> {
        val friendList = ArrayList<FriendData>()
        // When a list is passed, rows are appended to it and that same instance is returned;
        // friendList is used only when currentFriendList is null.
        val list = currentFriendList ?: friendList

        val param = arrayOfNulls<Any>(1)
        val date = Date()
        val simpleDateFormat = SimpleDateFormat(DateFormatPattern.yyyyMMddHHmmss.value, Locale.US)
        // The current device time, formatted with Locale.US so the digits stay ASCII, is
        // substituted into the query's SQL by String.format below, while cardId goes in as a bound
        // argument.
        param[0] = simpleDateFormat.format(date)

        val selectionArgs = arrayOf(cardId.toString())
        var cursor : Cursor? = null

        try {
            cursor = db.rawQueryWithKey(getFavoriteFriendData, String.format(getFavoriteFriendData.sql(), *param), selectionArgs)
            while (cursor.moveToNext()) {
                val friendData = FriendData()

                val gameRecord = GameRecord2()
                gameRecord.fcid = CursorGetters.getLongByName(cursor, "FCID")
                // cardNo gets the same value as fcid.
                gameRecord.cardNo = gameRecord.fcid
                gameRecord.cardName = CursorGetters.getStringByName(cursor, "CN")
                gameRecord.rankAverage = CursorGetters.getIntByName(cursor,"RA")
                gameRecord.ratingRate = CursorGetters.getFloatByName(cursor, "RR")
                gameRecord.flightGrade = FlightGrade.flightFromPoints(gameRecord.rating)
                val sessionNo = CursorGetters.getStringByName(cursor, "LSN")
                var lastTime = CursorGetters.getStringByName(cursor, "LT")
                gameRecord.lastPlayTime = CursorGetters.getStringByName(cursor, "LPT")

                // BFLG が 1 の場合は既定の最終日時を使う
                var bflg = CursorGetters.getIntByName(cursor,"BFLG")
                // A null BFLG keeps the LT value read from the row.
                if (bflg != null && bflg == 1) { lastTime = defaultLastTime }
                friendData.gameRecord = gameRecord
                friendData.session = Session(sessionNo, lastTime)
                // A null PRO value is passed to Region.fromValue as 0.
                friendData.region = Region.fromValue(CursorGetters.getIntByName(cursor, "PRO") ?: 0)

                list.add(friendData)
            }
        } finally {
            cursor?.close()
        }

        return list
    }

    /**
     * Fallback last time, used when a response lacks LAST_TIME on save and when BFLG is 1 on read.
     */
    private val defaultLastTime = "2017-02-01 06:30:00"
}
