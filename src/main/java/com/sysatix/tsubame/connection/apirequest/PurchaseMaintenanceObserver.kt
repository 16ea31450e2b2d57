/*
 * Checks whether in-app purchases are under maintenance. The answer's MAINTENANCE_LIST is scanned,
 * and any entry whose PAYMENT_METHOD maps to a BillingStore value makes the result a failure with
 * code3001. A null or empty list, or entries with no known method, report success. Both paths call
 * finishApiProcess before posting the purchaseMaintenance notification.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.BillingStore
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.PurchaseMaintenanceResponse

class PurchaseMaintenanceObserver(
    private val apiAction: ApiRequest,
    private val notifiStatus: ValueHolder<NotifyStatus?>,
    private val errorCodeStr: ValueHolder<String?>
) : DLObserver<PurchaseMaintenanceResponse>() {

    override fun onFail(errorCode: String) {
        AppLogger.instance.error(
            LogCategory.connection,
            "*****purchaseMaintenance onFail" +
                " errorCode:$errorCode" +
                ", actionId:${apiAction.value}(${apiAction.name})" +
                ", phoneId:${DLApiRequestManager.phoneId}" +
                ", phoneKind:${DLApiRequestManager.phoneKind}" +
                ", authKey:***" +
                ", cardId:${DLSharedPreference.loginCardId.getLong()}"
        )
        // Only network failures fill the holders; a maintenance failure found in onSuccess is
        // reported through the notification alone.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.purchaseMaintenance,
            NotifyStatus.failed,
            errorCode
        )
    }

    override fun onSuccess(response: PurchaseMaintenanceResponse) {
        AppLogger.instance.debug(
            LogCategory.connection,
            "*****purchaseMaintenance onSuccess actionId:${apiAction.name}"
        )
        var isPaymentMethod = false
        val maintenanceList = response.MAINTENANCE_LIST
        maintenanceList?.forEach {
            // Entries with a null PAYMENT_METHOD, or a value BillingStore.fromValue does not map,
            // are skipped; one match is enough.
            val paymentMethod = it.PAYMENT_METHOD?.let { item -> BillingStore.fromValue(item.toInt()) }
            if (paymentMethod != null) {
                isPaymentMethod = true
            }
        }
        DLApiRequestManager.finishApiProcess()
        if (isPaymentMethod) {
            // Example: a list with one entry whose method maps to a store gives failed with
            // code3001, while notifiStatus and errorCodeStr stay unchanged.
            DLApiRequestManager.postNotification(
                NotificationType.purchaseMaintenance,
                NotifyStatus.failed,
                DLException.code3001
            )
        } else {
            DLApiRequestManager.postNotification(
                NotificationType.purchaseMaintenance,
                NotifyStatus.successed,
                null
            )
        }
    }
}
