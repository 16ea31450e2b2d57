/*
 * Rebuilds the r_g_mem group-member table. clearTable and createTable run first, then each
 * GroupMemberResponse becomes one insert of six values tagged with the caller's groupId and
 * serverTime, and the resulting row count must equal the list size.
 */
package app.db.insert

import android.content.Context

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberResponse

import app.db.DatabaseTable

import app.database.GroupDatabase

import app.model.SqlQuery

class GroupMemberWriter(context: Context) : DatabaseTable(context) {
    init {
        setTables(arrayOf("r_g_mem"))
        setCreateSql(SqlQuery.createGroupMember)
    }

    fun saveGroupMembers(dbManager: GroupDatabase, groupId: Int, datas: List<GroupMemberResponse>?, serverTime:String){

        clearTable(dbManager)
        createTable(dbManager)

        // When datas is null, nothing is inserted and no count check runs, so the call ends right
        // after clearTable and createTable.
        datas?.let {

            it.forEach{ data ->
                val args = arrayOf<Any?>(
                    groupId,
                    data.CARD_ID,
                    data.CARD_NAME,
                    data.ROLL,
                    data.JOIN_DATE,
                    serverTime

                )
                dbManager.executeUpdate(SqlQuery.insertGroupMember.sql(),args)

            }

            //check inserted row count
            if(countRows(dbManager)  != it.size){
                throw DLException.getLogException(DLException.codeE1054,
                    "データ登録に失敗しました。")
            }

        }
    }
}
