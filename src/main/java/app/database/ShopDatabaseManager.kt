/*
 * Opens the shop database file through AppDatabase and keeps one shared instance per process.
 */
package app.database

import android.content.Context

/**
 * 店舗基本データのデータベース。テーブルは店舗基本データの登録時に作り直す
 */
class ShopDatabaseManager
    (context: Context) : AppDatabase(context, DATABASE_NAME) {

    companion object {
        private const val DATABASE_NAME = "Umineko_Shop.db"
        val databaseName: String
            get() = DATABASE_NAME
        private var instance: ShopDatabaseManager? = null

        /**
         * Synchronized so that concurrent first calls create only one instance. Later calls ignore
         * their context and return the first instance.
         */
        @Synchronized
        fun getOrCreate(context: Context): ShopDatabaseManager {
            if (instance == null) {
                instance = ShopDatabaseManager(context)
            }
            return instance!!
        }
    }
}
