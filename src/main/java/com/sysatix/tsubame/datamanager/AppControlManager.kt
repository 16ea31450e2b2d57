package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.AppControlResponse
import app.db.AppControlDao

class AppControlManager(private val context: Context) {

    @Throws(DLException::class)
    fun saveAppControl(param: AppControlResponse) {
        AppControlDao(context).insertAppControl(param)
    }

    fun getAppControlList(): List<AppControlResponse> {
        return AppControlDao(context).appControl
    }

    @Throws(DLException::class)
    fun clearAppControl() {
        AppControlDao(context).deleteAppControl()
    }
}
