/*
 * Lists players that can be invited, led by one column header row when there is at least one
 * player, and tracks which rows are checked. Each ViewType entry builds its own holder, and its
 * ordinal is the view-type int. A check change in a player row passes through the adapter to the
 * activity's listener with a newly computed count of checked items. The checkable flag,
 * getCheckedItems and removeCheckedMembers all read or change the same items list.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.model3.InvitablePlayer
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.GroupMemberInvitationActivity

class InvitablePlayerAdapter(val context: Context, players: ArrayList<InvitablePlayer>, private val listener: GroupMemberInvitationActivity.OnCheckedChangeListener)
    :RecyclerView.Adapter<InvitablePlayerViewHolder>(), GroupMemberInvitationActivity.OnCheckedChangeListener {

    companion object {
        const val MAX_MEMBERS = 50
    }

    /**
     * Filled in init with the header at index 0, then one item per player in the given order.
     */
    private val items = ArrayList<InvitablePlayerItem>()
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    init {
        // An empty player list gives an empty adapter, with no lone header.
        if (players.isNotEmpty()) {
            items.add(RecentlyPlayedUserColumnItem())
            players.forEach { items.add(CheckableInvitablePlayerItem(it)) }
        }
    }

    enum class ViewType {
        RecentlyPlayedUserColumn {
            override fun createViewHolder(adapter: InvitablePlayerAdapter, inflater: LayoutInflater, group: ViewGroup?): RecentlyPlayedUserColumnViewHolder {
                return RecentlyPlayedUserColumnViewHolder(inflater.inflate(R.layout.item_column_recent_played_users, group, false))
            }
        },
        CheckablePlayer {
            override fun createViewHolder(adapter: InvitablePlayerAdapter, inflater: LayoutInflater, group: ViewGroup?): CheckableInvitablePlayerViewHolder {
                val itemView = inflater.inflate(R.layout.item_invitable_player, group, false)
                // The count comes from the items' checked flags at the moment the callback runs,
                // not from isChecked.
                val listener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    val items = adapter.items
                    // Reports the number of checked items after the change
                    val position = items.count { o -> o.checked }
                    adapter.onCheckedChange(buttonView, isChecked, position)
                }
                return CheckableInvitablePlayerViewHolder(itemView, listener)
            }
        };

        abstract fun createViewHolder(adapter: InvitablePlayerAdapter, inflater: LayoutInflater, group: ViewGroup?): InvitablePlayerViewHolder

        companion object {
            /**
             * Inverse of getItemViewType's ordinal, so reordering entries changes the ints; an
             * unknown int throws ArrayIndexOutOfBoundsException.
             */
            fun valueOf(nth: Int): ViewType {
                return values()[nth]
            }
        }
    }

    /**
     * Only unchecked player items are switched, so turning checkable off leaves checked rows as
     * they are; setting the same value again returns early and skips the full refresh.
     */
    var checkable: Boolean = true
        set(checkable) {
            if (field == checkable) {
                return
            }
            field = checkable
            items
                    .filterIsInstance<CheckableInvitablePlayerItem>()
                    .filter { playerItem -> playerItem.checkable != checkable && !playerItem.checked }
                    .forEach { playerItem -> playerItem.checkable = checkable }
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType.ordinal
    }

    /**
     * Header items are skipped even when checked, and the result is a new list.
     */
    fun getCheckedItems(): List<CheckableInvitablePlayerItem> {
        val list = items.mapNotNull { playerItem ->
            return@mapNotNull if (playerItem.checked) {
                if (playerItem is CheckableInvitablePlayerItem) {
                    playerItem
                } else null
            } else null
        }
        return list.toList()
    }

    override fun onCheckedChange(view: View?, isChecked: Boolean, checkedCount: Int) {
        listener.onCheckedChange(view, isChecked, checkedCount)
    }

    fun removeCheckedMembers() {
        // When nothing is checked it returns before sending any notification.
        val index = items.indexOfLast { item -> item.checked }

        if (index == -1) {
            return
        }
        items.iterator().run {
            // Holds the current index in the shrinking list and advances only past kept items.
            // Example: with checked items at 1 and 2, both removals notify index 1.
            var next = 0
            while (hasNext()) {
                val item = next()
                if (item.checked) {
                    remove()
                    notifyItemRemoved(next)
                } else {
                    next++
                }
            }
        }
        // Drop the column header when no players remain
        if (items.size == 1 && items[0] is RecentlyPlayedUserColumnItem) {
            items.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    override fun onBindViewHolder(holder: InvitablePlayerViewHolder, position: Int) {
        holder.bind(items[position])
        (holder as? CheckableInvitablePlayerViewHolder)?.lastItem(position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitablePlayerViewHolder {
        return ViewType.valueOf(viewType).createViewHolder(this, inflater, parent)
    }
}
