/*
 * Downloads a ShopBasic file as an AwsObserver of ResponseBody and routes the outcome through
 * BroadcastNotifier. On success, the body, the file name and the caller's callback go to
 * importShopBasicData. On an error or failure, a failed status with code2003 is broadcast under
 * DLAWSS3.notificationName and the callback gets false.
 */
package com.sysatix.tsubame.aws

import android.util.Log

import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.AwsObserver
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager

import okhttp3.ResponseBody

import app.model.NotifyStatus

/**
 * S3に登録されたShopBasicファイルの読み込み
 * 受信したレスポンスをBroadcastNotifierに渡し、失敗時は失敗を通知する。
 */
class ShopBasicFileObserver(private val fileName: String,private val success: (Boolean) -> Unit) :
        AwsObserver<ResponseBody>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        BroadcastNotifier.withContext(DLAWSS3.context).notifyStatus(
                DLAWSS3.notificationName,
                NotifyStatus.failed,
                DLException.code2003
        )
        success(false)
        Log.d("SHOPBASIC_NA1","***Tsubame getShopBasicFileData onError...***")
    }

    /**
     * The error code passed in is not used, so this sends the same broadcast as onError but
     * without calling super.
     */
    override fun onFail(errorCode:String) {
        BroadcastNotifier.withContext(DLAWSS3.context).notifyStatus(
                DLAWSS3.notificationName,
                NotifyStatus.failed,
                DLException.code2003
        )

        success(false)
        Log.d("SHOPBASIC_NA1","***Tsubame getShopBasicFileData onFail...***")
    }

    override fun onSuccess(response: ResponseBody?) {
        // The callback is passed on here rather than called, so importShopBasicData decides what
        // to report.
        BroadcastNotifier.withContext(DLApiRequestManager._context).importShopBasicData(response,fileName,success)
        Log.d("SHOPBASIC_NA1","***Tsubame getShopBasicFileData onSuccess Aws***")
    }


}
