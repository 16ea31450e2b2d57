/*
 * Runs the S3 download and upload jobs against StandInServer loaded with the example data. setUp
 * points the API URL at the server, clears the certification times and stores a web identity
 * token. With no credentials yet stored, each job fetches them before it transfers anything. The
 * tests poll for the job's visible result, such as a stored file name, a written file or local
 * broadcasts, because the jobs finish asynchronously.
 */
package com.sysatix.tsubame.aws

import analytics.UminekoLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.DLStorageRegion
import app.model.ImageFormat
import app.model.ImageKind
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apiresponse.AwsInfoResponse
import com.sysatix.tsubame.datamanager.ShopDatabaseHelper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.ByteArrayInputStream
import java.io.File
import java.net.UnknownHostException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Date

/** The S3 jobs against the stand-in server, from the storage's web identity token on. */
@RunWith(RobolectricTestRunner::class)
class StorageJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("server")
    /**
     * The example data is copied into the temporary directory before the server starts on it.
     */
    private val server = StandInServer.start(data.also { StandInServer.copyFolder(Paths.get("stubs/server/example"), it) }, 0)

    @Before
    fun setUp() {
        System.setProperty("dlapp.api.url", server.url())
        UminekoLogger.init(context, "analytics.db")  // as the Application does
        DLApiRequestManager(context)
        // Clearing this map keeps one test's certification time from carrying over into the next.
        DLAWSS3.lastCertificationTimeMap.clear()
        // The token as the AWS certificate answer leaves it; no STS credentials yet, so each job
        // fetches them first.
        val token = AwsInfoResponse().apply { AWS_CREDENTIAL_ID = DLStorageRegion.dlapp.value; AWS_COGNITO_TOKEN = "t"; AWS_ARN = "arn" }
        // The token is stored in the same JSON list form DLApiRequestManager produces.
        DLSharedPreference.awsInfo.set(DLApiRequestManager.toJsonAwsInfoList(listOf(token)))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("dlapp.api.url")
    }

    /**
     * This polls every 50 ms for up to ten seconds and returns quietly on timeout, leaving the
     * assertion that follows to report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun theShopFileIsFetchedAndStored() {
        DLAWSS3ForDLAppData(context).downloadShopBasicDataFile("shops.tsv")
        // The stored file name is the mark that the download and the store have finished.
        waitFor { DLSharedPreference.downloadedShopBasicDataFileName.get() != null }
        assertEquals("shops.tsv", DLSharedPreference.downloadedShopBasicDataFileName.get())
        // Shop "s3001" comes from the copied example data, so its nickname shows the file was
        // parsed into the database.
        assertEquals("Darts Bar One", ShopDatabaseHelper(context).queryShopInfo("s3001")?.getNickname())
    }

    @Test
    fun aMyDartsImageUploadedIsDownloadedAgain() {
        val image = byteArrayOf(1, 2, 3, 4)
        val date = Date()
        val s3 = DLAWSS3ForDLAppImage(context)
        s3.uploadMyDartsImage(1001L, date, ImageKind.myDartsImage, ByteArrayInputStream(image), ImageFormat.jpg)
        val saved = File(context.cacheDir, "mydarts.jpg")
        // Card, date and kind match the upload, so the download is expected to fetch the same
        // object.
        s3.downloadMyDartsImage(1001L, date, ImageKind.myDartsImage, saved.path)
        // The wait ends once all four bytes are on disk.
        waitFor { saved.length() == image.size.toLong() }
        assertArrayEquals(image, saved.readBytes())
    }

    @Test
    fun aMissingImageFailsUnderItsOwnNameWhenAnotherDownloadStartsMeanwhile() {
        val heard = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { heard += intent.action!! }
        }
        // The download's broadcast action is "downloadMyDartsImage" followed by the card id and
        // the kind's name.
        val image = "downloadMyDartsImage1001${ImageKind.myDartsImage.name}"
        // One receiver hears both the image download's action and the shop file's action.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(image).apply { addAction("downloadShopBasicData") })
        DLAWSS3ForDLAppImage(context).downloadMyDartsImage(1001L, Date(), ImageKind.myDartsImage, File(context.cacheDir, "none.jpg").path)
        // A second client with its own action is constructed while the image download is still
        // running.
        DLAWSS3(context, "bucket", "https://cdn.example/", DLStorageRegion.dlapp, "downloadShopBasicData")
        // The main looper is run on each poll, since local broadcasts are only delivered there.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); heard.size == 2 }
        // Its start, then its failure (the shop file download heard nothing).
        assertEquals(listOf(image, image), heard)
    }

    @Test
    fun withNoServerSettingTheStorageHasNoAddress() {
        // With the property cleared, there is no server address for the endpoint to come from.
        System.clearProperty("dlapp.api.url")
        // As with no network: the S3 clients get no endpoint (0.0.0.0 would be this machine).
        assertThrows(UnknownHostException::class.java) { DLAWSS3.s3EndpointUrl() }
    }
}
