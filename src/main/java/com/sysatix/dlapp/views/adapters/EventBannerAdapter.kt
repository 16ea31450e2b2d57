/*
 * Feeds a RecyclerView with event banners from a nullable Schedule list. Each banner is drawn
 * through loadBanner, and banners that have a link get a touch listener. That listener dims the
 * view while pressed; on release it notifies the optional listener, logs analytics and opens the
 * referral-tagged link. A shared click flag allows only one link to open until any banner view is
 * attached to the window again.
 */
package com.sysatix.dlapp.views.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.Schedule
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.holders.EventBannerViewHolder
import extensions.withReferral

class EventBannerAdapter(val context: Context, private val listener: EventBannerListener? = null)
    : RecyclerView.Adapter<EventBannerViewHolder>() {

    var eventDataList: ArrayList<Schedule>?= null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Set after a link opens and blocks further opens until onViewAttachedToWindow clears it. The
     * listener is still notified on every release while it is set.
     */
    var click = false
    private fun onClickBannerItem(eventData: Schedule, position: Int){
        listener?.onItemClick()
        if (!click){
            if(eventData.linkUrl != null){
                // The context must be an Activity, because this hard cast throws otherwise.
                val activity = context as Activity
                val bottomNav = context as? BottomNavigationActivity
                val dashboardShown = bottomNav?.isDashboardShown()
                Log.d("EventBannerAdapter", "${eventData.priority} $position")
                // The source tag is combnr_widget when the dashboard is shown and combnr_info
                // otherwise inside BottomNavigationActivity. Any other host gets an empty tag and
                // no analytics event. A null priority falls back to the 1-based position passed
                // in, so the third banner logs 3.
                val from = if (dashboardShown != null) {
                    if (dashboardShown) {
                        AnalyticsTracker.ClickEventLogger.sendDashboardCombnrId(eventData.seed.toString(), eventData.priority?: position)
                        "combnr_widget"
                    } else {
                        AnalyticsTracker.ClickEventLogger.sendInfoCombnrId(eventData.seed.toString(), eventData.priority?: position)
                        "combnr_info"
                    }
                } else {
                    ""
                }
                val referralUrl = eventData.withReferral(from)
                referralUrl?.let { WebLinkLauncher(activity).openEncodedLink(it.toString(), false) }
                click = true
            }
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount() = eventDataList?.size ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: EventBannerViewHolder, positionOriginal: Int) {
        val safeEventDataList = if (eventDataList != null) eventDataList as ArrayList<Schedule> else ArrayList(0)
        val position = positionOriginal

        // Reset first because holders are recycled, so a banner without a link does not keep an
        // earlier banner's link listener.
        holder.entireView.setOnTouchListener { _, _ ->
            return@setOnTouchListener false
        }
        holder.loadBanner(safeEventDataList[position])
        if(safeEventDataList[position].linkUrl != null){
            holder.entireView.setOnTouchListener { view, motionEvent ->
                when(motionEvent.action){
                    MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
                    MotionEvent.ACTION_UP -> {
                        view.alpha = 1f
                        val eventData = safeEventDataList[position]
                        onClickBannerItem(eventData, position + 1)
                    }
                    MotionEvent.ACTION_CANCEL -> view.alpha = 1f
                }
                return@setOnTouchListener false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventBannerViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return EventBannerViewHolder(layoutInflater.inflate(R.layout.viewholder_event_banner, parent, false))
    }

    override fun onViewAttachedToWindow(holder: EventBannerViewHolder) {
        super.onViewAttachedToWindow(holder)
        click = false
    }
}
