/*
 * Writes a single PlayerStats record into r_g_inf after clearTable and createTable. It then
 * compares countRows with expectedCount and throws DLException with codeE1054 on a mismatch.
 */
package app.db.insert

import android.content.Context

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.model.Group.PlayerStats

import app.db.DatabaseTable

import app.database.GroupDatabase

import app.model.SqlQuery

class GroupInfoWriter(context: Context) : DatabaseTable(context) {
    init {
        setTables(arrayOf("r_g_inf"))
        setCreateSql(SqlQuery.createGroupInfo)
    }

    /**
     * Unlike the list-based writers, data is non-null here, so every call issues exactly one
     * insert.
     */
    fun saveGroupInfo(dbManager: GroupDatabase, data: PlayerStats, serverTime:String){
        clearTable(dbManager)
        createTable(dbManager)

        //insert
        val args = arrayOf<Any?>(
            data.position,
            data.timestamp,
            data.sessionId,
            data.nickname,
            data.averageScore,
            data.maxScore,
            data.minScore,
            data.country,
            data.code,
            serverTime,  //9
            data.highScore,
            data.lowScore,
            data.gameScore,
            data.totalScore,
            data.flightLevel

        )
        // The fifteen values are positional, so their order must match the placeholders of
        // insertGroupInfo, including serverTime at index 9 between code and highScore.
        dbManager.executeUpdate(SqlQuery.insertGroupInfo.sql(),args)

        //check inserted row count
        if(countRows(dbManager)  != expectedCount){
            throw DLException.getLogException(DLException.codeE1054,
                "データ登録に失敗しました。")
        }


    }

}
