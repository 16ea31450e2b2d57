/*
 * Lists a group's career summary followed by its history entries. The rows are built once, in
 * init: a career item, then one item per GroupHistory. Founding entries become GroupFoundationItem
 * and all other entries become GroupHistoryItem. getItemViewType returns the ViewType ordinal.
 * onCreateViewHolder maps that int back through GroupDetailAdapter.ViewType.valueOf and inflates
 * the matching layout. Both history holders receive the nice-click listener and
 * HistoryViewType.HistoryAdapter.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.GroupHistory
import app.model3.GroupInfo
import app.sort.TrophyType
import com.sysatix.dlapp.R
import nice.NiceClickListener

class GroupHistoryAdapter(context: Context?,
                          private val groupBasic: GroupInfo,
                          private val groupCareer: Int,
                          private val groupHistoryList: List<GroupHistory>,
                          private val niceClickListener: NiceClickListener)
    : RecyclerView.Adapter<GroupDetailViewHolder>(){

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<GroupDetailAdapter.GroupDetailItem>()

    init {
        setUpPlayingMembers()
    }

    private fun setUpPlayingMembers(){
        items.clear()
        // The career card is always at position 0, so n history entries give n+1 rows. An empty
        // history list leaves only the career card.
        items.add(GroupCareerItem(groupBasic, groupCareer))
        groupHistoryList.forEach { groupHistory ->
            // Founding entries get their own card; everything else is a plain history card
            when(groupHistory.type){
                TrophyType.foundation -> items.add(GroupFoundationItem(groupHistory))
                else -> items.add(GroupHistoryItem(groupHistory))
            }

        }
        // This runs from init, before any RecyclerView has been given this adapter to observe.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
    /**
     * The id comes from the row item itself, for example the history entry's hashCode in
     * GroupHistoryItem.
     */
    override fun getItemId(position: Int): Long {
        return items[position].getItemId()
    }
    override fun getItemViewType(position: Int): Int {
        return items[position].itemViewType.ordinal
    }

    override fun onBindViewHolder(holder: GroupDetailViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupDetailViewHolder {
        return when (GroupDetailAdapter.ViewType.valueOf(viewType)) {
            GroupDetailAdapter.ViewType.GroupCareerCard -> GroupCareerViewHolder(inflater.inflate(R.layout.item_group_career, parent, false))
            GroupDetailAdapter.ViewType.GroupFoundationCard -> GroupFoundationViewHolder(inflater.inflate(R.layout.item_group_history_foundation, parent, false), niceClickListener, HistoryViewType.HistoryAdapter)
            else -> GroupHistoryViewHolder(inflater.inflate(R.layout.item_group_history, parent, false), niceClickListener, HistoryViewType.HistoryAdapter)
        }
    }
}
