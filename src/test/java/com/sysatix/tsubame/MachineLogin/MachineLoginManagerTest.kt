/*
 * Checks how MachineLoginManager turns the machine-login host's error_code into the Record
 * broadcast to the login screen. Each call writes the answer file for StandInServer and registers
 * a local receiver. It then sends the login request and polls, idling the main looper, until a
 * notice arrives or ten seconds pass. The notice's status and code are then asserted.
 */
package com.sysatix.tsubame.MachineLogin

import analytics.UminekoLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.Record
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MachineLoginManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test gets its own data directory and
     * server.
     */
    private val data = Files.createTempDirectory("server")
    private val server = StandInServer.start(data, 0)

    @After
    fun tearDown() {
        // The API URL property is cleared as well, so later tests do not see this server's
        // address.
        server.stop()
        System.clearProperty("dlapp.api.url")
    }

    /** The machine-login host answers errorCode; the notice the login screen gets. */
    private fun loginAnswered(errorCode: String): Record {
        // The server answers this host and path from this file, so rewriting it changes the answer
        // before each request.
        val answer = data.resolve("hosts/login.service.example/api/ScanQRCode")
        Files.createDirectories(answer.parent)
        Files.write(answer, """{"data":{"error_code":"$errorCode"}}""".toByteArray())
        var notice: Record? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                notice = intent.getSerializableExtra(Record::class.java.simpleName) as Record
            }
        }
        // The receiver is registered before the request so the notice cannot be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(NotificationType.requestMachineLogin.name))
        MachineLoginManager(context).requestMachineLogin(AppPreferences().apply { cardId = 1001L; qrAuthKey = "k" })
        // The answer arrives asynchronously, so the loop sleeps and then runs the main looper,
        // where local broadcasts are delivered.
        val end = System.currentTimeMillis() + 10_000
        while (notice == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Unregistering keeps the next call's receiver as the only one listening.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        // If no notice came within ten seconds, this throws and fails the test.
        return notice!!
    }

    @Test
    fun theMachineAnswerBecomesTheLoginNotice() {
        // The URL and the logger are in place before DLApiRequestManager is built and before any
        // request is sent.
        System.setProperty("dlapp.api.url", server.url())
        UminekoLogger.init(context, "analytics.db")  // as the Application does
        DLApiRequestManager(context)
        // Error code "0" is read as success.
        assertEquals(NotifyStatus.successed, loginAnswered("0").getStyle())
        // The server's own failures read as one server error; other codes keep theirs.
        assertEquals("E7003", loginAnswered("29999").getCode())
        assertEquals("E7003", loginAnswered("30000").getCode())
        // Traced: a code outside the server-failure cases keeps its number behind an "E", so 1234
        // becomes "E1234".
        assertEquals("E1234", loginAnswered("1234").getCode())
    }
}
