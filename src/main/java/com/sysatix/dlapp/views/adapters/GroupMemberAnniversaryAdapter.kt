/*
 * Wraps each GameRecord in a MemberAnniversaryItem once, at construction, and binds those items to
 * holders inflated from item_member_anniversary. Every holder shares the one click listener and is
 * marked with the AnniversaryAdapter view type. Later changes to anniversaries are not picked up
 * because items is built only in init.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.GameRecord
import com.sysatix.dlapp.R
import nice.NiceClickListener

class GroupMemberAnniversaryAdapter(
    context: Context?,
    private val anniversaries: List<GameRecord>,
    private val niceClickListener: NiceClickListener
) : RecyclerView.Adapter<MemberAnniversaryViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<MemberAnniversaryItem>()

    init {
        setUpPlayingMembers()
    }

    private fun setUpPlayingMembers() {
        items.clear()
        anniversaries.forEach { item ->
            items.add(MemberAnniversaryItem(item))
        }
        // Runs from init, before any RecyclerView observes this adapter, so the notification
        // reaches no one at that point.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Each row's id comes from its item rather than its position.
     */
    override fun getItemId(position: Int) = items[position].getItemId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberAnniversaryViewHolder {
        val view = inflater.inflate(R.layout.item_member_anniversary, parent, false)
        return MemberAnniversaryViewHolder(view, niceClickListener, AnniversaryViewType.AnniversaryAdapter)
    }

    override fun onBindViewHolder(holder: MemberAnniversaryViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
