/*
 * Pager adapter for news choices. Setting newsData rebuilds the page list and notifies the pager.
 * At most one page is built, holding the first three choices, and any later choices are dropped.
 * Each page view is inflated and bound when the pager asks for it. POSITION_NONE makes the pager
 * recreate every page on each change.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model2.Selection
import app.model2.ShareLink
import com.sysatix.dlapp.R

class NewsListAdapter(val context: Context) : PagerAdapter() {
    val newsListPagerList: ArrayList<NewsListPager> = ArrayList()

    var newsData: Selection = Selection()
        set(value) {
            field = value
            with(newsListPagerList) {
                clear()
                with(newsData.choices) {
                    // Null or empty choices leave zero pages.
                    if (!isNullOrEmpty()) {
                        val firstItem = this[0]
                        // With two choices, the third slot is null and the page holds only two
                        // links.
                        val secondItem = if (1 < size) get(1) else null
                        val thirdItem = if (2 < size) get(2) else null
                        newsListPagerList.add(NewsListPager(firstItem as ShareLink?, secondItem as ShareLink?, thirdItem as ShareLink?))
                    }
                }
            }
            notifyDataSetChanged()
        }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.viewholder_news_content, null)
        NewsListPagerViewHolder(view).bind(newsListPagerList[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = newsListPagerList.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * The page key is the inflated view itself, the same object instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
