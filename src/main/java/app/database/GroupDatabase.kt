/*
 * Keeps one GroupDatabase per process for the Umineko_Group.db file and copies that file from
 * assets the first time the instance is created. rebuildTables adds any of the group tables the
 * copied file lacks. getInstance and getAppDatabase are aliases of the synchronized getOrCreate,
 * and rebuildTables also goes through it, so it always works on that single instance.
 */
package app.database

import android.content.Context
import app.db.insert.GroupAnniversaryRepo
import app.db.insert.GroupBaseRepo
import app.db.insert.GroupHistoryWriter
import app.db.insert.GroupInfoWriter
import app.db.insert.GroupMemberWriter
import app.db.insert.GroupWidgetHistoryWriter
import app.db.insert.GroupWidgetInserter
import app.db.insert.InviteMeInserter
import app.db.insert.UserDataWriter
import app.db.insert.WidgetImadokoInserter
import app.db.DatabaseTable

class GroupDatabase
    (context: Context) : AppDatabase(context, DATABASE_NAME) {
    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "Umineko_Group.db"
        val databaseName: String
            get() = DATABASE_NAME

        private var instance: GroupDatabase? = null
        private var appContext: Context? = null

        @Synchronized
        fun getOrCreate(context: Context): GroupDatabase {
            if (instance == null) {
                instance = GroupDatabase(context)
                appContext = context
                // Runs after the constructor because the constructor's init sets AppDatabase's
                // shared appContext, which the copy reads; SQLiteOpenHelper has not opened the
                // file yet, so the copy lands before first use.
                AppDatabase.copyDatabaseFromAssets(databaseName)
            }
            return instance!!
        }

        fun getInstance(context: Context): GroupDatabase = getOrCreate(context)

        fun getAppDatabase(context: Context): GroupDatabase = getOrCreate(context)

        fun rebuildTables(context: Context): GroupDatabase {
            instance = getOrCreate(context)
            // List order is creation order, and every entry is used only through the DatabaseTable
            // existence check and create call.
            val repoList = listOf<DatabaseTable>(
                GroupBaseRepo(context),
                GroupWidgetInserter(context),
                GroupWidgetHistoryWriter(context),
                WidgetImadokoInserter(context),
                InviteMeInserter(context),
                GroupHistoryWriter(context),
                GroupAnniversaryRepo(context),
                UserDataWriter(context),
                GroupMemberWriter(context),
                GroupInfoWriter(context),
            )
            instance?.beginTransaction()
            // Each table is created only if tableExists reports it missing; if any createTable
            // throws, nothing has been marked successful, so endTransaction rolls back every table
            // created in this pass and the exception propagates.
            try {
                repoList.forEach {
                    if (!it.tableExists(instance!!)) {
                        it.createTable(instance!!)
                    }
                }
                instance?.markTransactionSuccessful()
            }
            finally {
                instance?.endTransaction()
            }
            return instance!!
        }
    }
}
