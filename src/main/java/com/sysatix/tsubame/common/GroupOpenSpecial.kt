/*
 * A Setting whose apply reports a failed Record by local broadcast. ActionGate pairs it with a
 * special parameter whose key and value equal GROUP_OPEN and true.
 */
package com.sysatix.tsubame.common

import android.content.Context
import android.content.Intent
import app.filter.Setting
import app.model.ActionId2
import app.model.NotifyStatus
import app.model2.Record
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager

/**
 * グループオープンの機能制限
 */
class GroupOpenSpecial : Setting{

    override fun getKey() = "GROUP_OPEN"
    override fun getValue() = "true"

    private val functionalLimits = listOf<ActionId2>()

    private val _context: Context
        get() = DLApiRequestManager._context


    override fun getEntries(): List<ActionId2> {
        return functionalLimits
    }

    override fun apply(actionId: ActionId2) {

        val record = Record()
        record.style = NotifyStatus.failed
        record.text = "8001"

        // ここに送ってメッセージを発行
        val intent = Intent(actionId.name)
        intent.putExtra(Record::class.java.simpleName, record)
        LocalBroadcastManager.getInstance(_context).sendBroadcast(intent)

    }


}
