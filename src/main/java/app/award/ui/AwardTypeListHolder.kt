/*
 * Shows each item of an AwardRow as one list view inside the RecyclerView row's container.
 * Existing views are reused when the count already matches, and all are recreated otherwise. Each
 * child carries an AwardTypeListItemHolder in its tag, which the second loop reads back by
 * position to bind that item's team.
 */
package app.award.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.data.award.AwardTypeListItemHolder
import na.AwardRow

class AwardTypeListHolder(private val container: ViewGroup) : RecyclerView.ViewHolder(container) {
    fun bind(context: Context?, row: AwardRow) {
        val inflater = LayoutInflater.from(context ?: container.context)
        val items = row.items

        // There is no header here, so the child count is compared with the item count directly. An
        // empty row leaves the container empty and binds nothing.
        if (items.size != container.childCount) {
            container.removeAllViews()
            items.forEachIndexed { index, _ ->
                inflater.inflate(R.layout.view_award_type_list_item, container, false)
                    .apply {
                        val holder = AwardTypeListItemHolder(this)
                        tag = holder
                        container.addView(this)
                        // Without a context the views keep their layout background. The inflater
                        // above already fell back to the container's context.
                        if (context != null) {
                            holder.itemView.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    if (index % 2 == 0) R.color.colorTotalAwardContentLight else R.color.colorTotalAwardContentDark
                                )
                            )
                        }
                    }
            }
        }

        // Child index equals item index. The context passed on may be null.
        items.forEachIndexed { index, i ->
            with(container.getChildAt(index).tag) {
                this as AwardTypeListItemHolder
                bindAwardType(context, i.team)
            }
        }
    }
}
