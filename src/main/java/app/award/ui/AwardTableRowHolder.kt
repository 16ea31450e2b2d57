/*
 * Binds an AwardRow into a RecyclerView row whose item view is the table container. It first makes
 * sure the container holds one header view plus one view per item, then writes the header text and
 * each item's data. Both go through the AwardTableItemHolder stored in each child's tag. The
 * structure must be built before binding, because binding reads children by position and casts
 * their tags.
 */
package app.award.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.data.award.AwardTableItemHolder
import java.text.SimpleDateFormat
import java.util.Date
import na.AwardRow

class AwardTableRowHolder(private val container: ViewGroup) : RecyclerView.ViewHolder(container) {
    fun bind(context: Context, row: AwardRow) {
        val inflater = LayoutInflater.from(context)
        row.items.let { items ->
            // One header row plus one row per item; rebuilt only when the count changes
            if (items.size + 1 != container.childCount) {
                container.removeAllViews()
                inflater.inflate(R.layout.view_award_table_header_item, container, false)
                    .apply {
                        tag = AwardTableItemHolder(this)
                        container.addView(this)
                    }
                items.forEachIndexed { index, _ ->
                    inflater.inflate(R.layout.view_award_table_item, container, false)
                        .apply {
                            val holder = AwardTableItemHolder(this)
                            tag = holder
                            container.addView(this)
                            holder.itemView.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    if (index % 2 == 0) R.color.colorTotalAwardContentLight else R.color.colorTotalAwardContentDark
                                )
                            )
                        }
                }
            }

            // After the check above, child 0 is the header. The cast smart-casts the receiver, so
            // textView and itemView in this block refer to the header holder's members.
            with(container.getChildAt(0).tag) {
                this as AwardTableItemHolder
                val header = row.month
                // A present month is formatted with the pattern from the format_date_month string,
                // and a new formatter is made on each bind. An absent month shows the TOTAL string
                // instead.
                if (header.isPresent) {
                    SimpleDateFormat(context.getString(R.string.format_date_month)).apply {
                        textView.text = format(header.get())
                    }
                } else {
                    textView.setText(R.string.TOTAL)
                }

                itemView.invalidate()
                itemView.requestLayout()
            }

            // Item views start at child 1 because the header occupies child 0, so item index 2
            // binds into child 3.
            items.forEachIndexed { index, data ->
                with(container.getChildAt(index + 1).tag) {
                    this as AwardTableItemHolder
                    bindAward(data)

                    itemView.invalidate()
                    itemView.requestLayout()
                }
            }
        }

        // Outside the with blocks, itemView is this ViewHolder's own view, the container itself.
        // The whole table is therefore redrawn and measured again after its rows changed.
        itemView.invalidate()
        itemView.requestLayout()
    }
}
