/*
 * Row holder that requests a layout and measures its item view unconstrained on creation.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MeasuringViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.requestLayout()
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }
}
