/*
 * Shows group invites, each wrapped in a MyInviteGroup, and acts as the InvitationListener handed
 * to every holder it creates. A rejection removes the matching row and notifies the removal. A
 * join leaves the list unchanged and only sets the invite's insertPosition to after.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.GroupInvite
import app.sort.InsertPosition
import com.sysatix.dlapp.R

class InvitedGroupAdapter(val context: Context?, invitedGroups: List<GroupInvite>) : RecyclerView.Adapter<InvitedGroupViewHolder>(), InvitationListener {
    private val items: ArrayList<MyInviteGroup> = ArrayList()
    private val inflater by lazy { LayoutInflater.from(context) }

    init {
        invitedGroups.forEach { invite ->
            items.add(MyInviteGroup(invite, true))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onJoined(invitedGroup: GroupInvite) {
        // Matching uses equals on GroupInvite, so the first equal invite is chosen when duplicates
        // exist; an invite not in the list is ignored.
        val index = items.indexOfFirst { myInviteGroup -> myInviteGroup.invite == invitedGroup }
        if (index == -1) {
            return
        }
        invitedGroup.insertPosition = InsertPosition.after
    }

    override fun onRejected(invitedGroup: GroupInvite) {
        val index = items.indexOfFirst { myInviteGroup -> myInviteGroup.invite == invitedGroup }
        if (index == -1) {
            return
        }
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun onBindViewHolder(holder: InvitedGroupViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitedGroupViewHolder {
        return InvitedGroupViewHolder(inflater.inflate(R.layout.item_invited_group, parent, false), this)
    }
}
