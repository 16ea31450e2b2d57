/*
 * Handles the purchase maintenance reply sent by checkBeforeDownload. Success restarts
 * restorePurchases, a batch support code sends the user to login, and any other failure shows an
 * error dialog.
 */
package app.storage

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BaseActivity
import com.sysatix.dlapp.common.RequestManager
import app.model.NotifyStatus
import app.support.SupportCodeMapper
import app.model2.Record
import app.ui.DialogHelper

/**
 * Callback for the purchase maintenance request; restarts the restore on success.
 */
class RestoreStateCallback(private val manager: PurchaseManager?, accountStore: AppPrefs?) : RequestManager.ResultCallback() {
    private val accountStore: AppPrefs?

    init {
        this.accountStore = accountStore
    }

    override fun run() {
        super.run()
        val status = (data as Record).style
        val msgCode = (data as Record).code ?: ""
        when (status) {
            NotifyStatus.failed -> // 失敗.
            {
                if (SupportCodeMapper.isBatchSupportCode(msgCode)) {
                    // ログイン画面へ.
                    (context as BaseActivity).navigateToLogin(false, accountStore!!.mailAddress, msgCode)
                    return
                }
                // The error dialog has no listeners, so the PurchaseListener gets no restore
                // callback on this path.
                DialogHelper(manager!!.context).showErrorCodeDialog(true, msgCode,
                    manager.context.getString(R.string.ok),
                    null, "", null,
                    null
                )
                return
            }
            NotifyStatus.successed -> // 成功.
            {
                // Re-enters restorePurchases, which reconnects if needed and queries the owned
                // subscriptions again.
                manager!!.restorePurchases()
                return
            }
            else -> return
        }
    }
}
