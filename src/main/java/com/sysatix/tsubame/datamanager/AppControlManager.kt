/*
 * Thin wrapper that saves, reads and clears app control data, creating a fresh AppControlDao for
 * each call; save and clear declare DLException.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.AppControlResponse
import app.db.AppControlDao
import app.model2.ContactInfo

class AppControlManager(private val context: Context) {

    @Throws(DLException::class)
    fun saveAppControl(param: AppControlResponse) {
        AppControlDao(context).insertAppControl(param)
    }

    /**
     * Returns whatever the DAO yields, which may be null.
     */
    fun getAppControlList(): List<ContactInfo>? {
        return AppControlDao(context).appControl
    }

    @Throws(DLException::class)
    fun clearAppControl() {
        AppControlDao(context).deleteAppControl()
    }
}
