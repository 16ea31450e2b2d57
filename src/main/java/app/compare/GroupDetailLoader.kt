/*
 * Reads one group record by param.groupId from GroupRepository and reshapes it, either into a
 * GroupInfo for display or into a GroupAverage of statistics. Both methods throw DLException with
 * code E1055 when no record exists.
 */
package app.compare

import android.content.Context
import app.cursor.DateCalculator
import app.group.db.GroupRepository
import app.model3.GroupAverage
import app.model3.GroupInfo
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.FlightMapper
import java.util.Date

class GroupDetailLoader(private val context: Context) {

    fun getGroupInfo(param: AppPreferences): GroupInfo{
        val group = GroupRepository(context).getGroup(param.groupId)
        if (group == null){
            val element = Throwable().stackTrace[0]
            throw DLException(DLException.codeE1055, "データ取得に失敗しました。", "",
                ":" + element.className, ":" + element.methodName, ":" + element.lineNumber)
        }

        // Fields are copied across under different names; for example, position becomes groupId
        // and lane becomes memberCount.
        return GroupInfo().apply {
            groupId = group.position
            name = group.playerName
            comment = group.code
            leader = group.country
            homeShop = group.nickname
            memberCount = group.lane
        }
    }

    fun getGroupStats(param: AppPreferences) : GroupAverage{

        val record = GroupRepository(context).getGroup(param.groupId)
        if (record == null){
            val element = Throwable().stackTrace[0]
            throw DLException(DLException.codeE1055, "データ取得に失敗しました。", "",
                ":" + element.className, ":" + element.methodName, ":" + element.lineNumber)
        }

        val item = GroupAverage().apply {
            // Each score is widened to Float, and a null in the record stays null.
            rating = record.averageScore?.toFloat()
            statsZeroOne = record.maxScore?.toFloat()
            statsCricket = record.minScore?.toFloat()
            // This reads the rating assigned just above, so it must stay after that line.
            flightLabel = FlightMapper.toFlightLabel(rating)
            countUpAverage = record.highScore?.toFloat()
            countUpBest = record.lowScore?.toFloat()
            winRateZeroOne = record.gameScore?.toFloat()
            winRateCricket = record.totalScore?.toFloat()
        }

        val level = record.flightLevel
        // When flightLevel is null, sysatixDays is not set here and keeps the value GroupAverage
        // starts with.
        if (level != null){
            // 指定された日数前から今日までの期間を求める
            val months = -level
            // flightLevel is negated and passed to addDays, so a level of 30 gives a start 30 days
            // before now. The span from that date to now is then measured with monthsBetween, with
            // the later date passed first.
            val from = DateCalculator.addDays(Date(), months)
            val to = Date()
            item.sysatixDays = DateCalculator.monthsBetween(to, from)
        }

        return item
    }
}
