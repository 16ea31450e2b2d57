/*
 * Records applause (nice counts) sent for group anniversaries and reads a group's anniversary
 * history as GameRecord items. syncGroups writes the same count to three stores inside one
 * GroupDatabase transaction. listGroupHistory maps member anniversary rows into records built by
 * AnniversaryRecords.
 */
package app.compare

import android.content.Context
import app.database.GroupDatabase
import app.db.AnniversaryRecords
import app.group.db.GroupAnniversaryNiceCountStore
import app.group.db.GroupMemberAnniversaryRepository
import app.model.AwardType
import app.model2.GameRecord
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException

class GroupAnniversaryRepository(_context: Context) {
    private var context: Context = _context

    fun syncGroups(param: AppPreferences): Boolean { // [AppPreferences]
        // GroupDatabaseトランザクション処理
        val groupDB = GroupDatabase.getInstance(context) // [GroupDatabase]
        // All three writes run between beginTransaction and the success mark, so the mark is set
        // only after every write has returned. endTransaction in finally closes the transaction on
        // both the success and the failure path.
        groupDB.beginTransaction()
        try {
            // GroupMemberAnniversaryRepository 更新
            GroupMemberAnniversaryRepository(context).addNiceCount(param.cardId, param.anniversaryId, param.niceCount) // [GroupMemberAnniversaryRepository#addNiceCount]
            // AnniversaryRecords 更新
            AnniversaryRecords(context).addNiceCount(param.cardId, param.anniversaryId, param.niceCount) // [AnniversaryRecords#addNiceCount]
            // 送信した拍手の反映
            GroupAnniversaryNiceCountStore(context).insertGroupAnniversaryNiceCount(groupDB, param.cardId ,param.anniversaryId, param.niceCount) // [GroupAnniversaryNiceCountStore#insertGroupAnniversaryNiceCount]
            groupDB.markTransactionSuccessful()
        } catch (e: Exception) {
            // Any exception from the writes is replaced by DLException codeE9037 with an empty
            // detail string. The method returns true only on success and never returns false.
            val element = Throwable().stackTrace[0]
            throw DLException(
                    DLException.codeE9037,
                    "拍手更新失敗しました。", "", element.className,
                    element.methodName, element.lineNumber.toString()
            )
        } finally {
            groupDB.endTransaction()
        }
        return true
    }

    // GroupMemberAnniversaryRepository一覧を取得
    fun listGroupHistory(param: AppPreferences): List<GameRecord> { // [GameRecord][AppPreferences]
        val list = GroupMemberAnniversaryRepository(context).getMemberAnniversaries(param.groupId) // [GroupMemberAnniversaryRepository#getMemberAnniversaries]
        val historyList: MutableList<GameRecord> = mutableListOf() // [GameRecord]
        // Rows whose rank has no AwardType are dropped, so the result can be shorter than the
        // query result. Otherwise the order follows getMemberAnniversaries, and a new
        // AnniversaryRecords is created for each kept row.
        list.forEach{record->
            AwardType.fromValue(record.rank)?.let { award -> // [AwardType]
                historyList.add(AnniversaryRecords(context).buildRecord(award, record.rank, record.date, record.nickname).apply { // [AnniversaryRecords#buildRecord]
                    this.timestamp = record.playerId
                    setRawTitle(record.avatarUrl)
                    this.legs = record.points
                }  )
            }
        }
        return historyList
    }

}
