/*
 * Rebuilds the r_c_dat per-user statistics table from a list of GroupMemberResponse objects, one
 * insert per member. Each call runs clearTable and createTable, then binds 58 positional values
 * taken from the member's top-level fields and from three nested snapshots: CURRENT_DATA,
 * CURRENT_MONTH_DATA and LAST_MONTH_DATA. Finally it checks that countRows matches the list size
 * and throws DLException with codeE1054 otherwise.
 */
package app.db.insert

import android.content.Context

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberResponse

import app.db.DatabaseTable

import app.database.GroupDatabase

import app.model.SqlQuery

class UserDataWriter(context: Context) : DatabaseTable(context) {
    init {
        setTables(arrayOf("r_c_dat"))
        setCreateSql(SqlQuery.createUserData)

    }

    fun saveUserData(dbManager: GroupDatabase, datas: List<GroupMemberResponse>?, serverTime:String){

        clearTable(dbManager)
        createTable(dbManager)

        // A null list leaves the table with no inserts and no row-count check after clearTable and
        // createTable; an empty list inserts nothing and expects zero rows.
        datas?.let {

            // The //N markers give zero-based positions: CARD_ID is 0, the fixed literal 0 sits at
            // 11 whatever the input, NOW_PLAYING_FLG is 56 and serverTime is 57. Any new value
            // must be placed to match the placeholder order of insertUserData.
            it.forEach{ data ->
                val args = arrayOf<Any?>(
                    data.CARD_ID,  //0
                    data.RING_NAME,
                    data.KAKIN,
                    data.LAST_SHOP_NAME,
                    data.LAST_TIME,
                    data.DARTS_START_DATE,
                    data.CURRENT_DATA?.RATING,
                    data.CURRENT_DATA?.RATING_REFERENCE,
                    data.CURRENT_DATA?.STATS_01,  //8
                    data.CURRENT_DATA?.DIFF_STATS_01,
                    data.CURRENT_DATA?.WIN_RATE_01,
                    0,
                    data.CURRENT_DATA?.STATS_CRICKET,
                    data.CURRENT_DATA?.DIFF_STATS_CRICKET,
                    data.CURRENT_DATA?.WIN_RATE_CRICKET,
                    data.COUNT_UP_HISCORE,
                    data.COUNT_UP_AVG,
                    data.CURRENT_MONTH_DATA?.RATING,
                    data.LAST_MONTH_DATA?.RATING,  //18
                    data.CURRENT_MONTH_DATA?.DIFF_RATING,
                    data.LAST_MONTH_DATA?.DIFF_RATING,
                    data.CURRENT_MONTH_DATA?.STATS_01,
                    data.LAST_MONTH_DATA?.STATS_01,
                    data.CURRENT_MONTH_DATA?.DIFF_STATS_01,
                    data.LAST_MONTH_DATA?.DIFF_STATS_01,
                    data.CURRENT_MONTH_DATA?.STATS_CRICKET,
                    data.LAST_MONTH_DATA?.STATS_CRICKET,
                    data.CURRENT_MONTH_DATA?.DIFF_STATS_CRICKET,
                    data.LAST_MONTH_DATA?.DIFF_STATS_CRICKET,  //28
                    data.CURRENT_MONTH_DATA?.COUNT_UP_HISCORE,
                    data.LAST_MONTH_DATA?.COUNT_UP_HISCORE,
                    data.CURRENT_MONTH_DATA?.TOTAL_BULL,
                    data.LAST_MONTH_DATA?.TOTAL_BULL,
                    data.CURRENT_MONTH_DATA?.LOW_TON,
                    data.LAST_MONTH_DATA?.LOW_TON,
                    data.CURRENT_MONTH_DATA?.HAT_TRICK,
                    data.LAST_MONTH_DATA?.HAT_TRICK,
                    data.CURRENT_MONTH_DATA?.HIGH_TON,
                    data.LAST_MONTH_DATA?.HIGH_TON,  //38
                    data.CURRENT_MONTH_DATA?.HIGH_OUT,
                    data.LAST_MONTH_DATA?.HIGH_OUT,
                    data.CURRENT_MONTH_DATA?.THREE_IN_A_BED,
                    data.LAST_MONTH_DATA?.THREE_IN_A_BED,
                    data.CURRENT_MONTH_DATA?.TON_EIGHTY,
                    data.LAST_MONTH_DATA?.TON_EIGHTY,
                    data.CURRENT_MONTH_DATA?.THREE_IN_THE_BLACK,
                    data.LAST_MONTH_DATA?.THREE_IN_THE_BLACK,
                    data.CURRENT_MONTH_DATA?.WHITE_HORSE,
                    data.LAST_MONTH_DATA?.WHITE_HORSE,  //48
                    data.CURRENT_DATA?.PLAY_COUNT_01,
                    data.CURRENT_DATA?.PLAY_COUNT_CRICKET,
                    data.CURRENT_DATA?.PLAY_COUNT_COUNT_UP,
                    data.CURRENT_MONTH_DATA?.PLAY_COUNT_01,
                    data.LAST_MONTH_DATA?.PLAY_COUNT_01,
                    data.CURRENT_MONTH_DATA?.PLAY_COUNT_CRICKET,
                    data.LAST_MONTH_DATA?.PLAY_COUNT_CRICKET,
                    data.NOW_PLAYING_FLG,  //56
                    serverTime
                )
                // Because the nested snapshots are read with ?., a member whose CURRENT_MONTH_DATA
                // is null still gets a row, with every value from that snapshot bound as null.
                // From index 17 to 48 the month fields alternate current then last, for example
                // RATING at 17 and 18.
                dbManager.executeUpdate(SqlQuery.insertUserData.sql(),args)

            }

            //check inserted row count
            if(countRows(dbManager)  != it.size){
                // With five members and one failed or duplicated row, countRows gives a number
                // other than 5 and this throws, after the preceding inserts have already run.
                throw DLException.getLogException(DLException.codeE1054,
                    "データ登録に失敗しました。")
            }

        }
    }
}
