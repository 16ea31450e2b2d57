/*
 * Handles the server's reply to receipt verification. A failure logs the code and shows the
 * billing error dialog through the manager, while success continues with runPurchaseVerification,
 * which logs in again so the server can confirm the purchase.
 */
package app.storage

import com.sysatix.dlapp.common.RequestManager
import analytics.UminekoLogger
import app.model.EventKind
import app.model.LogCategory
import app.model.NotifyStatus
import app.model2.Record

/**
 * Callback for the server receipt verification; continues with the purchase verification on success.
 */
class ReceiptVerifyCallback(val manager: PurchaseManager) : RequestManager.ResultCallback() {

    override fun run() {
        super.run()

        val status = (data as Record).style

        // Any other status returns without notifying the manager.
        when (status) {
            NotifyStatus.failed -> // 失敗.
            {
                UminekoLogger.logWithCounts(LogCategory.log, EventKind.subscription,
                    "verifyReceiptWithServer : 3-3 requestVerifyAndroidReceipt failed " + (data as Record).code, 0, 0)

                // A failed reply is expected to carry a code; the assertion throws if it is null.
                val msgCode: String = (data as Record).code!!
                manager.onBillingErrorOccurred(msgCode)
            }

            NotifyStatus.successed -> {
                manager.runPurchaseVerification()
            }

            else -> return  // 解析失敗.
        }
    }
}
