/*
 * Reads group members and their game records from the group database, and writes member name, role
 * and join-date changes back to it. Each public read opens a cursor through
 * GroupDatabase.rawQueryWithKey. It copies rows whose required columns are non-null into model
 * objects and closes the cursor in a finally block. Each write first counts matching rows with a
 * private count helper and runs the update only when that count is non-zero. It then passes the
 * earlier count, together with a count that also binds updateTime, to verifyUpdate.
 * updateMemberCardName wraps a single result into a list and delegates to updateMemberCardNames.
 */
package app.group.db

import app.cursor.CursorGetters.getLongByName
import app.cursor.CursorGetters.getIntByName
import android.content.Context
import android.database.Cursor

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberBasicResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberResponse
import com.sysatix.tsubame.model.Group.CardStats

import app.cursor.CursorGetters.getFloatByName
import app.cursor.getIntByName
import app.cursor.getLongByName
import app.cursor.CursorGetters.getStringByName
import app.cursor.monthsBetween
import app.database.GroupDatabase
import app.db.StatsBase
import app.format.orderBy
import app.model.DateFormatPattern
import app.model.SqlQuery
import app.model2.GameRecord2
import app.model3.GroupMember2
import app.sort.MemberRole
import app.sort.StatsMode

import com.sysatix.tsubame.common.DateFormatter

import java.util.Date

/**
 * グループのメンバー操作Dao
 */
class GroupMemberDao(context: Context) : StatsBase(context) {

    /**
     * メンバーとして更新の必要なデータを数える
     * @param db DB
     * @param cardId カードID
     * @param groupId グループID
     */
    private fun countMemberUpdates(db: GroupDatabase, cardId: Long, groupId: Int): Int {
        // The cursor is declared outside try so the finally block can close whatever was opened;
        // it stays null if the query throws before assignment.
        var cursor: Cursor? = null
        try {
            val query = SqlQuery.getUpdateCountGroupData
            // Only cardId and groupId are bound. The SQL is first completed by formatting in the
            // group member table's name.
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.gameMemoKey), arrayOf("$cardId", "$groupId"))
            // The count comes from readCount. Returning here still runs the finally block, so the
            // cursor is closed after the value has been read.
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * カードとして更新の必要なデータを数える
     * @param db DB
     * @param cardId カードID
     * @param groupId グループID
     */
    private fun countCardUpdates(db: GroupDatabase, cardId: Long, groupId: Int): Int {
        var cursor: Cursor? = null
        try {
            val query = SqlQuery.getUpdateCountGroupData
            // This runs the same query and table as countMemberUpdates, so both return the same
            // number for the same cardId and groupId.
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.gameMemoKey), arrayOf("$cardId", "$groupId"))
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * カード情報取得後、メンバーが更新されたデータを数える
     * @param db DB
     * @param cardId カードID
     * @param groupId グループID
     * @param updateTime 更新日時
     */
    private fun countMemberNameUpdates(db: GroupDatabase, cardId: Long, groupId: Int, updateTime: String): Int {
        var cursor: Cursor? = null
        try {
            // Unlike getUpdateCountGroupData, this query binds updateTime as a third argument
            // after cardId and groupId. updateMemberBasics compares its result with the count
            // taken before the update.
            val query = SqlQuery.getUpdatedCountGroupData
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.gameMemoKey), arrayOf("$cardId", "$groupId", updateTime))
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * カード情報取得後、カードが更新されたデータを数える
     * @param db DB
     * @param cardId カードID
     * @param groupId グループID
     * @param updateTime 更新日時
     */
    private fun countCardNameUpdates(db: GroupDatabase, cardId: Long, groupId: Int, updateTime: String): Int {
        var cursor: Cursor? = null
        try {
            val query = SqlQuery.getUpdatedCountGroupData
            // "$updateTime" yields the same string as updateTime itself, so the bound arguments
            // match those of countMemberNameUpdates.
            cursor = db.rawQueryWithKey(query, query.sql().format(StatsBase.gameMemoKey), arrayOf("$cardId", "$groupId", "$updateTime"))
            return super.readCount(cursor)
        } finally {
            cursor?.close()
        }
    }

    /**
     * 所属するメンバーの権限を取得する
     * @param cardId カードID
     * @param groupId グループID
     * @return 権限
     */
    fun getMemberAuth(groupId: Int, cardId: Long): MemberRole {
        var cursor: Cursor? = null
        try {
            val param = arrayOf("$groupId", "$cardId")
            val db = GroupDatabase.getInstance(context)
            // SQLiteに保存されてるDBから所属するメンバーの権限をカーソルに取得します
            val query = SqlQuery.getGroupAuth
            // Arguments are bound as groupId then cardId, the reverse of the order used by the
            // private count helpers.
            cursor = db.rawQueryWithKey(query, query.sql(), param)
            // The result stays null until a row supplies a non-null AUTH. The loop stops at the
            // first such row, and rows with a null AUTH are passed over rather than taken as the
            // result.
            var result: Int? = null
            // 最初に取得できた権限を使う
            while (result == null && cursor.moveToNext()) result = getIntByName(cursor, "AUTH")
            // With no rows, or only null AUTH values, the role falls back to MemberRole.member.
            // For example, an empty cursor returns member rather than throwing.
            return result?.let { r -> MemberRole.fromValue(r) } ?: MemberRole.member
        } finally {
            cursor?.close()
        }
    }

    /**
     * メンバーリストをソート指定のソートリストを取得します
     * @param groupId グループID
     * @param orderType 並び順
     */
    fun getMemberList(groupId: Int, orderType: StatsMode): List<GroupMember2> {
        var cursor: Cursor? = null
        try {
            val data = ArrayList<GroupMember2>()
            val db = GroupDatabase.getInstance(context)
            val query = SqlQuery.getGroupMemberDataList
            // The ordering text from orderType.orderBy() is spliced into the SQL with format
            // rather than bound as an argument; only groupId is bound.
            val sql = query.sql().format(orderType.orderBy())
            // SQLiteに保存されてるDBからグループ情報をカーソルに取得します
            cursor = db.rawQueryWithKey(query, sql, arrayOf("$groupId"))
            while (cursor.moveToNext()) {
                val auth = getIntByName(cursor, "AUTH")
                val jdt = getStringByName(cursor, "JDT")
                val dsdt = getStringByName(cursor, "DSDT")
                // Rows missing AUTH, JDT or DSDT are skipped silently, so the list can be shorter
                // than the cursor's row count. CID, CN and the stats columns may still be null in
                // the rows that are kept.
                if (auth != null && jdt != null && dsdt != null) {
                    val groupMember = GroupMember2()
                    val gameRecord = GameRecord2()
                    // DB->データのモデルに詰め替え
                    gameRecord.cardId = getLongByName(cursor, "CID")
                    gameRecord.cardName = getStringByName(cursor, "CN")
                    // 権限の設定
                    groupMember.role = MemberRole.fromValue(auth)
                    // 参加日のカラムからとってきた文字列を日付にパース
                    val date = DateFormatter.parse(jdt, DateFormatPattern.yyyyMMddHHmmss)
                    // A non-null JDT that fails to parse aborts the whole list with DLException
                    // codeE1056 instead of skipping the row. The exception message carries the raw
                    // string.
                    if (date == null) {
                        // The first stack frame of a fresh Throwable is the current one, so the
                        // class, method and line of this throw site go into the exception.
                        val element = Throwable().stackTrace[0]
                        throw DLException(DLException.codeE1056, "日付変換失敗", "param: date:$jdt",
                                element.className, element.methodName, element.lineNumber.toString())
                    }
                    groupMember.joinDate = date
                    // DSDT is checked the same way. The parsed date is used only for the career
                    // month count and is not stored itself.
                    val dartsStartDate = DateFormatter.parse(dsdt, DateFormatPattern.yyyyMMddHHmmss)
                    if (dartsStartDate == null) {
                        val element = Throwable().stackTrace[0]
                        throw DLException(DLException.codeE1056, "日付変換失敗", "param: date:$dsdt",
                                element.className, element.methodName, element.lineNumber.toString())
                    }
                    // ゲーム開始日から現在までの経過月数をセット
                    gameRecord.dartsCareerMonths = Date().monthsBetween(dartsStartDate)
                    // A null RT leaves gameRecord.rating untouched instead of setting it to null. The rating
                    // badge reads the same value as the rating level, and its flight label the flight level.
                    getIntByName(cursor, "RT")?.let { d -> gameRecord.rating = d.toFloat(); gameRecord.ratingLevel = d; gameRecord.flightLevel = d }
                    gameRecord.ratingReference = getFloatByName(cursor, "RR")
                    gameRecord.zeroOnePlayCount = getIntByName(cursor, "VPCZ")
                    gameRecord.cricketPlayCount = getIntByName(cursor, "VPCC")
                    gameRecord.countUpPlayCount = getIntByName(cursor, "PCCU")
                    // A stat is read only when the matching play count is positive. A null or zero
                    // count leaves the stat null even if the column holds a value; for example,
                    // VPCZ = 0 gives zeroOneStats = null. Win rates are read regardless of play
                    // count.
                    gameRecord.zeroOneStats = if ((gameRecord.zeroOnePlayCount ?: 0) > 0) {getFloatByName(cursor, "SZ8")} else null
                    gameRecord.zeroOneWinRate = getFloatByName(cursor, "WRZ")
                    gameRecord.cricketStats = if ((gameRecord.cricketPlayCount ?: 0) > 0) {getFloatByName(cursor, "SC8")} else null
                    gameRecord.cricketWinRate = getFloatByName(cursor, "WRC")
                    gameRecord.countUpAverage = if ((gameRecord.countUpPlayCount ?: 0) > 0 ) {getFloatByName(cursor, "CUA")} else null
                    (if ((gameRecord.countUpPlayCount ?: 0) > 0) getFloatByName(cursor, "CUM") else null)?.let { f -> gameRecord.countUpMax = f.toInt() }

                    groupMember.gameRecord = gameRecord
                    // メンバーリストに詰めたものを追加
                    data.add(groupMember)
                }
            }
            // The list keeps the cursor's row order, which follows the ordering formatted into the
            // SQL.
            return data
        } finally {
            cursor?.close()
        }
    }

    /**
     * メンバーリストを取得します
     * @param groupId グループID
     */
    fun getMemberIds(groupId: Int): List<Long> {
        var cursor: Cursor? = null
        try {
            val db = GroupDatabase.getInstance(context)
            val query = SqlQuery.getGroupMemberIds
            cursor = db.rawQueryWithKey(query, query.sql(), arrayOf("$groupId"))
            val data = ArrayList<Long>()
            while (cursor.moveToNext()) {
                // Rows with a null CID are skipped. Duplicate IDs are kept if the query returns
                // them.
                getLongByName(cursor, "CID")?.let { cId -> data.add(cId) }
            }
            return data
        } finally {
            cursor?.close()
        }
    }

    /**
     * DBからメンバー一覧を取得
     * @param groupId グループID
     */
    fun getMembers(groupId: Int): List<CardStats> {
        var cursor: Cursor? = null
        try {
            val data = ArrayList<CardStats>()
            val db = GroupDatabase.getInstance(context)
            val query = SqlQuery.getGroupMembers
            cursor = db.rawQueryWithKey(query, query.sql(), arrayOf("$groupId"))
            while (cursor.moveToNext()) {
                // DB->データのモデルに詰め替え
                val cId = getLongByName(cursor,"CID")
                val cardName = getStringByName(cursor, "CN")
                val auth = getIntByName(cursor, "AUTH")
                val jdt = getStringByName(cursor, "JDT")
                val ludt = getLongByName(cursor, "LUDT")
                // All six values must be non-null for a row to become a CardStats. auth and jdt
                // are passed on raw, without the role mapping or date parsing that getMemberList
                // applies.
                if (cId != null && cardName != null && auth != null && jdt != null && ludt != null) {
                    val stats = CardStats(groupId, cId, cardName, auth, jdt, ludt)
                    data.add(stats)
                }
            }
            return data
        } finally {
            cursor?.close()
        }
    }

    /**
     * メンバー基礎情報の更新
     * @param groupId グループID
     */
     fun updateMemberBasics(list: List<GroupMemberBasicResponse>?, groupId: Int, updateTime: String) {
         // 基礎情報の更新
         list?.forEach {
            // A null list does nothing. A null CARD_ID or CARD_NAME skips only this entry, because
            // return@forEach moves on to the next element.
            val cardId = it.CARD_ID?.toLong() ?: return@forEach
            val cardName = it.CARD_NAME ?: return@forEach
            // DB
            val db = GroupDatabase.getInstance(context)
            // 既存データの確認
            val count = countMemberUpdates(db, cardId, groupId)
            // Only rows that are already counted get updated; a card with a zero count is neither
            // inserted nor checked.
            if (count != 0) {
                val query = SqlQuery.updateGroupMemberBasic
                // Argument order must match the placeholders of updateGroupMemberBasic: cardName,
                // ROLL, JOIN_DATE and updateTime, with cardId and groupId last.
                db.executeUpdate(query.sql(), arrayOf<Any?>(cardName, it.ROLL, it.JOIN_DATE, updateTime, cardId, groupId))
                // 情報の更新回数チェックでエラーがないか検証
                verifyUpdate(count, countMemberNameUpdates(db, cardId, groupId, updateTime))
            }
        }
    }

    /**
     * メンバーカード情報取得結果の処理（1件）
     * @param cardId カードID
     * @param cardName カード名
     * @param groupId グループID
     */
    fun updateMemberCardName(cardId: Long?, cardName: String?, groupId: Int, updateTime: String) {
        // Wraps the single pair in a one-element list. A null cardId or cardName passes through
        // and is skipped by updateMemberCardNames, so nothing is written.
        val data = ArrayList<GroupMemberResponse>().apply { add(GroupMemberResponse(cardId, cardName)) }
        updateMemberCardNames(data, groupId, updateTime)
    }

    /**
     * メンバーカード情報取得結果の処理（複数件）
     * @param dataList データリスト
     * @param groupId グループID
     */
    fun updateMemberCardNames(dataList: List<GroupMemberResponse>, groupId: Int, updateTime: String) {
        val db = GroupDatabase.getInstance(context)
        dataList.forEach {
            // CARD_ID is used directly as the nullable Long card ID, with no toLong conversion as
            // in updateMemberBasics.
            val cardId = it.CARD_ID ?: return@forEach
            val cardName = it.CARD_NAME ?: return@forEach
            // 既存データの確認
            val count = countCardUpdates(db, cardId, groupId)
            if (count != 0) {
                val query = SqlQuery.updateGroupMemberCardName
                // Only cardName and updateTime are bound as new values, followed by cardId and
                // groupId.
                db.executeUpdate(query.sql(), arrayOf<Any?>(cardName, updateTime, cardId, groupId))
                // 情報の更新回数チェックでエラーがないか検証
                verifyUpdate(count, countCardNameUpdates(db, cardId, groupId, updateTime))
            }
        }
    }
}
