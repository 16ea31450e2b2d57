/*
 * Makes sure every table listed in tableCreators exists, creating missing ones, and performs a
 * one-time rebuild of the system card manager table. checkTables walks the map and asks
 * CardTableSetup to check each table. It creates a table only when the check fails with a no such
 * table detail. resetSystemCardManagerTable uses a flag in DLSharedPreference so the rebuild is
 * tried on each call until one attempt succeeds.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import app.db.CardTableSetup
import app.model.DataTable
import app.model.SqlQuery

/**
 * データベース内のテーブルを操作します//
 * テーブルを追加する場合は tableCreators にテーブル名と作成クエリを追加してください。
 */
class TableRepository(_context: Context) {

    private var context: Context = _context

    /**
     * mapOf keeps insertion order, so checkTables visits tables in this order; a repeated table
     * name would keep only its last query.
     */
    private val tableCreators = mapOf(
        Pair(DataTable.cardData.value, SqlQuery.createCardTable),
        Pair(DataTable.accountData.value, SqlQuery.createAccountTable),
        Pair(DataTable.cardAnniversary.value, SqlQuery.createAnniversaryTable),
        Pair(DataTable.cardBestData.value, SqlQuery.createBestDataTable),
        Pair(DataTable.cardMonthlyAward.value, SqlQuery.createMonthlyAwardTable),
        Pair(DataTable.cardTotalAward.value, SqlQuery.createTotalAwardTable),
        Pair(DataTable.cardMemo.value, SqlQuery.createMemoTable),
        Pair(DataTable.playTodayResult.value, SqlQuery.createPlayResultTodayTable),
        Pair(DataTable.playTodayAdditionalCricket.value, SqlQuery.createPlayResultTodayAddCricketTable),
        Pair(DataTable.playTodayAdditionalZeroOne.value, SqlQuery.createPlayResultTodayAddZeroOneTable),
        Pair(DataTable.playTodayLog.value, SqlQuery.createPlayResultTodayLogTable),
        Pair(DataTable.playTodaySysatixThreeResult.value, SqlQuery.createSysatixThreePlayResultTable),
        Pair(DataTable.playTodaySysatixThreeSkillCheck.value, SqlQuery.createSysatixThreeSkillTable),
        Pair(DataTable.playResult.value, SqlQuery.createPlayResultTable),
        Pair(DataTable.playAdditionalCricket.value, SqlQuery.createPlayResultAddCricketTable),
        Pair(DataTable.playAdditionalZeroOne.value, SqlQuery.createPlayResultAddZeroOneTable),
        Pair(DataTable.playLog.value, SqlQuery.createPlayResultLogTable),
        Pair(DataTable.playSysatixThreeResult.value, SqlQuery.createSysatixThreePlayResultTodayTable),
        Pair(DataTable.playSysatixThreeSkillCheck.value, SqlQuery.createSysatixThreeTodaySkillTable),
        Pair(DataTable.cardMonthlyStatsHistory.value, SqlQuery.createMonthlyStatsHistortTable),
        Pair(DataTable.cardStatsHistory.value, SqlQuery.createDailyStatsHistortTable),
        Pair(DataTable.gameData.value, SqlQuery.createGameTable),
        Pair(DataTable.gameDartsOfTheDeadRank.value, SqlQuery.createGameDartsOrDeadTable),
        Pair(DataTable.playVsCard.value, SqlQuery.createVsTable),
        Pair(DataTable.shopData.value, SqlQuery.createShopTable),
        Pair(DataTable.systemUserData.value, SqlQuery.createSystemUpdateTable),
        Pair(DataTable.playerVsList.value, SqlQuery.createPlayerVsTable),
        Pair(DataTable.shopVisitList.value, SqlQuery.createVisitedShopTable),
        Pair(DataTable.systemCardManager.value, SqlQuery.createSystemCardManagerTable),
        Pair(DataTable.dartsNews.value, SqlQuery.createDartsNewsTable),
        Pair(DataTable.ApplicationControll.value, SqlQuery.createCardApplicationControllTable),
        Pair(DataTable.leagueData.value, SqlQuery.createLeagueTable),
        Pair(DataTable.leagueSchedule.value, SqlQuery.createLeagueScheduleTable),
        Pair(DataTable.leagueTeam.value, SqlQuery.createLeagueTeamTable),
        Pair(DataTable.leagueVsCard.value, SqlQuery.createLeagueVsTable)
    )

    /**
     * 処理クラス //
     * データベースのテーブルをチェックし
     * 無かったら、新しく作成する //
     * ALTERの処理は行わない //
     */
    fun checkTables() {
        // One CardTableSetup is shared by every check and create in this call.
        val tableSetup = CardTableSetup(context)
        // Each table is handled in its own try, so a failure on one table does not stop the rest
        // from being checked.
        for ((key, value) in tableCreators) {
            try {
                tableSetup.checkTable(key, value)
            } catch (e: DLException) {
                e.printStackTrace()
                // スローされたエクセプションもログにのこしておく
                val trace = Throwable().stackTrace[0]
                val dl1 = DLException(
                    DLException.codeE1060,
                    "\"table check failed. ${key} database version:${DLSharedPreference.appVersion.get()}", e.detail, trace.className,
                    trace.methodName, trace.lineNumber.toString()
                )
                // Creation is tried only when a check fails with a detail mentioning no such
                // table; other errors leave the table as it is. The null-safe comparison treats a
                // missing detail as no match.
                if (e.detail?.contains("no such table") == true) {
                    // 例外処理の中でエクセプションがスローされた場合適切な処理が取れない //
                    try {
                        // create Table //
                        tableSetup.createTable(value, key)
                    } catch (e2: DLException) {
                        e2.printStackTrace()
                        // スローされたエクセプションもログにのこしておく
                        val dl2 = DLException(
                            DLException.codeE1060,
                            "\"create table failed. ${key} database version:${DLSharedPreference.appVersion.get()}", e2.detail, trace.className,
                            trace.methodName, trace.lineNumber.toString()
                        )
                    }
                }
            }
        }
    }


    /**
     * 処理クラス //
     * SystemCardManagerテーブルをリセットします。//
     */
    fun resetSystemCardManagerTable() {
        val tableSetup = CardTableSetup(context)
        // The flag reads back as null or empty until a reset has succeeded.
        val flag = DLSharedPreference.isResetSystemCardManager.get()
        if ( flag.isNullOrEmpty() ) {
            try {
                tableSetup.resetSystemCardManager()  //テーブル作り直し//
                // This is set only after resetSystemCardManager returns, so a thrown DLException
                // leaves the flag unset and the next call tries again.
                DLSharedPreference.isResetSystemCardManager.set(true)
            } catch (e: DLException) {
                e.printStackTrace()
                // スローされたエクセプションもログにのこしておく
                val trace = Throwable().stackTrace[0]
                val dl1 = DLException(
                    DLException.codeE1054,
                    "resetTable failed.", e.message, trace.className,
                    trace.methodName, trace.lineNumber.toString()
                )
            }
        }
    }
}
