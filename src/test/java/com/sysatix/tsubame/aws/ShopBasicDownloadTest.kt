package com.sysatix.tsubame.aws

import android.content.Context
import com.sysatix.tsubame.common.DLSharedPreference
import analytics.UminekoLogger
import app.model.DLStorageRegion
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apiresponse.AwsInfoResponse
import com.sysatix.tsubame.datamanager.ShopDatabaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class ShopBasicDownloadTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("server")
    private val server = StandInServer.start(data.also { StandInServer.copyFolder(Paths.get("stubs/server/example"), it) }, 0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("dlapp.api.url")
    }

    @Test
    fun theShopFileIsFetchedFromS3WithFreshCredentialsAndStored() {
        System.setProperty("dlapp.api.url", server.url())
        UminekoLogger.init(context, "analytics.db")  // as the Application does
        DLApiRequestManager(context)
        // The storage's web identity token as the AWS certificate answer leaves it; no STS
        // credentials yet, so the download fetches them first.
        val token = AwsInfoResponse().apply { AWS_CREDENTIAL_ID = DLStorageRegion.dlapp.value; AWS_COGNITO_TOKEN = "t"; AWS_ARN = "arn" }
        DLSharedPreference.awsInfo.set(DLApiRequestManager.toJsonAwsInfoList(listOf(token)))
        DLAWSS3ForDLAppData(context).downloadShopBasicDataFile("shops.tsv")
        val end = System.currentTimeMillis() + 10_000
        while (DLSharedPreference.downloadedShopBasicDataFileName.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
        }
        assertEquals("shops.tsv", DLSharedPreference.downloadedShopBasicDataFileName.get())
        assertEquals("Darts Bar One", ShopDatabaseHelper(context).queryShopInfo("s3001")?.getNickname())
    }
}
