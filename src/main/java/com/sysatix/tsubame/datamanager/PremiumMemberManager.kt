/*
 * Gathers data for feature screens and pairs it with an access flag in a Wrapper, where done holds
 * whether the user may see the data and value or entries holds the data itself. Most methods take
 * done from LocalAccountStore.isPremiumMember, while training, summary and three graph categories
 * use isStatsAvailable instead. For non-members, the calendar, daily-result and game-detail
 * methods fall back to whether param.date shares the month or day of the card's last play date.
 * The data is loaded whatever done says, so acting on done is left to the caller.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.compare.CompareLoader
import app.compare.GroupListLoader
import app.compare.GroupMemberRepository
import app.compare.ScoreStatsLoader
import app.db.DayStatsRepository
import app.model.DateFormatPattern
import app.model.GraphCategory
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date
import app.model2.Wrapper
import account.LocalAccountStore

class PremiumMemberManager(_context: Context) {

    private var context: Context = _context

    // 当日か
    private fun isSameDay(cardId: Long, date: Date) : Boolean {
        // Dates are compared as formatted yyyyMMdd strings, so the time of day is ignored. A last
        // play at 23:59 matches a param.date of 00:01 on the same day, but not the same clock time
        // on the next day. With no recorded last play date, the result is false.
        DayStatsRepository(context).getLastPlayDate(cardId)?.let {
            if (DateFormatter.format(it, DateFormatPattern.yyyyMMdd)
                == DateFormatter.format(date, DateFormatPattern.yyyyMMdd)) {
                return true
            }
        }
        return false
    }

    // 当月か？
    private fun isSameMonth(cardId: Long, date: Date): Boolean {
        // Works like isSameDay but at month granularity: any two dates whose yyyyMM forms are
        // equal match.
        DayStatsRepository(context).getLastPlayDate(cardId)?.let {
            if (DateFormatter.format(it, DateFormatPattern.yyyyMM)
                == DateFormatter.format(date, DateFormatPattern.yyyyMM)) {
                return true
            }
        }
        return false
    }

    // 基本情報を取得
    fun getBasicInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        wrapper.value = AnniversaryManager(context).getAnniversaryInfo(param)
        return wrapper
    }

    // 実績タイトルリストを取得
    fun <T> getAward(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        wrapper.entries = RecordLoader(context).loadRecords(param) as List<T>
        return wrapper
    }

    // カレンダー用月累計
    fun <T> getCalenderMonth(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        // 非プレミアム会員は当月のみ閲覧可
        if (wrapper.done == false) {
            wrapper.done = isSameMonth(param.cardId, param.date)
        }
        wrapper.entries = CalendarRecordLoader(context).loadMonthRecords(param) as List<T>
        return wrapper
    }

    // レコード情報を取得
    fun getRecordInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        wrapper.value = SummaryLoader(context).loadSummary(param)
        return wrapper
    }

    // スタッツ集計情報を取得
    fun getDailyResultInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        // 非プレミアム会員は当日のみ閲覧可
        if (wrapper.done == false) {
            wrapper.done = isSameDay(param.cardId, param.date)
        }
        wrapper.value = PlayStatsManager(context).loadPlayStats(param)
        return wrapper
    }

    // スタッツ詳細情報を取得
    fun <T> getDetailGameResultOfDay(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        // 非プレミアム会員は当日のみ閲覧可
        if (wrapper.done == false) {
            // Uses the same day rule as getDailyResultInfo, so the daily summary and the game
            // detail agree on access for a given date.
            wrapper.done = isSameDay(param.cardId, param.date)
        }
        wrapper.entries = GraphDataLoader(context).getGameRecords(param) as List<T>
        return wrapper
    }

    // 所属クルー情報を取得
    fun <T> getGroupImadokoList(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        wrapper.entries = GroupListLoader(context).loadGroups(param) as List<T>
        return wrapper
    }

    // 同じクルーメンバー情報を取得
    fun <T> getGroupMemberData(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        wrapper.entries = GroupMemberRepository(context).getGroupMembers(param) as List<T>
        return wrapper
    }

    // 比較用レコードを取得
    fun getGroupDataInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        wrapper.value = CompareLoader(context).loadCompare(param)
        return wrapper
    }

    // マップ情報を取得
    fun getMapInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        wrapper.value = ScoreStatsLoader(context).loadStats(param)
        return wrapper
    }

    // グラフ情報を取得
    fun getStatsInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        // These three categories are gated by isStatsAvailable, and every other category by
        // premium membership. The graph data itself is fetched the same way for all of them.
        if (param.graphCategory == GraphCategory.rating100
            || param.graphCategory == GraphCategory.zeroOne100Stats
            || param.graphCategory == GraphCategory.cricket100Stats) {
            wrapper.done = LocalAccountStore(context).isStatsAvailable()
        } else {
            wrapper.done = LocalAccountStore(context).isPremiumMember()
        }
        wrapper.value = GraphDataProvider(context).getGraphData(param)
        return wrapper
    }

    // トレーニング情報を取得
    fun getTrainingInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        // Training info and the stats summary depend only on isStatsAvailable, not on membership.
        wrapper.done = LocalAccountStore(context).isStatsAvailable()
        wrapper.value = DetailRecordMapper(context).loadDetailRecord(param)
        return wrapper
    }

    // スタッツサマリーを取得する
    fun getStatsSummary(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isStatsAvailable()
        // Makes the same GraphDataProvider call as getStatsInfo, but without the category check,
        // so access here never depends on membership.
        wrapper.value = GraphDataProvider(context).getGraphData(param)
        return wrapper
    }

    // トロフィー情報を取得
    fun getTrophyInfo(param: AppPreferences): Wrapper {
        val wrapper = Wrapper()
        wrapper.done = LocalAccountStore(context).isPremiumMember()
        // Trophy data comes from the player card info, gated by premium membership like most other
        // screens.
        wrapper.value = PlayerCardManager(context).getCardInfo(param)
        return wrapper
    }
}
