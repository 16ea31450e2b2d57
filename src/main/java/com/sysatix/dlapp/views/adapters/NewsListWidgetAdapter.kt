/*
 * Shows a Selection's first three choices as a ViewPager page of news links. Assigning newsData
 * rebuilds the page list (empty, or one page) and notifies the pager; because getItemPosition
 * returns POSITION_NONE, the pager then drops and rebuilds its pages. Each page inflates the
 * widget layout and binds a new NewsListPagerViewHolder.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model2.Selection
import app.model2.ShareLink
import com.sysatix.dlapp.R

class NewsListWidgetAdapter(val context: Context) : PagerAdapter() {
    // ViewPager表示用データ
    val newsListPagerList = ArrayList<NewsListPager>()

    var newsData: Selection = Selection()
        set(value) {
            field = value
            newsListPagerList.clear()
            // Null or empty choices leave zero pages; any choices past the third are ignored.
            if( value.choices != null && value.choices!!.isNotEmpty() ){
                newsListPagerList
                    .add(
                        NewsListPager(
                            value.choices!![0] as ShareLink?,
                            if (1 < value.choices!!.size) value.choices!![1] as ShareLink? else null,
                            if (2 < value.choices!!.size) value.choices!![2] as ShareLink? else null
                        )
                    )
            }
            notifyDataSetChanged()
        }

    /**
     * The default Selection() is assigned by the property initializer, not the setter, so no
     * notify happens here.
     */
    init {
        newsListPagerList.clear()
        newsData.choices?.let {
            newsListPagerList.add(
                NewsListPager(
                    newsData.choices!![0] as ShareLink?,
                    if (1 < newsData.choices!!.size) newsData.choices!![1] as ShareLink? else null,
                    if (2 < newsData.choices!!.size) newsData.choices!![2] as ShareLink? else null
                )
            )
        }
    }

    override fun getCount(): Int {
        return newsListPagerList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; the view is attached to the container by hand below.
        val view = View.inflate(context, R.layout.viewholder_news_widget_list, null)!!
        val holder = NewsListPagerViewHolder(view)
        val data = newsListPagerList[position]
        holder.bind(data)

        container.addView(view)
        // The view itself is the page key that isViewFromObject compares against.
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        // This makes the pager rebuild every page after notifyDataSetChanged, so new data is
        // always rebound.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
