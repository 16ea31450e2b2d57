/*
 * Shows one pending group invitation with the group's icon, name and inviter, and lets the user
 * join or reject it through server requests. Two constraint sets hold the card's layouts: the
 * inflated "before" layout and the "after" layout for a joined group. Each bind either shows the
 * joined state at once, when the invitation's insert position is after, or restores the before
 * layout and installs click handlers. A successful join switches the button, animates to the after
 * layout and reports to the listener, while a successful reject only reports to the listener.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.base.BaseViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import app.model.ImageKind
import app.model2.Record
import app.model3.GroupInfo
import app.sort.InsertPosition
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.ImageLoader
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansButton
import com.sysatix.dlapp.views.customs.NotoSansTextView
import transition.TransitionHelper

class InvitedGroupViewHolder(itemView: View, val listener: InvitationListener) :
        BaseViewHolder<MyInviteGroup>(itemView) {
    @BindView(R.id.group_icon)
    lateinit var groupIconView: ImageView
    @BindView(R.id.group_name)
    lateinit var groupNameView: NotoSansTextView
    @BindView(R.id.invited_by)
    lateinit var invitedByView: NotoSansTextView
    @BindView(R.id.join_btn)
    lateinit var joinButton: NotoSansButton
    @BindView(R.id.reject_btn)
    lateinit var rejectButton: NotoSansButton

    /**
     * Cloned once from the inflated item so that a recycled holder can be reset to the original
     * layout on each bind.
     */
    private val beforeConstraintSet = ConstraintSet()
    private val afterConstraintSet = ConstraintSet()

    init {

        ButterKnife.bind(this, itemView)
        // The item root must be a ConstraintLayout, because both constraint sets are applied to
        // it.
        val containerId = (itemView as ConstraintLayout)
        beforeConstraintSet.clone(containerId)
        afterConstraintSet.clone(itemView.context, R.layout.item_invited_group_after)

    }

    private fun switchJoinButton(joined: Boolean): Unit {

        joinButton.setText(if (joined) R.string.Joined else R.string.Join)
        joinButton.setBackgroundResource(if (joined) R.drawable.navy_rounded_corner_button else R.drawable.ripple_blue_rounded_corner_button)
        // A joined button stops taking clicks, so the join request cannot be sent twice from the
        // same card.
        joinButton.isClickable = !joined

    }

    override fun bind(t: MyInviteGroup): Unit {

        // A missing group info falls back to an empty one, and a missing id falls back to 0, which
        // is then used for the icon and for both requests.
        val groupInfo = t.invite.groupInfo ?: GroupInfo()
        val groupId = groupInfo.groupId ?: 0

        invitedByView.text = itemView.resources.getString(R.string.Invited_by_from, t.invite.inviterName)
        groupNameView.text = groupInfo.name

        // The default icon is set first so that a recycled card does not keep the previous group's
        // image while the new one loads.
        groupIconView.setImageDrawable(itemView.context.getDrawable(R.drawable.group_default_icon_brown))
        itemView.context.apply {
            ImageLoader.showGroupImage(this, groupId, ImageKind.groupIcon, groupIconView, t.isViewLoad)
        }
        // The flag is passed to the loader as stored and then cleared, so every later bind of this
        // item passes false.
        t.isViewLoad = false


        val insertPosition = t.invite.insertPosition

        // Already joined: show the final layout without the reject button
        if (insertPosition == InsertPosition.after) {

            switchJoinButton(true)
            afterConstraintSet.applyTo(itemView as ConstraintLayout)
            rejectButton.visibility = View.GONE

            return

        }

        // Restores the original layout and a clickable join button, since this holder may last
        // have shown a joined group.
        beforeConstraintSet.applyTo(itemView as ConstraintLayout)
        switchJoinButton(false)

        // The click handlers need the hosting BottomNavigationActivity, and any other context
        // makes this cast throw.
        val activity = itemView.context as BottomNavigationActivity

        joinButton.setOnClickListener {

            // Paired with onUpdateDismissed in both result branches below; if the result has no
            // style, neither branch runs.
            activity.onUpdateRequired()

            val callback = object : RequestManager.ResultCallback() {

                override fun run() {
                    super.run()
                    (data as Record).style?.let { style ->
                        ApiResultHandler.handleDismissResult(
                                activity, activity, style, (data as Record).errorCode,
                                {
                                    activity.onUpdateDismissed()
                                    switchJoinButton(true)
                                    val constraintSet = ConstraintSet()
                                    constraintSet.clone(itemView.context, R.layout.item_invited_group_after)
                                    // The transition is begun before the new constraints are
                                    // applied, so the switch to the after layout happens inside
                                    // it.
                                    TransitionHelper.beginTransition(itemView as ViewGroup)
                                    constraintSet.applyTo(itemView as ConstraintLayout)
                                    listener.onJoined(t.invite)

                                    AnalyticsTracker.ClickEventLogger.allowGroupRequestApproval()
                                },
                                {
                                    activity.onUpdateDismissed()
                                })
                    }
                }

            }

            RequestManager.getInstance(itemView.context).joinGroup(groupId, callback)

        }

        // Unlike join, rejecting calls neither onUpdateRequired nor onUpdateDismissed, and its
        // failure branch does nothing.
        rejectButton.setOnClickListener {

            val callback = object : RequestManager.ResultCallback() {

                override fun run() {
                    super.run()
                    (data as Record).style?.let { style ->
                        ApiResultHandler.handleDismissResult(
                                activity, activity, style, (data as Record).errorCode,
                                {
                                    listener.onRejected(t.invite)
                                    AnalyticsTracker.ClickEventLogger.disallowGroupRequestApproval()
                                },
                                {
                                })
                    }
                }

            }

            RequestManager.getInstance(itemView.context).rejectMyInvite(groupId, callback)

        }

    }

}
