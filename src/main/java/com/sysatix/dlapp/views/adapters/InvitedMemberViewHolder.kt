/*
 * Shows one invited member of a group, with the member's name, the inviter and the invitation
 * date, and lets the user take the invitation back. bind stores the member, and the cancel click
 * opens a confirmation dialog. Confirming sends a cancel request for that member's card id. When
 * the request succeeds, or fails with error code E9016, the listener's onCancel is called with the
 * member.
 */
package com.sysatix.dlapp.views.adapters

import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.View
import app.base.BaseViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.model2.GameRecord2
import app.model2.Record
import app.model3.GroupMember
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView

class InvitedMemberViewHolder(
    itemView: View,
    private val groupId: Int,
    private val listener: OnInvitationCancelListener
) : BaseViewHolder<GroupMember>(itemView) {
    @BindView(R.id.card_name)
    lateinit var cardNameView: NotoSansTextView
    @BindView(R.id.free_member)
    lateinit var freeMemberView: NotoSansTextView
    @BindView(R.id.invited_date)
    lateinit var invitedDateView: NotoSansTextView
    @BindView(R.id.inviter)
    lateinit var inviterView: NotoSansTextView

    /**
     * Null until the first bind, and read when the cancel dialog is opened.
     */
    private var member: GroupMember? = null

    init {

        ButterKnife.bind(this, itemView)

    }

    private fun undoInvitation(): Unit {

        itemView.context.apply {

            val context = this
            // Requires the item to sit in a BottomNavigationActivity, and the cast throws
            // otherwise.
            val activity = this as BottomNavigationActivity

            // Captured when the dialog opens, so rebinding the holder to another member before the
            // result arrives does not change which member is reported.
            val memberNameToCancel = member
            val memberId = memberNameToCancel?.record ?: GameRecord2()
            // A member without a record sends the id of a default GameRecord2.
            val memberCardId = memberId.id.toString()
            val memberDisplayName = member?.record?.name

            val titleText = getString(R.string.M4114_title_Android, memberDisplayName)
            val bodyText = getString(R.string.M4114_body_Android)
            val positiveText = getString(R.string.Take_back_invitation)
            val cancelText = getString(R.string.Cancel)

            val clickListener = DialogInterface.OnClickListener { _, _ ->

                val callback = object : RequestManager.ResultCallback() {

                    override fun run() {
                        super.run()
                        (data as Record).style?.let { style ->
                            ApiResultHandler.handleLoginResult(
                                context, activity, style, (data as Record).errorCode, 2,
                                {
                                    AnalyticsTracker.ClickEventLogger.cancelGroupInfoMemberInviting()
                                    memberNameToCancel?.let { member ->
                                        listener.onCancel(member)
                                    }
                                },
                                {
                                    // The failure branch still reports the cancel for error code
                                    // E9016, so the listener handles it like a completed cancel.
                                    if ((data as Record).errorCode == "E9016" && memberNameToCancel != null) {
                                        listener.onCancel(memberNameToCancel)
                                    }
                                })
                        }
                    }

                }

                RequestManager.getInstance(itemView.context)
                    .cancelGroupInvite(groupId, memberCardId, callback)

            }

            // No listener is passed for the cancel button, so only the positive button sends a
            // request.
            DialogHelper(context)
                .showButtonDialog(titleText, bodyText, positiveText, clickListener, cancelText, null)

        }

    }

    override fun bind(t: GroupMember): Unit {

        member = t
        val memberName = t.record ?: GameRecord2()

        cardNameView.text = memberName.name
        // The free-member label is always hidden for invited members.
        freeMemberView.visibility = View.GONE
        inviterView.text = itemView.context.getString(R.string.Invited_by, t.inviterName)
        // The date pattern comes from a string resource and is applied to invitedDate by Android's
        // DateFormat.
        invitedDateView.text = DateFormat.format(
            itemView.context.getString(R.string.format_daily_and_game_range),
            t.invitedDate
        )

    }

    @OnClick(R.id.btn_cancel)
    fun onCancelClick(): Unit {
        undoInvitation()
    }

}
