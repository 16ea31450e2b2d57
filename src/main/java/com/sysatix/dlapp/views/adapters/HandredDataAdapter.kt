/*
 * Drives a fixed eleven-row list: a rating summary, an optional fixed-rating row, and rating,
 * zero-one and cricket graphs, separated by labels and spacer rows. Each companion constant is
 * both a row position and, mostly, that row's view type, so getItemViewType, onCreateViewHolder
 * and onBindViewHolder must agree on which holder class each row gets. The metrics count and the
 * card data read at construction both decide the holder choice, and creation and binding check the
 * same conditions before casting. updateData swaps the report and refreshes every row, and binding
 * a graph row restores a saved graph index when one was given.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import app.model.GraphCategory
import app.model2.GameRecord2
import app.model2.Metrics
import app.storage.ApiRepository
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.FixRatingHolder
import com.sysatix.dlapp.views.holders.GraphHolder
import com.sysatix.dlapp.views.holders.HandredRatingCountHolder
import com.sysatix.dlapp.views.holders.HandredRatingViewHolder
import com.sysatix.dlapp.views.holders.LabelHolder

class HandredDataAdapter(
    private val mContext: Context?,
    private val handredStatsReport: Metrics,
    private val mFragmentNavigator: FragmentListener?,
    mGraphIndex: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the graph holder bound most recently; each graph row's bind overwrites it.
     */
    private var mGraphHolder: GraphHolder? = null
    /**
     * -1 means there is no graph position to restore, and the init block only copies a constructor
     * index of zero or more.
     */
    private var mGraphIndex: Int = -1
    private var mHandredStatsReport: Metrics = handredStatsReport
    /**
     * Read once at construction and not refreshed by updateData, so the fixed-rating row keeps the
     * choice made here.
     */
    private var card: GameRecord2? =
            ApiRepository(mContext).cardBasicData

    init {
        if (mGraphIndex > -1) this.mGraphIndex = mGraphIndex
    }

    private fun getFixRatingViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        // When the card is missing or not fixed-rating, an empty holder fills the row, and
        // setNowRatingHolder skips its cast under the same condition.
        if (card?.isFixRating == true) {
            return FixRatingHolder(getLayoutView(R.layout.viewholder_fix_rating, group))
        }
        return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, group))
    }

    private fun getLayoutView(layoutId: Int, group: ViewGroup? = null): View {
        return LayoutInflater.from(mContext).inflate(layoutId, group, false)
    }

    private fun getRatingViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        // Must match the check in setRatingViewHolder: a count of zero gets the count holder, any
        // other count gets the full rating holder.
        if (mHandredStatsReport.count == 0) {
            return HandredRatingCountHolder(
                getLayoutView(R.layout.viewholder_handred_rating_count_holder, group)
            )
        } else {
            val holder =
                HandredRatingViewHolder(getLayoutView(R.layout.viewholder_handred_rating, group))
            return holder
        }
    }

    private fun getResourceString(resId: Int): String {
        // Throws if the adapter was built with a null context, and only the label rows reach this.
        return mContext!!.getString(resId)
    }

    private fun setLabelHolder(holder: RecyclerView.ViewHolder, resId: Int) {
        val mHolder = holder as LabelHolder
        mHolder.setLabel(getResourceString(resId))
    }

    private fun setNowRatingHolder(holder: RecyclerView.ViewHolder) {
        card?.let {
            if (it.isFixRating == true) {
                val fixRatingHolder = holder as FixRatingHolder
                fixRatingHolder.bindHandredRating(it, mHandredStatsReport)
            }
        }
    }

    private fun setRatingViewHolder(holder: RecyclerView.ViewHolder) {
        // With a count of 0, getItemViewType(0) returns 11, onCreateViewHolder builds a
        // HandredRatingCountHolder, and this branch casts to that same class.
        if (mHandredStatsReport.count == 0) {
            val recordHolder = holder as HandredRatingCountHolder
            recordHolder.bindData(mHandredStatsReport)
        } else {
            val mHolder = holder as HandredRatingViewHolder
            mHolder.bind(mHandredStatsReport)
        }
    }

    override fun getItemCount(): Int {
        // Gives positions 0 to 10, one for each constant up to END_SPACE.
        return END_SPACE + 1
    }

    // Every row has its own layout, so the position doubles as the view type, except that the
    // rating row takes its own type while the count is zero
    override fun getItemViewType(position: Int): Int {
        if (position == RATING && mHandredStatsReport.count == 0) return RATING_COUNT
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spacer rows carry no data, so only the rating, fixed-rating, label and graph positions
        // are bound.
        when (position) {
            RATING -> setRatingViewHolder(holder)
            FIX_RATING -> setNowRatingHolder(holder)
            ZERO_ONE_LABEL -> setLabelHolder(holder,R.string.zero_one_games)
            CRICKET_LABEL -> setLabelHolder(holder, R.string.cricket)
            RATING_GRAPH -> setGraph(holder)
            ZERO_ONE_GRAPH -> setGraph(holder)
            CRICKET_GRAPH -> setGraph(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // RATING_COUNT shares this factory, and getRatingViewHolder re-checks the count, so it
            // picks the holder that the view type implied.
            RATING, RATING_COUNT -> return getRatingViewHolder(parent)
            FIX_RATING -> return getFixRatingViewHolder(parent)
            SPACE -> return MeasuringViewHolder(
                    getLayoutView(R.layout.viewholder_space_28, parent)
            )
            // Graph layouts are inflated without a parent, unlike the other rows.
            RATING_GRAPH -> return GraphHolder(
                getLayoutView(R.layout.viewholder_graph),
                GraphCategory.rating100,
                showAll = true,
                fragmentListener = mFragmentNavigator,
                listener = null
            )
            ZERO_ONE_LABEL_SPACE -> return MeasuringViewHolder(
                    getLayoutView(R.layout.viewholder_space, parent)
            )
            ZERO_ONE_LABEL -> return LabelHolder(getLayoutView(R.layout.viewholder_label))
            ZERO_ONE_GRAPH -> return GraphHolder(
                getLayoutView(R.layout.viewholder_graph),
                GraphCategory.zeroOne100Stats,
                showAll = true,
                fragmentListener = mFragmentNavigator,
                listener = null
            )
            CRICKET_LABEL_SPACE -> return MeasuringViewHolder(
                    getLayoutView(R.layout.viewholder_space, parent)
            )
            CRICKET_LABEL -> return LabelHolder(getLayoutView(R.layout.viewholder_label))
            CRICKET_GRAPH -> return GraphHolder(
                getLayoutView(R.layout.viewholder_graph),
                GraphCategory.cricket100Stats,
                showAll = true,
                fragmentListener = mFragmentNavigator,
                listener = null
            )
            END_SPACE -> return MeasuringViewHolder(
                    getLayoutView(R.layout.viewholder_space, parent)
            )
            else -> return MeasuringViewHolder(getLayoutView(R.layout.viewholder_space, parent))
        }
    }

    fun setGraph(holder: RecyclerView.ViewHolder) {
        mGraphHolder = holder as GraphHolder
        // Only restores a position when the constructor was given a non-negative index.
        if (mGraphIndex > -1) {
            mGraphHolder?.setCurrentPosition(mGraphIndex)
        }
    }

    fun updateData(data: Metrics) {
        mHandredStatsReport = data
        // A full refresh reruns getItemViewType, so the rating row switches between the count
        // holder and the rating holder when the count moves to or from zero.
        notifyDataSetChanged()
    }

    companion object {
        private val RATING = 0
        private val FIX_RATING = 1
        private val SPACE = 2
        private val RATING_GRAPH = 3
        private val ZERO_ONE_LABEL_SPACE = 4
        private val ZERO_ONE_LABEL = 5
        private val ZERO_ONE_GRAPH = 6
        private val CRICKET_LABEL_SPACE = 7
        private val CRICKET_LABEL = 8
        private val CRICKET_GRAPH = 9
        private val END_SPACE = 10
        /**
         * Sits past END_SPACE, so it never equals a row position used as a view type.
         */
        private val RATING_COUNT = END_SPACE + 1
    }

}
