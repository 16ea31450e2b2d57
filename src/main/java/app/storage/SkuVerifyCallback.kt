package app.storage

import com.sysatix.dlapp.common.RequestManager
import app.model.NotifyStatus
import app.model2.Record

/**
 * Callback for verifying the receipt of a restored SKU; continues with the restore verification on success.
 */
class SkuVerifyCallback(private val manager: PurchaseManager?, private val sku: String) : RequestManager.ResultCallback() {
    /**
     * There is one callback per restored sku, so the restore verification may run once for each
     * sku.
     */
    override fun run() {
        super.run()
        val status = (data as Record).style
        when (status) {
            NotifyStatus.failed -> // 失敗.
            {
                val msgCode = (data as Record).code
                manager!!.onBillingErrorOccurred(msgCode!!)
            }
            NotifyStatus.successed -> // 成功.
            {
                // The sku is set before the restore verification, which clears it again on
                // success.
                manager!!.setCurrentSku(sku)
                manager.runRestoreVerification()
            }
            else -> return
        }
    }
}
