/*
 * Stores one GroupWidgetHistoryRespone into r_g_whis after clearTable and createTable. It binds
 * the same eight fields, in the same order, as the first eight arguments of GroupHistoryWriter.
 */
package app.db.insert

import android.content.Context

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.GroupWidgetHistoryRespone

import app.db.DatabaseTable

import app.database.GroupDatabase

import app.model.SqlQuery

class GroupWidgetHistoryWriter(context: Context) : DatabaseTable(context) {
    init {
        setTables(arrayOf("r_g_whis"))
        setCreateSql(SqlQuery.createGroupWidgetHistory)

    }

    /**
     * Being internal, this is callable only within the same module; groupId is nullable and goes
     * into the argument array unchanged.
     */
    internal fun saveGroupWidgetHistory(dbManager: GroupDatabase, respone: GroupWidgetHistoryRespone?
                               , groupId: Int?){

        clearTable(dbManager)
        createTable(dbManager)

        // A null respone skips both the insert and the expectedCount check entirely.
        respone?.let {

            //insert
            val args = arrayOf<Any?>(
                respone.SEQ_ID,  //0
                groupId,
                respone.HISTORY_ID,
                respone.CREATE_DATE,
                respone.NICE_COUNT,
                respone.CARD_NAME,
                respone.SHOP_NAME,
                respone.GROUP_NAME,

            )
            dbManager.executeUpdate(SqlQuery.insertGroupWidgetHistory.sql(),args)

            //check inserted row count
            if(countRows(dbManager)  != expectedCount){
                throw DLException.getLogException(DLException.codeE1054,
                    "データ登録に失敗しました。")
            }

        }
    }
}
