package com.sysatix.tsubame.connection.apirequest

import analytics.UminekoLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.sysatix.dlapp.AppSingletons
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.database.UminekoDatabase
import app.model.ActionId2
import app.model.ApiRequest
import app.model.CardSelectMode
import app.model.NotificationType
import app.model.NotifyStatus
import app.model.SqlQuery
import app.model2.Record
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.RequestExecutor
import com.sysatix.tsubame.connection.ApiHosts
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The login and the download through RequestExecutor, as RequestManager sends them, against the
 * stand-in server serving a copy of stubs/server/example.
 */
@RunWith(RobolectricTestRunner::class)
class DLApiRequestManagerTest {

    private lateinit var context: Context
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        context = RuntimeEnvironment.getApplication()
        AppSingletons.reset()
        // What the application's onCreate does before any screen starts.
        DLSharedPreference.setContext(context)
        UminekoLogger.init(context, "umineko")
        val data = Files.createTempDirectory("server-data")
        StandInServer.copyFolder(Paths.get("stubs/server/example"), data)
        server = StandInServer.start(data, 0)
        System.setProperty(ApiHosts.API_URL, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(ApiHosts.API_URL)
        server.stop()
    }

    /** Runs the action and waits for its notification to end (successed or failed). */
    private fun execute(action: ActionId2, type: NotificationType, params: AppPreferences): Record {
        var end: Record? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val record = intent.getSerializableExtra(Record::class.java.simpleName) as Record
                if (record.style == NotifyStatus.successed || record.style == NotifyStatus.failed) end = record
            }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(type.name))
        RequestExecutor(context).execute(action, params)
        val deadline = System.currentTimeMillis() + 60_000
        while (end == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        return end ?: throw AssertionError("$type did not end")
    }

    private fun cardLogin(password: String): Record = execute(ActionId2.login, NotificationType.login, AppPreferences().apply {
        cardId = 1001L
        pass = password
        loginCheck = CardSelectMode.nothing
    })

    private fun rows(table: String, cardId: Long): Int {
        UminekoDatabase.getInstance(context)
                .rawQueryWithKey(SqlQuery.getTableRecords, "select count(*) from $table where CID = ?", arrayOf(cardId.toString()))
                .use { cursor ->
                    cursor.moveToFirst()
                    return cursor.getInt(0)
                }
    }

    @Test
    fun cardLoginAndDownloadFillTheLocalDatabase() {
        val login = cardLogin("darts123")
        assertEquals(NotifyStatus.successed, login.style)
        assertEquals(1001L, login.version)
        assertEquals(501L, login.stamp)

        val download = execute(ActionId2.download, NotificationType.download, AppPreferences().apply { cardId = 1001L })
        assertEquals(null, download.code)
        assertEquals(NotifyStatus.successed, download.style)
        assertEquals("/h/0000000000000000", download.label)
        // The example's nine past plays over four days and its four days of stats.
        assertEquals(9, rows(ApiRequest.requestPastPlayData.tableName(), 1001L))
        assertEquals(4, rows(ApiRequest.requestStatsDailyHistory.tableName(), 1001L))
    }

    @Test
    fun wrongPasswordComesBackAsItsSupportCode() {
        val login = cardLogin("not-the-password")
        assertEquals(NotifyStatus.failed, login.style)
        assertEquals("E9003", login.code)
    }
}
