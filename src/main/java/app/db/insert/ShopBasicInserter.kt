/*
 * Replaces the r_sh_bsc table with shop basic records inside one SQLite transaction on the
 * manager's writable database, then broadcasts a download status. Each record becomes one row of
 * 25 values. After the loop the row count must equal the list size, or DLException E1054 is
 * thrown. Any exception in the try block is logged with the last shop id reached and rethrown. The
 * finally block then ends the transaction without commit, which rolls it back, and posts a failed
 * notification.
 */
package app.db.insert

import android.content.Context
import android.util.Log
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import app.credentials.ShopBasicRecord
import app.database.ShopDatabaseManager
import app.db.DatabaseTable
import app.model.NotificationType
import app.model.NotifyStatus
import app.model.SqlQuery
import app.model2.Record

class ShopBasicInserter : DatabaseTable {
    constructor (context: Context) : super(context) {
        this.setTableNames(arrayOf(
                "r_sh_bsc"
        ))
        this.setCreateSql(SqlQuery.createShopBasicInfoTable)
    }
    @Throws(DLException::class)
    fun insertShopBasicList(dbManagerParam: ShopDatabaseManager, dataList: List<ShopBasicRecord>?) {
        // Drop, create and the writableDatabase call sit outside the try, so an exception from
        // them escapes without the log line or any notification.
        this.dropTable(dbManagerParam)
        this.createTable(dbManagerParam)
        val db = dbManagerParam.writableDatabase
        // Holds the shop id of the record most recently reached in the loop, so the catch log
        // names the row being inserted when executeUpdate throws. A null id is stored as empty.
        var targetSHOP_ID = ""
        // Set only after setTransactionSuccessful, so the finally block reports success just when
        // the commit was marked. A null list leaves it false, so the failed status is posted.
        var isSuccessTransaction = false
        try {
            if (dataList != null) {
                db.beginTransaction()
                // 引数のListの要素をINSERTする
                dataList.forEach {
                    val params = arrayOf<Any?>(
                            it.shopCode(),
                            it.shopId(),
                            it.shopType(),
                            it.address(),
                            it.telephone(),
                            it.latitude(),
                            it.longitude(),
                            it.machineCount(),
                            it.liveCount(),
                            it.eventCount(),
                            it.openFlag(),
                            it.parkingFlag(),
                            it.smokingFlag(),
                            it.tournamentFlag(),
                            it.openTime(),
                            it.closeTime(),
                            it.themeFlag(),
                            it.updateTime(),
                            it.rankFlag(),
                            it.visitFlag(),
                            it.prefectureId(),
                            it.areaId(),
                            it.countryId(),
                            it.countryCode(),
                            it.businessHours()
                    )
                    targetSHOP_ID = it.shopId() ?: ""
                    val tmpTag = "SHOPBASIC_NA1"
                    Log.d(tmpTag, "Insert # " + it.shopCode() + " / " + it.shopId())
                    dbManagerParam.executeUpdate(SqlQuery.insertShopBasicInfo.sql(), params)
                }
                val rowCnt = this.countRows(dbManagerParam)
                // This mismatch exception is thrown inside the try, so it too is logged by the
                // catch and the transaction ends uncommitted.
                if (rowCnt != dataList.size) {
                    val stacktrace = Throwable().stackTrace[0]
                    val tmpTag = "SHOPBASIC_NA1"
                    Log.d(tmpTag, "dataListの件数と一致しないので、データ登録に失敗しました")
                    val e = DLException(
                            DLException.codeE1054,
                            "データ登録に失敗しました。",
                            "",
                            ":" + stacktrace.className,
                            ":" + stacktrace.methodName,
                            ":" + stacktrace.lineNumber)
                    throw e
                }
                db.setTransactionSuccessful()
                isSuccessTransaction = true
            }
        } catch (tmpE: Exception) {
            val tmpTag = "SHOPBASIC_NA1"
            Log.d(tmpTag, "reflash EXCEPTION! $targetSHOP_ID ${tmpE.message}")
            throw tmpE
        } finally {
            // Runs on every path: ends the transaction if one was begun and posts exactly one
            // notification, success only if commit was marked. The database stays open: it is
            // ShopDatabaseManager's, which the map reads meanwhile.
            if (dataList != null) {
                // Guarded by the same null test as beginTransaction, so endTransaction is never
                // called without a matching begin.
                db.endTransaction()
            }
            val record = Record()
            if (isSuccessTransaction) {
                record.setStyle(NotifyStatus.successed)
            } else {
                record.setStyle(NotifyStatus.failed)
            }
            BroadcastNotifier.postNotification(DLApiRequestManager._context, NotificationType.downloadShopBasicData, record)
        }
    }
}
