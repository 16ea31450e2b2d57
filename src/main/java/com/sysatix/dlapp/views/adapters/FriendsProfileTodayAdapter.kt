/*
 * Shows a fixed seven-row profile page for one day's Summary: the first three rows are shop, stats
 * and award cards and the rest are spacers. The view type of each row is its position, so
 * onCreateViewHolder picks the holder and layout by position and onBindViewHolder hands the same
 * Summary to whichever card sits there. The Summary lives in a field that updateDayData swaps, and
 * card basic data is read from an ApiRepository once at construction.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import app.model2.GameRecord2
import app.model2.Summary
import app.storage.ApiRepository
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.FriendsProfileAwardHolder
import com.sysatix.dlapp.views.holders.FriendsProfileShopHolder
import com.sysatix.dlapp.views.holders.daydata.ProfileTodayStatsHolder

class FriendsProfileTodayAdapter (
    val mContext: Context?, private var mDayData: Summary?,
    private val isFromShopSearchView: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mInflater: LayoutInflater? = null
    private val inflater by lazy { LayoutInflater.from(mContext) }
    /**
     * Set before the init block below runs, because property initializers and init blocks execute
     * in the order they appear in the class.
     */
    private var mDataAccessor: ApiRepository = ApiRepository(mContext)
    private var mCard: GameRecord2? = null
    private var mRecyclerView: RecyclerView? = null

    override fun getItemCount(): Int {
        // Fixed at seven rows: positions 0 to 2 are the cards, and positions 3 to 6 fall through
        // to spacer rows.
        return 7
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Only positions 0, 1 and 2 are bound, since spacer rows have nothing to fill.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            SHOP -> setDataSHOP(holder, mDayData)
            STATS -> setDataStats(holder, mDayData)
            AWARD -> setData(holder, mDayData)
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  RecyclerView.ViewHolder {
        return when (viewType) {
            SHOP -> {
                val view: View = getLayoutView(R.layout.list_item_profile_shop)
                FriendsProfileShopHolder(view, isFromShopSearchView)
            }
            AWARD -> {
                val view: View = getLayoutView(R.layout.list_item_profile_award)
                FriendsProfileAwardHolder(view)
            }
            STATS -> {
                val view: View = getLayoutView(R.layout.list_item_profile_daydata_stats)
                ProfileTodayStatsHolder(view)
            }
            else -> MeasuringViewHolder(
                getLayoutView(R.layout.viewholder_space))
        }
    }

    /**
     * Returning the position makes the view type equal the position, so the casts in the setData
     * helpers always meet the holder class that onCreateViewHolder built for that type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Only replaces the stored Summary, so visible rows keep the old data until the caller
     * triggers a rebind, for example with notifyDataSetChanged.
     */
    fun updateDayData(dayData: Summary?) {
        mDayData = dayData
    }

    private fun setData(holder: RecyclerView.ViewHolder, dayData: Summary?) {
        (holder as FriendsProfileAwardHolder).bindAwards(mContext, dayData)
    }

    private fun setDataSHOP(holder: RecyclerView.ViewHolder, dayData: Summary?) {
        (holder as FriendsProfileShopHolder).bindShops(mContext, dayData)
    }

    private fun setDataStats(holder: RecyclerView.ViewHolder, dayData: Summary?) {
        (holder as ProfileTodayStatsHolder).bindStats(dayData)
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a parent container.
     */
    private fun getLayoutView(@LayoutRes layoutRes: Int): View {
        return LayoutInflater.from(mContext).inflate(layoutRes, null)
    }

    private fun getLayoutView(@LayoutRes layoutRes: Int, viewGroup: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(layoutRes, viewGroup, false)
    }

    companion object {
        private const val SHOP = 0
        private const val STATS = 1
        private const val AWARD = 2
        private const val ALL_SPACE = 3
    }

    init {
        mCard = mDataAccessor.getCardBasicData()
    }
}
