/*
 * Holds a single UminekoDatabase for the Umineko.db file, created lazily under a lock by
 * getOrCreate, which also copies Umineko.db from assets the first time; getInstance and
 * getDatabase are aliases of it.
 */
package app.database

import android.content.Context

/**
 * DBエントリクラス
 */
open class UminekoDatabase
(context: Context) : AppDatabase(context, DATABASE_NAME) {

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "Umineko.db"
        val databaseName: String
            get() = DATABASE_NAME
        private var instance: UminekoDatabase? = null
        private var appContext: Context? = null

        /**
         * インスタンスが未生成ならデータベースの作成を行い、インスタンスを返す。
         */
        @Synchronized
        fun getOrCreate(context: Context): UminekoDatabase {
            if (instance == null) {
                // データベースの作成を行う。
                instance = UminekoDatabase(context)
                appContext = context

                // Must follow the constructor, whose init sets the shared appContext that the copy
                // uses.
                AppDatabase.copyDatabaseFromAssets(databaseName)
            }

            return instance!!
        }

        fun getInstance(context: Context): UminekoDatabase = getOrCreate(context)

        fun getDatabase(context: Context): UminekoDatabase = getOrCreate(context)
    }
}
