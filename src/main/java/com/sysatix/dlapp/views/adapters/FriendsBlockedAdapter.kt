/*
 * Lists blocked friends' GameRecord2 entries in a RecyclerView, one row per blocklist element,
 * each inflated from item_friend_blocked into a BlockedFriendViewHolder that shares the single
 * BlockedListener. Assigning blocklist notifies nothing, so the caller must signal the change
 * itself.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.GameRecord2
import com.sysatix.dlapp.R

class FriendsBlockedAdapter(private val context: Context?,
                            private val listener: BlockedListener) : RecyclerView.Adapter<BlockedFriendViewHolder>() {

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return blocklist.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only at the same position; onCreateViewHolder ignores the value.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    var blocklist: List<GameRecord2> = emptyList()
    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    override fun onBindViewHolder(holder: BlockedFriendViewHolder, position: Int) {
        holder.bind(blocklist[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedFriendViewHolder {
        val view = inflater.inflate(R.layout.item_friend_blocked, parent, false)
        return BlockedFriendViewHolder(view, listener)
    }

    companion object {
        const val MAX_PER_PAGE = 30
    }
}
