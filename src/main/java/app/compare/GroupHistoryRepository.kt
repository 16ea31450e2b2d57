/*
 * Handles a group's history feed: it records applause on an entry, lists entries as GroupHistory
 * items, measures time since the latest entry and marks the feed read. The read marker is the
 * account's per-group groupHistoryNBadgeDate, kept through DLSharedPreference.
 * markGroupHistoryRead moves it to the group's title date, and listGroups flags entries created
 * after it as new, so fewer entries show as new once the mark is saved. updateGroup writes one
 * count to three stores in a single GroupDatabase transaction. Dates use yyyyMMddHHmmss, and a
 * string that does not parse raises DLException codeE1056.
 */
package app.compare

import android.content.Context
import app.cursor.DateCalculator
import app.database.GroupDatabase
import app.format.SqlValues
import app.group.db.GroupHistoryDao
import app.group.db.GroupHistoryNiceCountStore
import app.group.db.GroupRepository
import app.group.db.WidgetGroupHistoryStore
import app.model.DateFormatPattern
import app.model3.GroupHistory
import app.sort.TrophyType
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

class GroupHistoryRepository(_context: Context) {
    private var context: Context = _context

    fun updateGroup(param: AppPreferences): Boolean { // [AppPreferences]
        val groupDB = GroupDatabase.getInstance(context) // [GroupDatabase]
        // The success mark is reached only after all three writes for param.sqid return, and
        // endTransaction in finally runs either way.
        groupDB.beginTransaction()
        try {
            GroupHistoryDao(context).addNiceCount(param.sqid, param.niceCount) // [GroupHistoryDao]
            WidgetGroupHistoryStore(context).addWidgetGroupHistoryNiceCount(param.sqid, param.niceCount) // [WidgetGroupHistoryStore#addWidgetGroupHistoryNiceCount]
            GroupHistoryNiceCountStore(context).insertGroupHistoryNiceCount(groupDB, param.sqid, param.niceCount) // [GroupHistoryNiceCountStore#insertGroupHistoryNiceCount]
            groupDB.markTransactionSuccessful()
        } catch (e: Exception) {
            // Any failure surfaces as DLException codeE9037 without the original exception, and
            // true is returned only when no exception occurred.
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

    /**
     * グループ履歴一覧を取得
     */
    fun listGroups(param: AppPreferences): List<GroupHistory> { // [GroupHistory][AppPreferences]
        var list:MutableList<GroupHistory> = mutableListOf()
        val groupHistoryDao = GroupHistoryDao(context) // [GroupHistoryDao]
        // 履歴取得
        groupHistoryDao.getAllGroupHistory(param.groupId)?.let { records ->
            val account  = DLSharedPreference.dlAccounts.account(param.cardId) // [DLAccount]
            // The account's group info is read once, before the loop, and its badge date is
            // compared with every entry.
            val groupPref = account.getGroupInfo(param.groupId) // [DLGroupInfo][DLAccount#getGroupInfo]
            // 履歴詳細データを格納
            records.forEach { record ->
                val groupHistory = GroupHistory() // [GroupHistory]
                // Records whose totalPlays has no TrophyType are skipped silently. A record with a
                // known type but a createDate that does not parse throws and discards the whole
                // list.
                TrophyType.fromValue(record.totalPlays)?.let { // [TrophyType]
                    groupHistory.type = it
                    // 作成日
                    DateFormatter.parse(record.createDate, DateFormatPattern.yyyyMMddHHmmss)?.let { arrivalDate ->
                        groupHistory.date = arrivalDate
                        groupHistory.niceCount = record.points
                        groupHistory.homeShopName = record.shopName
                        groupHistory.joinedName = record.playerName
                        groupHistory.text = record.lastPlayDate
                        // 履歴の既読日付よりも後の日付である場合には新着フラグを立てる
                        groupHistory.isNew = DateCalculator.isAfter(arrivalDate,groupPref.groupHistoryNBadgeDate)

                        // years and memberCount are derived from the trophy type, not from the
                        // record's own columns.
                        groupHistory.years = SqlValues.toYearCount(it) // [SqlValues#toYearCount]
                        groupHistory.memberCount = SqlValues.toMemberCount(it) // [SqlValues#toMemberCount]
                        groupHistory.sqId = record.playCount

                        list.add(groupHistory)
                    } ?: run {
                        val element = Throwable().stackTrace[0]
                        throw DLException(
                            DLException.codeE1056, "日付変換失敗", "param: date:${record.createDate}",
                            element.className, element.methodName,
                            element.lineNumber.toString()
                        )
                    }
                }
            }
        }
        return list
    }

    /**
     * 現在の履歴の経過日数を取得
     */
    fun getElapsedDays(param: AppPreferences): Int {
        // Returns DateCalculator.monthsBetween(now, createDate) for the group's history. Throws
        // codeE1056 when createDate does not parse, and codeE1055 when there is no history.
        val groupHistoryDao = GroupHistoryDao(context) // [GroupHistoryDao]
        // 経過日数の算出
        groupHistoryDao.getGroupHistory(param.groupId)?.apply {
            // 作成日
            DateFormatter.parse(this.createDate, DateFormatPattern.yyyyMMddHHmmss)?.also {
                // Because also is inline, this return leaves getElapsedDays itself. The codeE1055
                // throw below is therefore reached only when getGroupHistory returns null.
                return DateCalculator.monthsBetween(Date(), it) // [DateCalculator#monthsBetween]
            } ?: run {
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1056, "日付変換失敗", "param: date:${this.createDate}",
                    element.className, element.methodName,
                    element.lineNumber.toString()
                )
            }
        }
        val element = Throwable().stackTrace[0]
        throw DLException(
            DLException.codeE1055, "データ取得に失敗しました。", "",
            ":${element.className}", ":${element.methodName}",
            ":${element.lineNumber}"
        )
    }

    /**
     * グループ履歴を既読にする
     * [AppPreferences]
     */
    fun markGroupHistoryRead(param: AppPreferences) {
        val groupId = param.groupId
        // グループ情報の取得
        val repository = GroupRepository(context) // [app.group.db.GroupRepository]
        // A missing group leaves the account untouched, and nothing is saved.
        val groups = repository.getGroup(groupId) // [PlayerStats]
        if (groups != null) {
            val dlAccounts = DLSharedPreference.dlAccounts
            val account  = dlAccounts.account(param.cardId) // [DLAccount]
            // groupPref is edited and then handed back through updateGroupInfo before setDlAccount
            // stores the account, so the change reaches storage only in that order.
            val groupPref = account.getGroupInfo(groupId) // [DLGroupInfo][DLAccount#getGroupInfo]
            // 既読日付を設定
            val arrivaDate = groups.title?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
            if (arrivaDate != null) {
                groupPref.groupHistoryNBadgeDate = arrivaDate
            }
            // ユーザー設定情報の更新
            account.updateGroupInfo(groupPref) // [DLAccount#updateGroupInfo]
            // SharedPreferenceへの保存
            dlAccounts.setDlAccount(account)
        }
    }
}
