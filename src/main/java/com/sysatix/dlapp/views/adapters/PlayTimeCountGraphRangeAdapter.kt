/*
 * Pager adapter that shows one play-time graph page for each GraphData, with new data inserted at
 * the front. Each page is inflated fresh and wrapped in a PlayTimeGraphHolder, which gets two
 * reload flags, the navigator and the nested pager.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model.GraphDataType
import app.storage.ApiRepository
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NestViewPager
import com.sysatix.dlapp.views.holders.PlayTimeGraphHolder
import app.model2.GameRecord2
import app.model2.GraphData

/**
 * 期間ごとのプレイ時間グラフを表示するページャアダプタ
 */
class PlayTimeCountGraphRangeAdapter(
    private val mContext:Context,
    private val mGraphDataType: GraphDataType,
                                     private val mCardData:GameRecord2,
                                     fragmentNavigator: FragmentListener,
                                     graphRangeViewPager:NestViewPager) : PagerAdapter() {
    /**
     * addGraphData inserts at index 0, so page 0 is always the most recently added data.
     */
    private val mGraphDataList: MutableList<GraphData> = ArrayList()


    /**
     * Lookups here use equals, so whether a holder is reused depends on PlayTimeGraphHolder's
     * equality.
     */
    private val graphTransitionViewHolderList: MutableList<PlayTimeGraphHolder> = ArrayList()


    /** データ取得用  */
    private val mDataAccessor: ApiRepository = ApiRepository(mContext)

    private val mFragmentNavigator: FragmentListener = fragmentNavigator

    private val mNestViewPager: NestViewPager = graphRangeViewPager

    /**
     * If an equal GraphData is already present, it returns false and changes nothing. Otherwise it
     * prepends the data and notifies the pager.
     */
    fun addGraphData(graphData: GraphData):Boolean{

        if(!mGraphDataList.contains(graphData)) {
            mGraphDataList.add(0, graphData)
            notifyDataSetChanged()
            return true
        }
        return false
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    //リスト内の個数
    override fun getCount(): Int {
        return mGraphDataList.size
    }

    /**
     * POSITION_NONE makes the pager re-create every page on notifyDataSetChanged. This is needed
     * because prepending shifts every existing position.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val root = View.inflate(mContext, R.layout.viewholder_playtime_count_graph_transition, null)
        container.addView(root)

        // False only for the last page. With three items, positions 0 and 1 get true and position
        // 2 gets false.
        val isReloadable = position != mGraphDataList.size - 1

        // 次期間データの有無を判定する
        val nextDataDate =
            if (mGraphDataList[position].chartPoints != null &&  mGraphDataList[position].chartPoints?.isNotEmpty()==true) {
                mGraphDataList[position].chartPoints?.get(0)?.date
            } else{
                null
            }

        // Queries the repository in-line with the first chart point's date. The flag is true only
        // when that call returns non-empty chart points.
        val isNextReloadable =if(nextDataDate!=null) {
            (mDataAccessor.getPlayTimeAndCountGraphData(mGraphDataType, nextDataDate)?.chartPoints?.isNotEmpty())==true
        } else{
            false
        }

        val viewHolder = PlayTimeGraphHolder(
            root,
            mGraphDataList[position],
            mGraphDataType,
            isNextReloadable,
            isReloadable,
            mFragmentNavigator,
            mNestViewPager
        )

        // If no equal holder is stored, the new one is bound and kept. Otherwise the stored match
        // is bound again and the new holder is dropped.
        if(!graphTransitionViewHolderList.contains(viewHolder)) {
            viewHolder.bindEvents()
            graphTransitionViewHolderList.add(viewHolder)
        } else{
            if(graphTransitionViewHolderList.contains(viewHolder)) {
                val idx = graphTransitionViewHolderList.indexOf(viewHolder)
                val match: PlayTimeGraphHolder = graphTransitionViewHolderList[idx]
                match.bindEvents()
            }
        }

        return root

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
