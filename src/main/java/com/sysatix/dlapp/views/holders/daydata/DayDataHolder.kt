/*
 * Builds a grouped list of text rows inside the holder's container. It clears the container and
 * lets an optional header configurator set up the section header. Then, for each group that has
 * items, it inflates a sub-header row followed by one text row per item. All label and item text
 * comes from the configurators passed in.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.parcel.DayDataGroup
import app.parcel.DayDataList
import app.parcel.Player
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class DayDataHolder(itemView: View) : SubListViewHolder<Player>(itemView) {
	init {
		ButterKnife.bind(this,itemView)
	}

	fun bindGroups(context: Context?, groups: List<DayDataGroup>, header: SectionViewHolder.HeaderConfigurator?, groupHeaderConfigurator: HeaderConfigurator<DayDataList.PlayerType>, itemConfigurator: SubListViewHolder.ItemConfigurator<Player>) {
		val layoutInflater = LayoutInflater.from(context)
		// Clearing first stops rows from an earlier bind from piling up when the holder is reused.
		mContainer?.removeAllViews()
		header?.let { super.configureHeader(context, it) }
		for (group in groups) {
			val items = group.items
			// Empty groups get no sub-header, so a label never appears without rows under it.
			if (items.isEmpty()) continue

			val envelopView = layoutInflater.inflate(R.layout.list_item_daydata_sub_header, mContainer, false)
			val viewHolder = TextViewHolder(envelopView!!)
			groupHeaderConfigurator.configure(context, group.label, viewHolder.primaryTextView)
			mContainer?.addView(envelopView)

			for ((index, item) in items.withIndex()) {

				// Separators go only between items of the same group. A group of 3 items gets 2
				// separators, and none sits between a sub-header and its first item.
				if (index > 0) {
					super.addSeparator(context, mContainer)
				}

				val itemView = layoutInflater.inflate(R.layout.list_item_daydata_text, mContainer, false)
				itemConfigurator.configure(context, item, TextViewHolder(itemView!!).primaryTextView)
				mContainer?.addView(itemView)
			}
		}
	}

	/**
	 * Sets a group sub-header's text from the group's label key. bindGroups calls it once per
	 * non-empty group.
	 */
	interface HeaderConfigurator<T> {
		fun configure(context: Context?, key: T, textView: TextView?)
	}
}
