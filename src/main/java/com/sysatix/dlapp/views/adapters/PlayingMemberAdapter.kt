/*
 * Shows playing members as a list with a header row at position 0 followed by one row per
 * CardPlay. setUpPlayingMembers rebuilds the rows and notifies the view, both from init and from
 * update. View types are enum ordinals chosen by position alone.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.CardPlay
import com.sysatix.dlapp.R

class PlayingMemberAdapter(val context: Context?, members: List<CardPlay>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
        Column,
        Item
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * The header is a placeholder PlayingMemberItem wrapping an empty CardPlay, so its id comes
     * from that empty object.
     */
    private val items = ArrayList<PlayingMemberItem>()

    init {
        setUpPlayingMembers(members)
    }

    private fun setUpPlayingMembers(members: List<CardPlay>) {
        items.clear()
        // An empty member list gives no header either, so the count is 0.
        if (members.isNotEmpty()) {
            // First row is the column header
            items.add(PlayingMemberItem(CardPlay()))
            for (member in members) {
                items.add(PlayingMemberItem(member))
            }
        }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The member's card id, or 0 when the CardPlay has no card.
        return items[position].getItemId()
    }

    override fun getItemViewType(position: Int): Int {
        // Decided by position only, so items[0] must stay the header placeholder.
        val viewType = if (position == 0) ViewType.Column else ViewType.Item
        return viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlayingMemberColumnsViewHolder -> holder.bind(items[position])
            is PlayingMemberViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ViewType.Column.ordinal) {
            val view = inflater.inflate(R.layout.item_playing_member_columns, parent, false)
            return PlayingMemberColumnsViewHolder(view)
        } else if (viewType == ViewType.Item.ordinal) {
            val view = inflater.inflate(R.layout.item_playing_member_detail, parent, false)
            return PlayingMemberViewHolder(view)
        } else {
            // Unknown view types fall back to the member detail row.
            val view = inflater.inflate(R.layout.item_playing_member_detail, parent, false)
            return PlayingMemberViewHolder(view)
        }
    }

    /**
     * Replaces every row, header included.
     */
    fun update(members: List<CardPlay>) {
        setUpPlayingMembers(members)
    }
}
