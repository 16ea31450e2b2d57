/*
 * Builds the view skeleton of an award table inside the given container: a header view followed by
 * one view per item of an AwardRow. Each view's tag holds an AwardTableItemHolder, so later code
 * can reach it by position. It only creates and colors views and writes no text or item data.
 */
package app.award.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.data.award.AwardTableItemHolder
import na.AwardRow

class AwardTableBuilder(private val container: ViewGroup) {
    fun populate(context: Context?, row: AwardRow) {
        // A null context still gets an inflater through the container's own context, but then the
        // row backgrounds below stay uncolored.
        val inflater = LayoutInflater.from(context ?: container.context)
        row.items.let { items ->
            // One header row plus one row per item; rebuilt only when the count changes
            if (items.size + 1 != container.childCount) {
                container.removeAllViews()
                inflater.inflate(R.layout.view_award_table_header_item, container, false)
                    .apply {
                        tag = AwardTableItemHolder(this)
                        container.addView(this)
                    }
                // Row colors alternate by item index. Indexes 0, 2 and 4 get the light color and
                // 1, 3 and 5 the dark one, so the first row under the header is light.
                items.forEachIndexed { index, _ ->
                    inflater.inflate(R.layout.view_award_table_item, container, false)
                        .apply {
                            val holder = AwardTableItemHolder(this)
                            tag = holder
                            container.addView(this)
                            context?.let {
                                holder.itemView.setBackgroundColor(
                                    ContextCompat.getColor(
                                        it,
                                        if (index % 2 == 0) R.color.colorTotalAwardContentLight else R.color.colorTotalAwardContentDark
                                    )
                                )
                            }
                        }
                }
            }
        }
    }
}
