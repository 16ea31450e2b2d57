/*
 * Receives the result of the download started by GroupInfoFragment.requestGroupInfo and passes the
 * record's style and message to ApiResultHandler, which picks success or failure. On success it
 * hides the error view and then refreshes the fragment. On failure it shows the error view. Both
 * branches end the update state that onUpdateRequired began.
 */
package com.sysatix.dlapp.fragments.groups

import app.model2.Record
import app.ui.ApiResultHandler
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager

internal class GroupInfoLoadCallback(private val activity: BottomNavigationActivity, private val fragment: GroupInfoFragment) : RequestManager.ResultCallback() {

    override fun run() {
        super.run()
        val record = data as Record
        // A record without a style returns here, so neither branch runs.
        val style = record.style ?: return
        ApiResultHandler.instance.handleLoginResult(
            activity,
            activity,
            style,
            record.message,
            1,
            { handleLoginSuccess(fragment, activity) },
            { handleLoginFailure(fragment, activity) })
    }

    private fun handleLoginSuccess(fragment: GroupInfoFragment, activity: BottomNavigationActivity) {
        GroupInfoFragment.hideErrorViewFor(fragment)
        GroupInfoFragment.reloadGroupInfoFor(fragment)
        activity.onUpdateDismissed()
    }

    private fun handleLoginFailure(fragment: GroupInfoFragment, activity: BottomNavigationActivity) {
        GroupInfoFragment.showErrorViewFor(fragment)
        activity.onUpdateDismissed()
    }
}
