/*
 * Base SQLiteOpenHelper for the app's database files, with error-reporting helpers around SQLite.
 * Writes go through executeUpdate or executeUpdateForeignKeysOff, and reads go through rawQuery or
 * rawQueryWithKey. Each failure is rethrown as a DLException that carries the SQL and the saved
 * app version. Every constructed instance stores its Context in the shared companion appContext,
 * which the file helpers and copyDatabaseFromAssets read with !!, so an instance has to exist
 * before any of them is called. The backup, export and delete helpers work on the raw Umineko.db
 * file in the databases directory, and they use the cache directory as the exchange point for
 * backups and exports.
 */
package app.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.model.LogCategory
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.google.api.client.util.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * DATABASE_VERSION is the companion's value 1 and no cursor factory is passed, so subclasses
 * differ only in the file name they hand in.
 */
abstract class AppDatabase(context: Context, databaseName: String) : SQLiteOpenHelper(context, databaseName, null, DATABASE_VERSION) {

    init {
        // Each new instance overwrites this, so the companion keeps whichever Context was passed
        // last; GroupDatabase and UminekoDatabase both write to this same field.
        appContext = context
    }

    /**
     * Both hooks are empty, so SQLiteOpenHelper creating or upgrading the file changes no schema;
     * tables come from the asset file copied by copyDatabaseFromAssets or from
     * GroupDatabase.rebuildTables.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {}

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    /**
     * The JVM name is needed because this vararg overload and the nullable-array overload below
     * both compile to a method taking Object[]; the spread copies params into a new array before
     * delegating.
     */
    @JvmName("executeUpdateVararg")
    fun executeUpdate(sql: String, vararg params: Any?) = executeUpdate(sql, arrayOf(*params))

    fun executeUpdate(sql: String, params: Array<out Any?>?) {
        try {
            // Runs the SqlQuery.setForeignKey statement on the same connection before every
            // update, so whatever it sets is reapplied even if executeUpdateForeignKeysOff ran
            // earlier.
            writableDatabase.execSQL(SqlQuery.setForeignKey.sql(), arrayOf<Any>())
            var params = params
            // SQLiteDatabase.execSQL with bind arguments throws IllegalArgumentException for a
            // null array, so null becomes an empty array; UminekoSqlHelper.execute relies on this
            // by passing null.
            if (params == null) {
                params = arrayOf<Any?>()
            }
            writableDatabase.execSQL(sql, params)
        } catch (e: Exception) {
            // stackTrace[0] is the frame of this new Throwable, so the class, method and line
            // recorded in the DLException point at this catch block, not at the place where SQLite
            // failed; the original error survives only as text after the SQL.
            val element = Throwable().stackTrace[0]
            Log.d("SHOPBASIC_NA1", "executeUpdate: データ更新に失敗しました。")
            throw DLException(
                DLException.codeE1054,
                "データ更新に失敗しました。database version:" + DLSharedPreference.appVersion.get() + " ",
                sql + " " + e.message,
                element.className,
                element.methodName,
                element.lineNumber.toString()
            )
        }
    }

    @Throws(DLException::class)
    fun executeUpdateForeignKeysOff(sql: String, params: Array<out Any?>?) {
        try {
            // Same flow as executeUpdate, but it first runs SqlQuery.setForeignKeyOff; the next
            // executeUpdate call runs SqlQuery.setForeignKey again on the same connection.
            writableDatabase.execSQL(SqlQuery.setForeignKeyOff.sql(), arrayOf<Any>())
            var params = params
            if (params == null) {
                params = arrayOf<Any?>()
            }
            writableDatabase.execSQL(sql, params)
        } catch (e: Exception) {
            val element = Throwable().stackTrace[0]
            throw DLException(
                DLException.codeE1054,
                "データ更新に失敗しました。database version:" + DLSharedPreference.appVersion.get() + " ",
                sql + " " + e.message,
                element.className,
                element.methodName,
                element.lineNumber.toString()
            )
        }
    }

    /**
     * Use these in order: begin, then mark on success, then end in a finally block; endTransaction
     * commits only if markTransactionSuccessful was called since the begin and otherwise rolls
     * back, as GroupDatabase.rebuildTables relies on.
     */
    fun beginTransaction() {
        writableDatabase.beginTransaction()
    }

    fun markTransactionSuccessful() {
        writableDatabase.setTransactionSuccessful()
    }

    fun endTransaction() {
        writableDatabase.endTransaction()
    }

    fun deleteDatabaseFile() {
        // Targets the file named Umineko.db through the shared appContext; the result of delete is
        // not checked.
        val f = appContext!!.getDatabasePath("Umineko.db")
        if (f.exists()) {
            f.delete()
        }
    }

    /**
     * 外部で生成したDBを有効にする.
     */
    fun restoreFromBackup(backupFileName: String, complete: Runnable, failed: Runnable) {
        // The backup is read from cacheDir/backupFileName, the same directory exportDatabase
        // writes to, and copied byte for byte over Umineko.db.
        val currentPath = appContext!!.getDatabasePath("Umineko.db")
        val cachePath = File(appContext?.cacheDir, backupFileName)

        // A missing backup only runs failed; no exception is thrown on this path.
        if (!cachePath.exists()) {
            failed.run()
            return
        }

        try {
            val file = cachePath

            file.inputStream().use { input -> currentPath.outputStream().use { output -> IOUtils.copy(input, output) } }

            currentPath.apply {
                // Success is judged only by the copied file existing with the same length as the
                // backup; a mismatch runs failed and returns without throwing.
                if (!(exists() && length() == file.length())) {
                    failed.run()
                    return
                }
            }

            complete.run()
        } catch (e: Exception) {
            val element = Throwable().stackTrace[0]
            // failed runs before the DLException is thrown, so callers get both the callback and
            // the exception; an exception thrown by complete itself also lands here.
            failed.run()
            throw DLException(
                DLException.codeE1054,
                "バックアップファイルのDBコピーに失敗しました。",
                "$backupFileName ${e.message}",
                element.className,
                element.methodName,
                element.lineNumber.toString()
            )
        }
    }



    @Throws(DLException::class)
    fun rawQuery(sql: String): Cursor {
        try {
            // The returned Cursor belongs to the caller, who must close it, as
            // UminekoSqlHelper.hasRows does; no bind arguments are passed, so any values must
            // already be in sql.
            return readableDatabase.rawQuery(sql, arrayOf<String>())
        } catch (e: Exception) {
            val element = Throwable().stackTrace[0]
            throw DLException(
                DLException.codeE1055,
                "データ取得に失敗しました。database version:" + DLSharedPreference.appVersion.get() + " ",
                e.message + ", sql:" + sql,
                element.className,
                element.methodName,
                element.lineNumber.toString()
            )
        }

    }

    /**
     * key is used only to label the error message.
     */
    fun rawQueryWithKey(key: SqlQuery, query: String, selectionArgs: Array<out String?>?): Cursor {
        try {
            // selectionArgs are passed straight to SQLite and may be null when the query has no ?
            // placeholders.
            return readableDatabase.rawQuery(query, selectionArgs)
        } catch (e: Exception) {
            val element = Throwable().stackTrace[0]
            throw DLException(
                DLException.codeE1055,
                "データ取得に失敗しました。database version:" + DLSharedPreference.appVersion.get() + " ",
                e.message + ", sqlKey:" + key.name + ", sql:" + query,
                element.className,
                element.methodName,
                element.lineNumber.toString()
            )
        }

    }

    /**
     * キャッシュディレクトリに指定されたファイル名で DB を出力します。
     *
     * @param databaseName 出力ファイル名
     */
    fun exportDatabase(databaseName: String, complete: Runnable, failed: Runnable) {
        // Reads the file named Umineko.db through the shared appContext.
        val f = appContext!!.getDatabasePath("Umineko.db")

        if (f.exists()) {
            DlLogger.instance.debug(LogCategory.db, "***** outputDatabase Umineko.db is exist", 0, 0)

            val inputStream: InputStream
            try {
                inputStream = FileInputStream(f)
                // The output path is cacheDir/databaseName, and an existing file of that name is
                // overwritten; restoreFromBackup reads back from the same directory.
                val outputFileName = appContext!!.cacheDir.absolutePath + "/" + databaseName
                inputStream.use {
                    // use closes both streams even when copyStreams throws, and complete runs only
                    // after both are closed.
                    FileOutputStream(outputFileName).use { newDb -> copyStreams(inputStream, newDb) }
                }
                complete.run()
            } catch (e: Exception) {
                // As in restoreFromBackup, failed runs and the DLException is still thrown.
                failed.run()
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データベース出力に失敗しました。",
                    "$databaseName ${e.message}",
                    element.className,
                    element.methodName,
                    element.lineNumber.toString()
                )
            }

        } else {
            // A missing source file runs failed without throwing.
            DlLogger.instance.debug(LogCategory.db, "***** outputDatabase Umineko.db is not exist", 0, 0)
            failed.run()
        }
    }

    companion object {
        /**
         * The constructor passes this to SQLiteOpenHelper, so every subclass opens its file at
         * version 1.
         */
        private const val DATABASE_VERSION = 1
        private var appContext: Context? = null
        private var instance: AppDatabase? = null

        /**
         * asset内のDBをコピーし保存
         */
        fun copyDatabaseFromAssets(databaseName: String) {
            // Uses the shared appContext, so some AppDatabase subclass must have been constructed
            // first; both getOrCreate methods construct the instance before calling this.
            val outputFile: File = appContext!!.getDatabasePath(databaseName)

            // An existing file is never replaced, so once the database has been copied, a newer
            // asset of the same name has no effect.
            if (outputFile.exists()) {
                DlLogger.instance.debug(
                    LogCategory.db,
                    "*****copyDatabase" + databaseName + " is exist",
                    0,
                    0
                )
                return
            }
            DlLogger.instance.debug(
                LogCategory.db,
                "*****copyDatabase" + databaseName + " is not exist",
                0,
                0
            )

            // mkdir creates only the last directory level, so this relies on the app's data
            // directory already existing.
            if (!outputFile.parentFile?.exists()!!) {
                outputFile.parentFile?.mkdir()
            }

            try {
                appContext!!.assets.open(databaseName).use { inputStream ->
                    FileOutputStream(outputFile).use { newDb -> copyStreams(inputStream, newDb) }
                }
            } catch (e: Exception) {
                // The partial file is deleted so that the exists check above lets the next call
                // retry the copy.
                outputFile.delete()
                instance = null
                val element = Throwable().stackTrace[0]
                Log.d("SHOPBASIC_NA1", "DBコピーに失敗しました\u3000" + e)
                throw DLException(
                    DLException.codeE1054,
                    "データベースコピーに失敗しました。",
                    "$databaseName ${e.message}",
                    element.className,
                    element.methodName,
                    element.lineNumber.toString()
                )
            }

        }

        /**
         * InputStream の内容を OutputStream にコピーします。
         *
         * @param in  コピー元の InputStream
         * @param out コピー先の OutputStream
         * @return コピーしたバイト数
         */
        private fun copyStreams(`in`: InputStream, out: OutputStream): Int {
            // Copies in 4 KB chunks until read returns -1; for example, a 10,000-byte source may
            // be read as 4,096 + 4,096 + 1,808 bytes, and the method returns 10000.
            var bytesCopied = 0
            val buffer = ByteArray(1024 * 4)
            var bytes: Int
            do {
                bytes = `in`.read(buffer)
                if (bytes != -1) {
                    bytesCopied += bytes
                    out.write(buffer, 0, bytes)
                }
            } while (bytes != -1)

            return bytesCopied
        }
    }
}
