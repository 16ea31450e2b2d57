/*
 * Handles the answer to a group detail download. When the record carries a response status, it
 * passes that status to the result handler, running the given runnable on success. On failure, it
 * dismisses the host's update marker, but only for result code E9019.
 */
package com.sysatix.dlapp.fragments.groups

import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import app.model2.Record
import app.ui.ApiResultHandler

class ErrorCodeCallback(private val activity: BottomNavigationActivity, private val onSuccess: Runnable) :
    RequestManager.ResultCallback() {

    override fun run() {
        super.run()

        // With no response status, neither callback runs.
        val retryResult = (data as Record).responseStatus()
        retryResult?.let {
            ApiResultHandler.instance.handleLoginResult(
                activity,
                activity,
                retryResult,
                (data as Record).resultCode(),
                0,
                { onSuccess.run() },
                { dismissUpdateIfNeeded(this, activity) }
            )
        }
    }

    companion object {

        private fun ignoreResult() {
        }

        private fun dismissUpdateIfNeeded(res: ErrorCodeCallback, activity: BottomNavigationActivity) {
            if ("E9019" == (res.data as Record).resultCode()) {
                activity.onUpdateDismissed()
            }
        }
    }
}
