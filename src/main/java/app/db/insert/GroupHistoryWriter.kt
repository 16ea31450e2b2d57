/*
 * Rebuilds the r_g_his group-history table from a server response list. clearTable and then
 * createTable run first, followed by one insert per entry, each carrying the same groupId and
 * serverTime.
 */
package app.db.insert

import android.content.Context

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.GroupHistoryResponse

import app.db.DatabaseTable

import app.database.GroupDatabase

import app.model.SqlQuery

class GroupHistoryWriter(context: Context) : DatabaseTable(context) {
    init {
        setTables(arrayOf("r_g_his"))
        setCreateSql(SqlQuery.createGroupHistory)

    }

    fun saveGroupHistory(dbManager: GroupDatabase, groupId: Int, datas: List<GroupHistoryResponse>?, serverTime:String){

        clearTable(dbManager)
        createTable(dbManager)

        // A null list skips both the inserts and the count check; an empty list inserts nothing
        // and then expects zero rows.
        datas?.let {

            it.forEach{ data ->
                val args = arrayOf<Any?>(
                    data.SEQ_ID,  //0
                    groupId,
                    data.HISTORY_ID,
                    data.CREATE_DATE,
                    data.NICE_COUNT,
                    data.CARD_NAME,
                    data.SHOP_NAME,  //6
                    data.GROUP_NAME,
                    serverTime
                )
                dbManager.executeUpdate(SqlQuery.insertGroupHistory.sql(),args)

            }

            //check inserted row count
            if(countRows(dbManager)  != it.size){
                // Reached when, for example, three entries were inserted but countRows reports
                // anything other than 3.
                throw DLException.getLogException(DLException.codeE1054,
                    "データ登録に失敗しました。")
            }

        }
    }
}
