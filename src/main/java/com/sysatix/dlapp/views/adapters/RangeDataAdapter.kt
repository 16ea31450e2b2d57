/*
 * Shows one range measurement as five fixed rows: segment score, segment info, a progress bar, a
 * graph and a closing space. Each position is its own view type, so creation picks a layout per
 * position, and binding fills only the score, bar and graph rows with range. Binding the graph row
 * stores its holder in graphHolder and moves it to the graph index given at construction, when
 * that index is not negative.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import app.model.GraphCategory
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GraphHolder
import com.sysatix.dlapp.views.holders.ProgressHolder
import com.sysatix.dlapp.views.holders.RangeHolder

class RangeDataAdapter(private val mContext: Context?, private var range: Float?, private val mFragmentNavigator: FragmentListener?, mGraphIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var RANGE_MIN = 0f
        private set
    val RANGE_MAX = 200f
    val MILLIMETRRE: String = "mm"

    /**
     * Stays -1 unless the constructor gets a non-negative index; -1 tells setGraph to leave the
     * graph's position alone.
     */
    private var mGraphIndex = -1

    init {

        if (mGraphIndex > -1) {
            this.mGraphIndex = mGraphIndex
        }
    }

    private fun getLayoutView(resId: Int, parent: ViewGroup? = null): View {
        return LayoutInflater.from(mContext).inflate(resId, parent, false)
    }

    override fun getItemCount(): Int {
        // END_SPACE is the last constant, 4, so there are 5 rows at positions 0 to 4.
        return END_SPACE + 1
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            SEGMENT -> (holder as RangeHolder).setSegmentScore(range)
            // Without a context the title string can't be read, so the row is left unbound.
            RANGE -> if (mContext != null) {
                val progressHolder: ProgressHolder = holder as ProgressHolder
                progressHolder.setTitleText(mContext.getString(R.string.range))
                progressHolder.updateProgress(2, RANGE_MIN, RANGE_MAX, MILLIMETRRE, range)
                progressHolder.setResultValue(range,MILLIMETRRE)
            }
            GRAPH -> setGraph(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            SEGMENT -> return RangeHolder(getLayoutView(R.layout.viewholder_segment, parent))
            SEGMENT_INFO -> return MeasuringViewHolder(getLayoutView(R.layout.viewholder_segment_info))
            RANGE -> return ProgressHolder(getLayoutView(R.layout.viewholder_progress_bar, parent))
            GRAPH -> return GraphHolder(getLayoutView(R.layout.viewholder_graph, parent),
                    GraphCategory.range,
                    true,
                    mFragmentNavigator,
                    null)
            END_SPACE -> return MeasuringViewHolder(getLayoutView(R.layout.viewholder_space, parent))
        }
        // Reached only for a view type outside 0 to 4, which getItemViewType never returns.
        return RangeHolder(getLayoutView(R.layout.viewholder_segment, parent))
    }

    /**
     * Holds the holder from the latest bind of the graph row, or null until that row is first
     * bound.
     */
    var graphHolder: GraphHolder? = null
        private set

    fun setGraph(holder: RecyclerView.ViewHolder) {
        // Throws ClassCastException for any other holder; onBindViewHolder calls this only for the
        // GRAPH position.
        graphHolder = holder as GraphHolder
        if (mGraphIndex > -1) {
            graphHolder?.setCurrentPosition(mGraphIndex)
        }
    }

    companion object {

        /**
         * Chained so each row type is one more than the last (0, 1, 2, 3, 4), matching the adapter
         * positions.
         */
        private val SEGMENT = 0
        private val SEGMENT_INFO = 1
        private val RANGE = SEGMENT_INFO + 1
        private val GRAPH = RANGE + 1
        private val END_SPACE = GRAPH + 1

    }
}
