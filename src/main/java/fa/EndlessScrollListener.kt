package fa

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a downward scroll brings the last row into view, unless a load is
 * running or the last page is already in.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isBusy(): Boolean

    abstract fun loadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0 || isBusy() || isLastPage()) return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        if (firstVisible >= 0 && firstVisible + layoutManager.childCount >= layoutManager.itemCount) {
            loadMore()
        }
    }
}
