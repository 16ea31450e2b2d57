/*
 * Replaces the stored anniversary rows with those carried on a list of group members. After the
 * inherited deleteExisting and prepareInsert calls, it writes one row per anniversary, tagged with
 * the arena, the member's card id and the server time. It then compares countRows with the number
 * written, and throws DLException when they differ.
 */
package app.db.insert

import android.content.Context
import app.database.GroupDatabase
import app.db.DatabaseTable
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberResponse

class GroupAnniversaryRepo(context: Context) : DatabaseTable(context) {
    init {
        tableNames = arrayOf("r_c_ani")
        createSql = SqlQuery.createGroupAnniversary
    }

    fun insertGroupAnniversaries(
        dbManager: GroupDatabase,
        arena: Int,
        memberList: List<GroupMemberResponse>?,
        serverTime: String,
    ) {
        deleteExisting(dbManager)
        prepareInsert(dbManager)
        var totalDiansCount = 0
        // A null list skips both the inserts and the count check.
        if (memberList != null) {
            for (member in memberList) {
                member.MEMBER_ANNIVERSARY?.forEach { anniversary ->
                    dbManager.executeUpdate(
                        SqlQuery.insertGroupAnniversary.sql(),
                        arena,
                        member.CARD_ID,
                        anniversary.ANNIVERSARY_ID,
                        anniversary.CREATE_DATE,
                        anniversary.NICE_COUNT,
                        anniversary.SHOP_NAME,
                        serverTime,
                    )
                    totalDiansCount++
                }
            }

            // 追加確認
            val count = countRows(dbManager)
            // Members whose anniversary list is null add nothing, so members with 3, null and 0
            // anniversaries expect exactly 3 rows.
            if (count != totalDiansCount) {
                val e = Throwable()
                // Frame 0 of a freshly created Throwable is this method, so the error reports its
                // own class, method and line.
                val callTo = e.stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データ登録に失敗しました。",
                    "",
                    ":" + callTo.className,
                    ":" + callTo.methodName,
                    ":" + callTo.lineNumber,
                )
            }
        }
    }
}
