/*
 * Supplies the pages of a swipeable graph for one GraphCategory. getCount picks the page count
 * from the category and the plan read from AppPrefs at construction. instantiateItem inflates a
 * page for a position and attaches a GraphViewHolder with the matching span: game, daily or
 * monthly. Each page's root view is also its key, which isViewFromObject compares by identity and
 * destroyItem removes from the container.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model.GraphCategory
import app.model.GraphDataType
import app.model.PlanType
import app.storage.AppPrefs
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GraphViewHolder

/**
 * スライド可能なグラフ表示アダプタ
 */
class GraphPagerAdapter(private val mContext: Context,
                        private val mGraphCategory: GraphCategory,
                        private val mHasLink: Boolean,
                        private val mFragmentNavigator: FragmentListener?,
                        private val mOnLongClickEvent: View.OnLongClickListener?
) : PagerAdapter() {
    /**
     * Read once, so a plan change after construction is seen only by a new adapter.
     */
    private var mKakinStatus: PlanType = AppPrefs.getInstance(mContext).getMemberStatus()

    /**
     * スライド先のビュー削除
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * スライドの数を返す
     */
    override fun getCount(): Int {
        // A free plan always gets one page, so only position 0 is ever built.
        if (PlanType.free == mKakinStatus) return 1

        //グラフのカテゴリに応じてスライドの数を切り替え
        return when (mGraphCategory) {
            GraphCategory.countUp, GraphCategory.cricketCountUp, GraphCategory.eaglesEye, GraphCategory.shootOut, GraphCategory.centerCountUp, GraphCategory.skillCheck -> {
                1
            }
            // Paid or trial plans get one page here; any other non-free plan gets 2 for rating100
            // and 3 for the two 100-stats categories, for example zeroOne100Stats showing game,
            // daily and monthly.
            GraphCategory.rating100, GraphCategory.zeroOne100Stats, GraphCategory.cricket100Stats -> {
                if (PlanType.paid == mKakinStatus || PlanType.trial == mKakinStatus) {
                    1
                } else if (GraphCategory.rating100 == mGraphCategory) {
                    2
                } else {
                    3
                }
            }
            // Two pages: daily at position 0 and monthly at position 1.
            GraphCategory.rating -> {
                2
            }
            else -> {
                3
            }
        }
    }

    /**
     * ビューを作成
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The page is inflated and added even when no holder matches the position, which leaves a
        // bare layout.
        val view = View.inflate(mContext, R.layout.viewholder_graph_data_free, null)
        container.addView(view)

        //グラフのカテゴリと位置に応じてビューを切り替え
        val holder = when (mGraphCategory) {
            GraphCategory.rating -> {
                when (position) {
                    // Rating pages never show the link, unlike rating100, which passes mHasLink.
                    0 -> GraphViewHolder(view, mGraphCategory, GraphDataType.daily, false)
                    1 -> GraphViewHolder(view, mGraphCategory, GraphDataType.monthly, false)
                    else -> null
                }
            }
            GraphCategory.rating100 -> {
                when (position) {
                    0 -> GraphViewHolder(view, mGraphCategory, GraphDataType.daily, mHasLink)
                    1 -> GraphViewHolder(view, mGraphCategory, GraphDataType.monthly, mHasLink)
                    else -> null
                }
            }
            GraphCategory.countUp, GraphCategory.cricketCountUp, GraphCategory.eaglesEye,
            GraphCategory.shootOut, GraphCategory.centerCountUp, GraphCategory.skillCheck -> {
                when (position) {
                    0 -> GraphViewHolder(view, mGraphCategory, GraphDataType.game, false)
                    else -> null
                }
            }
            else -> {
                when (position) {
                    0 -> GraphViewHolder(view, mGraphCategory, GraphDataType.game, mHasLink)
                    1 -> GraphViewHolder(view, mGraphCategory, GraphDataType.daily, mHasLink)
                    2 -> GraphViewHolder(view, mGraphCategory, GraphDataType.monthly, mHasLink)
                    else -> null
                }
            }
        }
        // Refresh and the optional listeners apply only when a holder was built for this position.
        holder?.refresh()
        if (mOnLongClickEvent != null && holder != null) holder.itemView.setOnLongClickListener(mOnLongClickEvent)
        if (mFragmentNavigator != null && holder != null) holder.setListener(mFragmentNavigator)
        // The view itself is the page key used by isViewFromObject and destroyItem.
        return view
    }

    /**
     * ビューかどうか
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
