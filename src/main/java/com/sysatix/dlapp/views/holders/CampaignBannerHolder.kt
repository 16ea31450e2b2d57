/*
 * Shows up to five banners in a horizontal RecyclerView that snaps to one banner at a time, with a
 * page indicator, and advances one banner every 5 seconds. bindBanners sets up the list, the
 * indicator and the snap helper and starts the timer; autoScrollRunnable then reposts itself.
 * touchListener pauses the timer on a touch and restarts it on release. autoScrolling records
 * whether the runnable is posted, so it is not queued twice, and firstVisiblePosition keeps the
 * shown banner so a rebind scrolls back to it.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.CampaignBannerAdapter
import com.sysatix.dlapp.views.adapters.EventBannerListener
import com.sysatix.dlapp.views.customs.RecyclerPagerView
import app.model2.Profile

class CampaignBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView), EventBannerListener {

    @BindView(R.id.campaignBannerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.indicator)
    lateinit var mIndicator: RecyclerPagerView
    @BindView(R.id.cardBG)
    lateinit var background: ConstraintLayout

    private val autoScrollRunnable: Runnable
    private val touchListener: RecyclerView.OnItemTouchListener

    private var autoScrolling = false
    private var touching = false
    /**
     * Saved on each advance, touch and banner click, so bindBanners can restore the position after
     * a rebind.
     */
    private var firstVisiblePosition = 0

    val snapHelper = LinearSnapHelper()
    private var banners = ArrayList<Any>()

    init {
        ButterKnife.bind(this, itemView)

        autoScrollRunnable = object : Runnable {
            override fun run() {
                val layoutManager = recyclerView.layoutManager
                val layout = layoutManager as? CampaignBannerLayout?
                layout?.let {
                    val view = snapHelper.findSnapView(layout)
                    // The snapped banner's position, or 0 when nothing is snapped; the next
                    // position wraps to 0 past the end, so 2 with 3 items goes to 0.
                    val currentPosition = view?.let { layout.getPosition(view) } ?: 0
                    var nextPosition = currentPosition + 1

                    if (nextPosition >= layout.itemCount) {
                        nextPosition = 0
                    }

                    // Reattaches the indicator to the list when it has no image views yet.
                    val imageViews = mIndicator.getImageViews()

                    if (imageViews == null || imageViews.size == 0) {
                        mIndicator.setRecyclerView(recyclerView)
                    }

                    recyclerView.smoothScrollToPosition(nextPosition)

                    updateFirstVisiblePosition()

                    // With a single item both positions are 0, so the timer stops instead of
                    // reposting. A layout manager other than CampaignBannerLayout also ends the
                    // loop.
                    if (nextPosition == 0 && currentPosition == 0) {
                        return
                    }

                    recyclerView.postDelayed(this, 5000)
                }
            }
        }

        touchListener = object : RecyclerView.OnItemTouchListener {
            // Always returns false, so events still reach the list and its children; this listener
            // only watches them.
            override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
                val imageViews = mIndicator.getImageViews()

                if (imageViews == null || imageViews.size == 0) {
                    mIndicator.setRecyclerView(recyclerView)
                }

                // Moves the ripple hotspot of the card background to the finger.
                background.dispatchDrawableHotspotChanged(ev.x, ev.y)

                if (ev.action == MotionEvent.ACTION_DOWN) {
                    updateFirstVisiblePosition()
                    touching = true
                    background.isPressed = true

                    // A touch during a settling scroll counts as a tap at once, and touching is
                    // cleared so the later ACTION_UP does not click a second time.
                    if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        touching = false
                        val view = rv.findChildViewUnder(ev.x, ev.y)
                        view?.performClick()
                    }

                    if (autoScrolling) {
                        recyclerView.removeCallbacks(autoScrollRunnable)
                        autoScrolling = false
                    }
                } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_SCROLL || ev.action == MotionEvent.ACTION_CANCEL) {
                    updateFirstVisiblePosition()
                    background.isPressed = false

                    // ACTION_UP clicks the banner under the finger only for a touch that began as
                    // a tap and did not turn into a drag.
                    if (ev.action == MotionEvent.ACTION_UP && touching && rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        val view = rv.findChildViewUnder(ev.x, ev.y)
                        view?.performClick()
                    }

                    // Restarts the 5 s timer after release, but only when the adapter has more
                    // than one banner.
                    if (!autoScrolling && (recyclerView.adapter?.itemCount ?: 0) > 1) {
                        recyclerView.postDelayed(autoScrollRunnable, 5000)
                        autoScrolling = true
                    }

                    touching = false
                }

                return false
            }

            override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
    }

    private fun updateFirstVisiblePosition() {
        val layoutManager = recyclerView.layoutManager
        val layout = layoutManager as? CampaignBannerLayout?

        this.firstVisiblePosition = layout?.findFirstVisibleItemPosition() ?: 0
    }

    fun bindBanners(context: Context?, items: List<Any>) {
        // Keeps the first five items, and only the Profile instances among them reach the adapter.
        banners = java.util.ArrayList(items.take(5))

        recyclerView.setHasFixedSize(true)

        // Sets a new layout manager on each bind, whose smooth scrolls use PositionSmoothScroller.
        recyclerView.layoutManager = CampaignBannerLayout(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }

        recyclerView.adapter = CampaignBannerAdapter(context, ArrayList(banners.filterIsInstance<Profile>()))

        mIndicator.setRecyclerView(recyclerView);

        snapHelper.attachToRecyclerView(recyclerView)

        if (!autoScrolling && banners.size > 1) {
            recyclerView.postDelayed(autoScrollRunnable, 5000)

            autoScrolling = true
        }

        // Returns to the banner last seen before the rebind.
        recyclerView.layoutManager?.scrollToPosition(firstVisiblePosition)

        // Removing the listener first keeps it registered once across repeated binds.
        recyclerView.removeOnItemTouchListener(touchListener)
        recyclerView.addOnItemTouchListener(touchListener)

        mIndicator.visibility = if (banners.size <= 1) View.GONE else View.VISIBLE
    }

    /**
     * Stops the auto-advance on a banner click and records the shown position.
     */
    override fun onItemClick() {
        this.updateFirstVisiblePosition()

        if (autoScrolling) {
            recyclerView.removeCallbacks(autoScrollRunnable)
            autoScrolling = false
        }
    }

}
