package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base for holders that draw one item through bind.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each holder binds the item type of its adapter.
     */
    abstract fun bind(t: T)

}
