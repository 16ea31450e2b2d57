/*
 * Reads widget play data from the group database without writing to it. playStateCounts formats
 * two timestamps relative to the device clock, fills them into the stored count query and collects
 * three totals indexed by play state. widgetPlayingMembers maps each complete row of another
 * stored query into a RoundStats. Each getter opens the database from mContext and closes its
 * cursor in finally.
 */
package app.group.db

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters.getFloatByName
import app.cursor.CursorGetters.getIntByName
import app.cursor.CursorGetters.getLongByName
import app.cursor.CursorGetters.getStringByName
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.DateFormatPattern
import app.model.PlayState
import app.model.SqlQuery
import com.sysatix.tsubame.model.Group.RoundStats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ウィジェットプレイ状態用store
 */
internal class WidgetPlayStore(context: Context) : StatsBase(context) {
    /**
     * プレイ状態別件数集計取得
     *
     * @return 状態別集計件数
     */
    val playStateCounts: Array<Int?>
        get() {
            var cursor: Cursor? = null
            try {
                val appDb = GroupDatabase.getAppDatabase(mContext)
                // SQL発行
                @SuppressLint("SimpleDateFormat") val dt = SimpleDateFormat(DateFormatPattern.yyyyMMddHHmmss.value, Locale.US)
                // Both cutoffs are subtracted from this Long: 60 * 60 * 1000 + 1000 = 3,601,000 ms
                // (one hour and one second) and 12 * 60 * 60 * 1000 = 43,200,000 ms. Both products
                // fit in Int and widen to Long when subtracted.
                val nowDate = Date().time

                // 1時間1秒前を指定
                val toNowDate = dt.format(nowDate - (60 * 60 * 1000 + 1000))

                // 12時間前を指定
                val toTwelveHoursAgoDate = dt.format(nowDate - 12 * 60 * 60 * 1000)
                // The query text takes four format arguments in the order twelve-hours-ago,
                // one-hour-ago, twelve-hours-ago, one-hour-ago. Changing its placeholders means
                // changing this order.
                val sql = String.format(
                        SqlQuery.getPlayStateCount.sql(),
                        toTwelveHoursAgoDate,
                        toNowDate,
                        toTwelveHoursAgoDate,
                        toNowDate
                )
                cursor = appDb.rawQueryWithKey(SqlQuery.getPlayStateCount, sql, null)
                // なし、プレイ中、完了の順に事前にカウントを作る
                val count: Array<Int?> = arrayOf(
                        0,
                        0,
                        0
                )

                // If several rows come back, each later row overwrites earlier values. A null
                // column keeps the value already in its slot, which starts at 0.
                while (cursor!!.moveToNext()) {
                    val none = getIntByName(cursor, "none")
                    val playing = getIntByName(cursor, "playing")
                    val played = getIntByName(cursor, "played")

                    if (none != null) {
                        // Each PlayState value is used as an index into the three-slot array, so
                        // it must lie between 0 and 2.
                        count[PlayState.none.value] = none
                    }
                    if (playing != null) {
                        count[PlayState.playing.value] = playing
                    }
                    if (played != null) {
                        count[PlayState.played.value] = played
                    }
                }
                return count
            } finally {
                cursor?.close()
            }
        }

    /**
     * ウィジェットプレイ中メンバー取得
     *
     * @return プレイ中メンバー情報
     */
    val widgetPlayingMembers: List<RoundStats>
        get() {
            val logList: MutableList<RoundStats> = ArrayList()
            var cursor: Cursor? = null
            try {
                val appDb = GroupDatabase.getAppDatabase(mContext)
                cursor = appDb.rawQueryWithKey(SqlQuery.getWidgetPlayingMember, SqlQuery.getWidgetPlayingMember.sql(), null)

                while (cursor!!.moveToNext()) {
                    val CID = getLongByName(cursor, "CID")
                    val CN = getStringByName(cursor, "CN")
                    val SZ8 = getFloatByName(cursor, "SZ8")
                    val SC8 = getFloatByName(cursor, "SC8")
                    val SZD = getFloatByName(cursor, "SZD")
                    val SCD = getFloatByName(cursor, "SCD")
                    val LPSN = getStringByName(cursor, "LPSN")
                    val LPDT = getStringByName(cursor, "LPDT")
                    val LCI = getLongByName(cursor, "LCI")

                    // All nine columns are required; a row missing any of them, such as one with
                    // LCI null, is skipped.
                    if (CID == null || CN == null || SZ8 == null || SC8 == null || SZD == null || SCD == null || LPSN == null || LPDT == null || LCI == null) {
                        continue
                    }

                    val roundStats = RoundStats()
                    roundStats.roundId = CID
                    roundStats.matchName = CN
                    roundStats.averageThrow = SZ8
                    roundStats.doubleRate = SC8
                    roundStats.tripleRate = SZD
                    roundStats.checkoutRate = SCD
                    roundStats.venueName = LPSN
                    roundStats.venueCode = LPDT
                    roundStats.startTime = LCI

                    logList.add(roundStats)
                }
            } finally {
                cursor?.close()
            }
            // Empty when no row is complete.
            return logList
        }
}
