/*
 * Handles the group member reload that follows a successful invitation and passes its result to
 * showRequestErrorDialog in post-invitation mode, along with the remaining count read before
 * sending.
 */
package com.sysatix.dlapp.activities

import app.model2.Record
import com.sysatix.dlapp.common.RequestManager

class InviteRetryCallback(
    private val activity: GroupMemberInvitationActivity,
    private val remainingCount: Int
) : RequestManager.ResultCallback() {
    /**
     * When the response has no style nothing is shown and the overlay stays up.
     */
    override fun run() {
        super.run()
        (data as Record).style?.let { status ->
            activity.showRequestErrorDialog(
                status,
                (data as Record).errorCode,
                null,
                true,
                remainingCount
            )
        }
    }
}
