/*
 * Brings the local database schema up to the running app version by applying Migration entries
 * from DbMigrations and reporting progress through BroadcastNotifier.
 * DLSharedPreference.appVersion holds the version whose upgrade last finished. Migrations newer
 * than that value are pending, and while it is "0.0.0" every migration is pending. Work is done
 * only when the running app version is strictly newer than the stored one, and afterwards the
 * running version is stored. performUpgrade applies pending migrations one transaction at a time
 * and stops with DLException at the first failure. resetAndUpgrade first rewinds the stored
 * version so every migration runs again.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.credentials.Migration
import app.database.DbMigrations
import app.database.UminekoDatabase
import app.database.UminekoSqlHelper
import app.model.ActionId2
import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.Record
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DeviceIdProvider

/**
 * データベースバージョン更新リポジトリ
 */
class UpgradeRepository(
    _context: Context
) {
    private var context: Context = _context

    /** バージョン番号の区切り文字 */
    private val versionSeparator: String = "."

    /** データベースの既定バージョン */
    private val defaultVersion: String = "0.0.0"

    /**
     * 未実行のデータベース更新クエリを取得する
     *
     * @return 未実行の更新クエリ
     */
    private fun getStoredUpgradeList(): List<Migration> {
        // A missing stored version counts as the default, which makes every migration pending.
        val storedVersion = DLSharedPreference.appVersion.get() ?: defaultVersion

        return filterUpgradesForVersion(
            storedVersion
        )
    }

    /**
     * 特定バージョンより新しいバージョン番号を持つデータベース更新クエリ履歴
     *
     * @param storedVersion DBバージョン
     * @return 更新クエリリスト
     */
    private fun filterUpgradesForVersion(
        storedVersion: String
    ): List<Migration> {
        val upgradeList = DbMigrations().migrations
        // The default version short-circuits the filter, so migration version strings are not
        // parsed in that case.
        if (storedVersion == defaultVersion) {
            return upgradeList
        }
        var appVersion: String
        val filteredUpgradeList = arrayListOf<Migration>()
        for (upgrade in upgradeList) {
            appVersion = upgrade.version
            // A migration is kept only when its version is strictly newer than the stored one; for
            // stored 1.2.0, migrations at 1.1.9 or 1.2.0 are dropped and 1.2.1 is kept.
            if (!isVersionNotAfter(appVersion, storedVersion)) {
                filteredUpgradeList.add(upgrade)
            }
        }
        return filteredUpgradeList
    }

    /**
     * リポジトリが保持するContextからアプリバージョン番号を取得
     * @return アプリバージョン
     */
    private fun getCurrentAppVersion(): String {
        val deviceId = DeviceIdProvider.getAppVersion(this.context)
        // An empty version is replaced by 0.0.0, which for non-negative stored versions is never
        // newer, so no upgrade is then considered pending.
        if (deviceId.isEmpty()) {
            return defaultVersion
        }
        return deviceId
    }

    /**
     * 渡した2つのバージョン文字列を比較
     *
     * @param a 比較用バージョン文字列
     * @param b 被比較用バージョン文字列
     * @return 比較バージョン文字列が被比較バージョン文字列と等しいか、小さい時true
     */
    private fun isVersionNotAfter(
        a: String,
        b: String
    ): Boolean {
        // Each string needs at least three dot-separated integer parts: a non-numeric part makes
        // toInt throw NumberFormatException and fewer parts make the index lookups below throw;
        // parts after the third are ignored.
        val aVersion = arrayListOf<Int>()
        for (version in a.split(versionSeparator)) {
            aVersion.add(version.toInt())
        }
        val bVersion = arrayListOf<Int>()
        for (version in b.split(versionSeparator)) {
            bVersion.add(version.toInt())
        }

        // Parts compare as numbers, major then minor then patch, so 1.10.0 against 1.9.5 returns
        // false at the minor step, where a text comparison would put 10 before 9.
        if (aVersion[0] > bVersion[0]) {
            return false
        }
        if (aVersion[0] == bVersion[0]) {
            if (aVersion[1] > bVersion[1]) {
                return false
            }
        }
        if (aVersion[0] == bVersion[0]) {
            if (aVersion[1] == bVersion[1]) {
                if (aVersion[2] > bVersion[2]) {
                    return false
                }
            }
        }
        // Reaching here means a equals or precedes b, for example 1.2.10 against 1.3.0, where the
        // minor part 2 is below 3.
        return true
    }

    /**
     * 最終実行バージョンが現在のアプリバージョン以上か
     *
     * @return 現在のアプリバージョンが最終実行バージョンと等しいか古い場合true
     */
    private fun isAppVersionOutdated(): Boolean {
        // 現在のアプリバージョンを取得
        val currentVersion = getCurrentAppVersion()
        // 最終実行DBバージョンを取得
        val appVersion = DLSharedPreference.appVersion.get() ?: defaultVersion

        // 現在のアプリバージョンが最終実行バージョンと等しいか古い時true
        return isVersionNotAfter(currentVersion, appVersion)
    }


    /**
     * 未実行のDB更新クエリの有無を通知する
     *
     * @return 常にtrue
     */
    fun notifyUpgradeCheck(): Boolean {
        // When nothing is pending the running version is recorded at once, so later checks see the
        // schema as current.
        val active = hasPendingUpgrade()
        if (!active) {
            // バージョンアップは完了したのでバージョン記録
            saveAppVersion()
        }
        val status = Record().apply {
            this.active = active
        }

        BroadcastNotifier.postNotification(
            context,
            NotificationType.checkUpgrade,
            status
        )

        // The result is always true; the pending state reaches callers only through the
        // notification.
        return true
    }

    /**
     * リポジトリ内に未実行のDB更新クエリが残っていないか返却
     *
     * @return DB更新クエリが残っていればtrue
     */
    fun hasPendingUpgrade(): Boolean {
        // Both conditions must hold; with stored 1.0.0, running 1.0.0 and a 1.1.0 migration, the
        // list is non-empty but the running version is not newer, so this returns false.
        return this.getStoredUpgradeList().size > 0 && !isAppVersionOutdated()
    }

    /**
     * リセットしてデータベースアップグレードを実行する
     *
     */
    fun resetAndUpgrade(): Boolean {
        // アップグレードをリセット、かつデータカードキャッシュリストをクリア
        DLSharedPreference.appVersion.set(defaultVersion)

        // The cache lists in also are cleared only when performUpgrade returns, because a throw
        // from the catch leaves the expression before also runs.
        return try {
            performUpgrade()
        } catch (e: Exception) {

            // stackTrace[0] is the frame where this Throwable is created, so the reported class,
            // method and line point here rather than to where the failure arose.
            val methodName = Throwable().stackTrace[0]

            throw DLException(
                DLException.codeE1060,
                "データベース定義の更新に失敗しました。",
                "${ActionId2.upgrade}アクション",
                methodName.className,
                methodName.methodName,
                methodName.lineNumber.toString()
            )

        } .also {

            // データカードキャッシュリストをクリア
            DLSharedPreference.dailyGet100DataCardList.remove()
            DLSharedPreference.monthlyGet100DataCardList.remove()

        }
    }

    /**
     * 未実行のDB更新クエリを実行する
     *
     */
    fun performUpgrade(): Boolean {
        // 通知ユーティリティにリポジトリのコンテキストを渡す
        BroadcastNotifier.withContext(this.context)

        // When the running version is not newer than the stored one, no migration runs and the
        // stored version is left alone, but the success notice below is still sent.
        if (!isAppVersionOutdated()) {
            // 前回から未実行のDB更新クエリ
            val upgradeList = getStoredUpgradeList()
            val upgradeCount = upgradeList.size
            // With no pending migrations only the stored version is refreshed.
            if (upgradeCount > 0) {
                // 更新進捗の通知
                BroadcastNotifier.sendEnumNotification(
                    NotificationType.upgrade,
                    NotifyStatus.started,
                    null,
                    upgradeCount,
                    0
                )
                // ベースDBを起動
                val db = UminekoDatabase.getInstance(context)
                val dbremake = UminekoSqlHelper(context)
                // 未実行の更新クエリを順に実行
                var i = 0
                // Migrations run in list order, each in its own transaction ended before the next
                // begins; the stored version advances only after the whole list succeeds, so after
                // a failure they all remain pending for the next run.
                for (upgrade in upgradeList) {
                    try {
                        try {
                            // Type 1 executes query only when checkQuery returns no rows and then
                            // requires rows afterwards; when rows already exist the transaction
                            // ends unmarked with nothing executed, which lets a rerun skip work
                            // already done.
                            when (upgrade.type) {
                                // テーブル存在しそうか確認し無ければ作成
                                1 -> {
                                    db.beginTransaction()
                                    val exists = dbremake.hasRows(
                                        db,
                                        upgrade.checkQuery
                                    )
                                    if (!exists) {
                                        dbremake.execute(
                                            db,
                                            upgrade.query
                                        )
                                        // 存在していれば成功、無ければ存在結果をエラーでthrow
                                        if (!dbremake.hasRows(
                                                db,
                                                upgrade.checkQuery
                                            )
                                        ) {
                                            val methodName = Throwable().stackTrace[0]

                                            throw DLException(
                                                DLException.codeE1060,
                                                "データベース定義の更新に失敗しました。更新失敗クエリ: ${upgrade.query}",
                                                "${ActionId2.upgrade}アクション",
                                                methodName.className,
                                                methodName.methodName,
                                                methodName.lineNumber.toString()
                                            )
                                        }

                                        db.markTransactionSuccessful()
                                    }
                                }
                                // 更新クエリをそのまま実行
                                2 -> {
                                    db.beginTransaction()
                                    dbremake.execute(
                                        db,
                                        upgrade.query
                                    )
                                    db.markTransactionSuccessful()
                                }
                                // 対象外の種別はトランザクションを開始せず次へ
                                else -> continue
                            }
                        } catch (e: Exception) {
                            // Any failure in the branches, including the DLException from the type
                            // 1 recheck, is announced as failed and replaced by a DLException
                            // naming the query.
                            BroadcastNotifier.sendNotification(NotificationType.upgrade, NotifyStatus.failed, DLException.codeE1060)

                            val methodName = Throwable().stackTrace[0]
                            throw DLException(
                                DLException.codeE1060,
                                "データベース定義の更新に失敗しました。 ${upgrade.query}",
                                "${ActionId2.upgrade}アクション",
                                methodName.className,
                                methodName.methodName,
                                methodName.lineNumber.toString()
                            )
                        }
                    } catch (e: Throwable) {
                        // The transaction begun in the branch is ended before the error
                        // propagates, whether it is the rethrown DLException or a Throwable that
                        // is not an Exception.
                        db.endTransaction()
                        throw e
                    }
                    // Other types leave through continue before this point, so they neither end a
                    // transaction nor advance i, and the last progress count can then stay below
                    // upgradeCount.
                    db.endTransaction()
                    // アップグレード１件毎に通知
                    i++
                    Thread.sleep(50)
                    // Progress counts from one after each finished migration: three migrations
                    // give started with 3 and 0, then updating with 3 and 1, 3 and 2, and 3 and 3.
                    BroadcastNotifier.sendEnumNotification(
                        NotificationType.upgrade,
                        NotifyStatus.updating,
                        null,
                        upgradeCount,
                        i
                    )
                }
                // 全更新実行後、最終オープンバージョンを保存
            }
            // Reached only after every migration succeeded; a throw above skips it, leaving the
            // old version and thus the same pending list.
            saveAppVersion()
        }
        BroadcastNotifier.sendNotification(
            NotificationType.upgrade,
            NotifyStatus.successed,
            null
        )
        // Failures surface as exceptions, so the return value is always true.
        return true
    }

    /**
     * Stores the running version as fully upgraded, which makes hasPendingUpgrade false until the
     * app version rises.
     */
    private fun saveAppVersion() {
        val currentVersion = getCurrentAppVersion()
        if (currentVersion.isEmpty()) {
            return
        }
        DLSharedPreference.appVersion.set(currentVersion)
    }
}
