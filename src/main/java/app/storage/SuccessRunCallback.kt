/*
 * Handles the reply to a downgrade receipt sent by handleDowngradePurchase. Success stores the
 * purchase token as the downgrade token before running onSuccess; failure runs onFailure only.
 */
package app.storage

import com.android.billingclient.api.Purchase
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import app.model.NotifyStatus
import app.model2.Record

/**
 * Callback for the receipt sent by handleDowngradePurchase; stores the downgrade token on success.
 */
class SuccessRunCallback(private val purchase: Purchase, private val onSuccess: Runnable?, private val onFailure: Runnable?) : RequestManager.ResultCallback() {

    override fun run() {
        super.run()
        val status = (data as Record).style
        when (status) {
            NotifyStatus.failed -> // 失敗.
            {
                // The downgrade token is left unchanged, so the same receipt is sent again the
                // next time it is handled.
                onFailure?.run() // 失敗
                return
            }
            NotifyStatus.successed -> // 成功.
            {
                val downGradePurchaseToken =
                    DLUISharedPreference.downGradePurchaseToken
                // Once stored, a later handleDowngradePurchase for the same token skips the
                // resend, unless that token is also the temporary downgrade token.
                downGradePurchaseToken.set(purchase.purchaseToken) // 有料会員プレミアムのトークン
                onSuccess?.run() // 実行
                return
            }
            else -> return
        }
    }

}
