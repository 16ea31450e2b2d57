/*
 * Shows a fixed list of group histories, converted once in init into GroupDetailItem wrappers.
 * Foundation entries become GroupFoundationItem and all others become GroupHistoryItem.
 * getItemViewType reports each item's ViewType ordinal, and onCreateViewHolder turns it back into
 * a ViewType to pick the layout and holder. Both history holders it creates are tagged
 * DashboardAdapter, so their nice clicks log the dashboard event.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.GroupHistory
import app.sort.TrophyType
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.GroupDetailItem
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.ViewType
import nice.NiceClickListener

/**
 * groupHistoryList is read only while init runs, so later changes to it do not reach items.
 */
class GroupHistoryWidgetAdapter(context: Context,
                                private val groupHistoryList: ArrayList<GroupHistory>,
                                private val niceClickListener: NiceClickListener)
    : RecyclerView.Adapter<GroupDetailViewHolder>() {

    private val items: ArrayList<GroupDetailItem> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {

        setUpPlayingMembers()
    }

    private fun setUpPlayingMembers() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        items.clear()

        for(history in groupHistoryList) {
            if(history.type == TrophyType.foundation) {
                items.add(GroupFoundationItem(history))
            } else {
                items.add(GroupHistoryItem(history))
            }
        }

        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].getItemId()
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type that onCreateViewHolder receives and maps back to a
        // ViewType.
        return items[position].itemViewType.ordinal
    }

    override fun onBindViewHolder(holder: GroupDetailViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupDetailViewHolder {
        val viewType = ViewType.valueOf(viewType)
        when(viewType) {
            ViewType.GroupCareerCard -> {
                val view = inflater.inflate(R.layout.item_group_career, parent, false)
                return GroupCareerViewHolder(view)
            }
            ViewType.GroupFoundationCard -> {
                val view = inflater.inflate(R.layout.item_group_history_foundation, parent, false)
                return GroupFoundationViewHolder(view, niceClickListener, HistoryViewType.DashboardAdapter)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_widget_group_history, parent, false)
                return GroupHistoryViewHolder(view, niceClickListener, HistoryViewType.DashboardAdapter)
            }
        }
    }

}
