package app.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.math.RoundingUtils
import extensions.DensityUtils

class SpacingItemDecoration(spacingDp: Float, private val includeEdge: Boolean = false) : RecyclerView.ItemDecoration() {

    /**
     * Spacing between columns, in pixels.
     */
    val spacing: Int

    /**
     * Total spacing set by the owner; half of it goes on each outer edge when edges are included.
     */
    var totalSpacing: Int = 0

    init {
        spacing = RoundingUtils.round(DensityUtils.dp(spacingDp))
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With a single item or includeEdge, the outer sides get half of totalSpacing and inner
        // sides get the full spacing.
        if (state.itemCount == 1 || includeEdge) {
            val childPosition = parent.getChildAdapterPosition(view)
            // Example: totalSpacing 24, spacing 8 gives the first item a left offset of 12.
            outRect.left = if (childPosition == 0) totalSpacing / 2 else spacing
            outRect.right = if (childPosition == state.itemCount - 1) totalSpacing / 2 else spacing
        } else {
            val childPosition = parent.getChildAdapterPosition(view)
            // Every item gets a leading offset; only the last one gets a trailing offset.
            outRect.left = spacing
            // Example: totalSpacing 24, spacing 8 gives the last item a right offset of 16, so 8 +
            // 16 fills the total.
            outRect.right = if (childPosition == state.itemCount - 1) totalSpacing - spacing else 0
        }
    }
}
