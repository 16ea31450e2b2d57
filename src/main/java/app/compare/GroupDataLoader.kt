/*
 * Builds widget view models from local stores. getHistory turns stored group history rows into
 * GroupHistory items and flags each one as new against the badge date kept in the account for the
 * card in param. getAllGroups converts playing-member rows into CardPlay entries with a play state
 * and the hours since the recorded time. getCurrentGroup returns the main group widget with its
 * flight label refreshed.
 */
package app.compare

import android.content.Context
import app.cursor.DateCalculator
import app.cursor.StatementBinder
import app.format.SqlValues
import app.group.db.WidgetGroupHistoryStore
import app.group.db.WidgetPlayStore
import app.group.db.GroupWidgetDao
import app.model.DateFormatPattern
import app.model2.GameRecord2
import app.model2.Session
import app.model3.CardPlay
import app.model3.GroupHistory
import app.model3.GroupInfo
import app.sort.TrophyType
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.FlightMapper
import com.sysatix.tsubame.common.DLSharedPreference
import java.text.SimpleDateFormat
import java.util.Date

class GroupDataLoader(private val context: Context) {

    fun getHistory(param: AppPreferences): List<GroupHistory> {

        val list: MutableList<GroupHistory> = mutableListOf()
        // The account is looked up once, before the loop, and used for every row's badge check.
        val account = DLSharedPreference.dlAccounts
            .account(param.cardId)

        val history = WidgetGroupHistoryStore(context).widgetGroupHistory
        // The output keeps the store's row order, and each row yields at most one item.
        for(result in history){


            // 種別が取得できないものは返さない
            val trophy = result.historyId
                ?.let { TrophyType.fromValue(it) }
                ?: continue


            // 日付が変換できないときはエラーとする
            val target = result.createDate?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
            // A missing or unparseable createDate throws, which aborts the whole history, not just
            // this entry.
            if (target == null){
                // Index 0 of a new Throwable's stack trace is this method's own frame, so the
                // class, method and line passed to DLException point here.
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1056,
                    "日付変換失敗",
                    "param: date:" + target,
                    element.className,
                    element.methodName,
                    element.lineNumber.toString()
                )
            }


            val item = GroupHistory().apply {
                type = trophy
                date = target
                niceCount = result.niceCount
                joinedName = result.cardName
                homeShopName = result.shopName
                text = result.groupName
                // With no group id the badge is off. Otherwise it shows only when the result
                // date is after the badge date stored for that group id in the account.
                isNew = result.groupId?.let { groupId ->
                    // New表示判定
                    // 日付がバッジ表示日より後ならNew表示
                    val check = account.getGroupInfo(groupId)
                    val date = check.groupHistoryNBadgeDate
                    DateCalculator.isAfter(target, date)
                } ?: false
                // Years and member count both come from the trophy type alone, not from other
                // fields of the row.
                years = SqlValues.toYearCount(trophy)
                memberCount = SqlValues.toMemberCount(trophy)
                sqId = result.seqId
            }
            list.add(item)
        }

        return list
    }

    fun getAllGroups(): List<CardPlay> {

        val items = WidgetPlayStore(context).widgetPlayingMembers
        // One CardPlay is built per stored row, in store order.
        return items.map {
            CardPlay().apply {
                this.card = GameRecord2().apply {
                    this.id = it.roundId
                    this.name = it.matchName
                    this.averageThrow = it.averageThrow
                    this.doubleRate = it.doubleRate
                    this.tripleRate = it.tripleRate
                    this.checkoutRate = it.checkoutRate
                    StatementBinder.bindIfEqual(this, it.startTime)
                }
                val lastPlay = Session()
                lastPlay.startedAt = it.venueName

                // venueCode is parsed as the timestamp of this row. The !! throws when it is null,
                // which aborts the whole mapping.
                val ds = it.venueCode!!
                val date = DateFormatter.parse(ds, DateFormatPattern.yyyyMMddHHmmss)
                // 書式で丸めた日時と現在との差（秒）を求める
                val format = SimpleDateFormat(DateFormatPattern.yyyyMMddHHmmss.value)
                val start = format.parse(format.format(date))
                val end = Date()
                val diff = end.time - start.time
                val sec = diff / 1000
                // The play state depends only on the elapsed seconds.
                lastPlay.state = FlightMapper.toPlayState(sec)
                // Integer division truncates: 5399 seconds gives 1 hour and 7200 gives 2. A
                // timestamp later than now gives a negative difference.
                lastPlay.hoursAgo = (sec / 60 / 60).toInt()

                this.lastPlay = lastPlay
            }
        }
    }

    fun getCurrentGroup(): GroupInfo?{
        val item = GroupWidgetDao(context).getMainGroupWidget()
        item?.average?.let {
            // The flight label is recomputed from rating. A null widget or average is
            // returned unchanged.
            it.flightLabel = FlightMapper.toFlightLabel(it.rating)
        }
        return item
    }
}
