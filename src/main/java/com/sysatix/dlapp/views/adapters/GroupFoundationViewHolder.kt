/*
 * Shows the group foundation history card. It reuses GroupHistoryViewHolder's binding, supplies
 * its own date format string and the anniversary image, and then adds the founder line.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.sysatix.dlapp.R
import nice.NiceClickListener

class GroupFoundationViewHolder(itemView: View, listener: NiceClickListener, historyViewType: HistoryViewType) : GroupHistoryViewHolder(
    itemView,
    listener,
    historyViewType
) {

    @BindView(R.id.founder)
    lateinit var founder: TextView

    override fun getDateFormat(): Int {
        return R.string.format_daily_and_game_range
    }

    override fun getFoundationImage(): Int {
        return R.drawable.anniversary
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
        super.bind(t)
        // Runs after super.bind. The cast requires the bound item to be a GroupHistoryItem, whose
        // joinedName fills the founder string.
        founder.text = itemView.resources.getString(R.string.GroupHistory_footer_founder_text, (t as GroupHistoryItem).history.joinedName)
    }
}
