/*
 * Lists the invited members of one group. Each row's holder gets a listener that first removes the
 * cancelled member from the shared list and updates the affected rows, then forwards the cancel to
 * the outer listener.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.GroupMember
import com.sysatix.dlapp.R
import java.util.ArrayList

class InvitedMemberAdapter(
        val groupId: Int,
        val context: Context?,
        val members: ArrayList<GroupMember>,
        val listener: OnInvitationCancelListener) :
        RecyclerView.Adapter<InvitedMemberViewHolder>() {

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: InvitedMemberViewHolder, position: Int): Unit {
        holder.bind(members[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitedMemberViewHolder {

        val view = inflater.inflate(R.layout.item_invited_member, parent, false)
        val listener = object : OnInvitationCancelListener {

            override fun onCancel(member: GroupMember) {

                val itemCount = members.size
                // The index is read before removal, and remove takes out the first equal element,
                // the same one indexOf found.
                val index = members.indexOf(member)
                if (members.remove(member)) {
                    notifyItemRemoved(index)
                    // Refresh the items that moved up after the removal
                    notifyItemRangeChanged(index, itemCount - 1 - index)
                }

                // The outer listener is told even when the member was no longer in the list.
                this@InvitedMemberAdapter.listener.onCancel(member)

            }

        }
        return InvitedMemberViewHolder(view, groupId, listener)

    }

}
