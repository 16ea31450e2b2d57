package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base for holders that draw one item through bind.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item is nullable, so implementations must handle null.
     */
    abstract fun bind(item: Any?)

}
