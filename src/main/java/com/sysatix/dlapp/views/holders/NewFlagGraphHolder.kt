/*
 * Holds a graph card whose pages are stacked bar graphs in a ViewPager, with a circle indicator
 * and an add-widget banner. The constructor binds the views, attaches a
 * StackedBarGraphPagerAdapter, links the indicator to the pager and shows the indicator only for
 * premium members. updateAddWidgetVisibility asks WidgetStore whether the banner should appear.
 * Closing the banner through the listener it installs records the current widget version in
 * WidgetStore before hiding the banner.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.StackedBarGraphPagerAdapter
import me.relex.circleindicator.CircleIndicator
import app.model.GraphCategory
import app.model.PlanType
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WidgetStore

class NewFlagGraphHolder(
        itemView: View,
        graphCategory: GraphCategory,
        includePlayTime: Boolean,
        fragmentListener: FragmentListener?,
        onLongClickListener: View.OnLongClickListener
) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.cardBG)
    lateinit var background: ConstraintLayout

    @BindView(R.id.newAddWidgetContainer)
    lateinit var newAddWidgetContainer: ConstraintLayout
    @BindView(R.id.addWidgetCloseButton)
    lateinit var addWidgetCloseButton: ImageView
    @BindView(R.id.newWidgetImageView)
    lateinit var newWidgetImageView: ImageView

    @BindView(R.id.graphViewPager) lateinit var mGraphViewPager: ViewPager
    @BindView(R.id.circleIndicator) lateinit var mIndicator: CircleIndicator

    private val pagerAdapter: StackedBarGraphPagerAdapter
    private var context: Context? = null
    init {
        ButterKnife.bind(this, itemView)
        // The adapter is given the same long-click listener that is set on the whole card below.
        pagerAdapter = StackedBarGraphPagerAdapter(itemView.context, onLongClickListener, true)
        mGraphViewPager.adapter = pagerAdapter
        mIndicator.setViewPager(mGraphViewPager)
        itemView.setOnLongClickListener(onLongClickListener)
        itemView.requestLayout()
        // measure(0, 0) passes UNSPECIFIED measure specs, because 0 encodes UNSPECIFIED with size
        // 0, so the card measures itself at its content size.
        itemView.measure(0, 0)
        // Only premium members get the page indicator
        if (PlanType.premium == AppPrefs.getInstance(itemView.context).memberStatus) {
            mIndicator.visibility = View.VISIBLE
        } else {
            mIndicator.visibility = View.GONE
        }
    }

    /**
     * Stores the context and requires it to be non-null, because the !! throws a
     * NullPointerException on null. If the current version is supported, the banner and image are
     * shown and a close listener is set; otherwise both are hidden.
     */
    fun updateAddWidgetVisibility(context: Context?) {
        this.context = context
        val widgetStore = WidgetStore(context!!)
        if (widgetStore.isCurrentVersionSupported()) {
            newAddWidgetContainer.visibility = View.VISIBLE
            newWidgetImageView.visibility = View.VISIBLE
            // This replaces the listener that ButterKnife's @OnClick installed on the same button,
            // because a View holds only one click listener. From now on, closing the banner also
            // saves the widget version.
            addWidgetCloseButton.setOnClickListener { v: View? -> dismissAddWidget(widgetStore, this@NewFlagGraphHolder, v) }
        } else {
            newAddWidgetContainer.visibility = View.GONE
            newWidgetImageView.visibility = View.GONE
        }
    }

    /**
     * Saves the current widget version first, then hides the banner and the image through the
     * holder that was passed in, which is always this same holder.
     */
    private fun dismissAddWidget(widgetStore: WidgetStore, holder: NewFlagGraphHolder, v: View?) {
        widgetStore.saveCurrentWidgetVersion()
        holder.newAddWidgetContainer.visibility = View.GONE
        holder.newWidgetImageView.visibility = View.GONE
    }

    /**
     * This handles clicks only until updateAddWidgetVisibility replaces the listener. It hides the
     * banner without saving any version.
     */
    @OnClick(R.id.addWidgetCloseButton)
    fun onClickAddWidgetCloseButton() {
        newAddWidgetContainer.visibility = View.GONE
        newWidgetImageView.visibility = View.GONE
    }
}
