/*
 * Row holder that binds annotated view fields to its item view when constructed.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

class BoundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init { ButterKnife.bind(this, itemView) }
}
