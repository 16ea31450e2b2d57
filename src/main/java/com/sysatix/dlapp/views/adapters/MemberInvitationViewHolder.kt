/*
 * Binds the invitation row. The button forwards clicks to the item's listener, and the close icon
 * notifies the listener and then asks the adapter to drop this row.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class MemberInvitationViewHolder(val adapter: GroupDetailAdapter, itemView: View) : GroupDetailViewHolder(itemView) {
    @BindView(R.id.btn_member_invitation)
    lateinit var memberInvitationButton: Button

    @BindView(R.id.close)
    lateinit var closeButton: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: GroupDetailAdapter.GroupDetailItem) {
        val invitationItem = item as MemberInvitationItem
        // Both listeners are replaced on every bind, so they always call the listener of the item
        // currently shown.
        memberInvitationButton.setOnClickListener { view -> invitationItem.listener.onMemberInvitationClick(this) }
        closeButton.setOnClickListener { view ->
            invitationItem.listener.onCloseClick(this)
            // The listener is told first. The adapter then removes by view type rather than by
            // position, after this holder's Int itemViewType is mapped back to the enum.
            adapter.remove(GroupDetailAdapter.ViewType.valueOf(itemViewType))
        }
    }
}
