package com.sysatix.tsubame.connection.apirequest

import analytics.UminekoLogger
import android.content.Context
import app.database.UminekoDatabase
import com.sysatix.dlapp.StandInApp
import app.model.ActionId2
import app.model.ApiRequest
import app.model.CardSelectMode
import app.model.NotificationType
import app.model.NotifyStatus
import app.model.SqlQuery
import app.model2.Record
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login and the download through RequestExecutor, as RequestManager sends them, against the
 * stand-in server serving a copy of stubs/server/example.
 */
@RunWith(RobolectricTestRunner::class)
class DLApiRequestManagerTest {

    @get:Rule val app = StandInApp()
    private val context: Context get() = app.context

    @Before
    fun initApp() {
        // What the application's onCreate does before any screen starts.
        DLSharedPreference.setContext(context)
        UminekoLogger.init(context, "umineko")
    }

    /** Runs the action and waits for its notification to end (successed or failed). */
    private fun execute(action: ActionId2, type: NotificationType, params: AppPreferences): Record =
        app.execute(action, type, params) ?: throw AssertionError("$type did not end")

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

    @Test
    fun aRequestAskedForWhileAnotherRunsWaitsForIt() {
        assertEquals(NotifyStatus.successed, cardLogin("darts123").style)
        // The shop file's certificate request, outside RequestManager's queue, in flight for a second.
        DLApiRequestManager.isApiProcessing = true
        Thread { Thread.sleep(1000); DLApiRequestManager.finishApiProcess() }.start()
        val terms = execute(ActionId2.getUnagreedTermsList, NotificationType.getUnagreedTermsList, AppPreferences().apply { cardId = 1001L })
        assertEquals(NotifyStatus.successed, terms.style)
    }
}
