/*
 * Turns checkbox changes into the remaining invitation count, the limit message and the invite
 * menu state of GroupMemberInvitationActivity.
 */
package com.sysatix.dlapp.activities

import android.view.View
import app.ui.DialogHelper
import com.sysatix.dlapp.R

class InvitableCheckListener(
    private val initialRemainingCount: Int,
    private val activity: GroupMemberInvitationActivity,
    private val dialogHelperActivity: GroupMemberInvitationActivity
) : GroupMemberInvitationActivity.OnCheckedChangeListener {
    override fun onCheckedChange(button: View?, isChecked: Boolean, checkedNumber: Int) {
        // For example, 3 slots with 2 checked leaves 1; with 3 checked it leaves 0, which makes
        // updateInvitableCount switch the rows to non-checkable.
        val invitableNumber = initialRemainingCount - checkedNumber
        activity.updateInvitableCount(invitableNumber)
        // The limit message appears only for an event with isChecked false once no slots remain.
        if (invitableNumber <= 0 && !isChecked) {
            // 招待最大数に到達した時のメッセージダイアログ
            val title = activity.getString(R.string.M4134_title)
            val message = activity.getString(R.string.M4134_body)
            val dialogHelper = DialogHelper(dialogHelperActivity)
            dialogHelper.showMessage(title, message)
        }
        activity.setInviteMenuEnabled(checkedNumber > 0)
    }
}
