/*
 * Wraps a paged stacked-bar graph in a RecyclerView item. On construction it binds the views,
 * attaches a StackedBarGraphPagerAdapter built from the listener and the first-update flag, links
 * the circle indicator to the pager and shows that indicator only for premium members.
 */
package com.sysatix.dlapp.views.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.StackedBarGraphPagerAdapter

import app.storage.AppPrefs

import app.model.PlanType

import me.relex.circleindicator.CircleIndicator

class StackedBarGraphHolder(itemView: View, listener: View.OnLongClickListener?,isFirstUpdate: Boolean) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.graphViewPager)
    lateinit var mGraphViewPager: ViewPager

    @BindView(R.id.indicator)
    lateinit var mIndicator: CircleIndicator

    private val pagerAdapter: StackedBarGraphPagerAdapter

    init {
        ButterKnife.bind(this,itemView)

        pagerAdapter = StackedBarGraphPagerAdapter(itemView.context,listener,isFirstUpdate)
        mGraphViewPager.adapter = pagerAdapter
        mIndicator.setViewPager(mGraphViewPager)

        // The same long-click listener given to the pager adapter is set on the whole item.
        itemView.setOnLongClickListener(listener)

        //描画を整える
        itemView.requestLayout()
        //viewのサイズを自動調整
        itemView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED)

        val prefs = AppPrefs.getInstance(itemView.context)
        val memberStatus = prefs.memberStatus
        // The plan is read only once, at construction, so a reused holder keeps its earlier
        // indicator visibility if the plan changes.
        if (PlanType.premium == memberStatus) {
            mIndicator.visibility = View.VISIBLE
        } else {
            mIndicator.visibility = View.GONE
        }
    }
}
