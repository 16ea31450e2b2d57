package app.storage

import com.sysatix.dlapp.common.RequestManager
import app.model.NotifyStatus
import app.model2.Record

/**
 * Runs the given Runnable when the request succeeds, otherwise shows the billing error.
 */
class VerifyRunCallback
/**
 * @param onSuccess the Runnable to run upon success.
 */
(private val onSuccess: Runnable?, manager: PurchaseManager?) : RequestManager.ResultCallback() {
    private val manager: PurchaseManager?

    init {
        this.manager = manager
    }

    // On failure, manager and messageCode must be non-null, because both are dereferenced with !!.
    override fun run() {
        super.run()
        val status = (data as Record).style
        when (status) {
            NotifyStatus.failed -> // 失敗.
            {
                val msgCode = (data as Record).code
                manager!!.onBillingErrorOccurred(msgCode!!)
                return
            }
            NotifyStatus.successed -> // 成功.
            {
                // onSuccess runs only on a successful status. An unparsed status does nothing.
                onSuccess?.run()
                return
            }
            else -> return
        }
    }
}
