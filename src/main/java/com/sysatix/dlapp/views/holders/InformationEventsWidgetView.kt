/*
 * Shows up to five banners from ApiRepository in a horizontal RecyclerView that advances by itself
 * every 3600 ms and pauses while the user touches it. reloadEvents fetches the list, picks the
 * error view or the list, installs a new EventsBannerLayout, posts the auto-scroll runnable and
 * registers the touch and scroll listeners again. Those listeners and onItemClick keep pos and ofs
 * current through computePositionAndOffset, so the next reloadEvents can scroll back to the same
 * banner. autoScrollPending has to match whether autoScrollRunnable is queued, and every place
 * that removes the callback clears it. eventList is saved and restored as a Bundle under the key
 * "list".
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.base.SpacingItemDecoration
import app.model2.Schedule
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.ui.BundleMapper
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.EventBannerAdapter
import com.sysatix.dlapp.views.adapters.EventBannerListener
import com.sysatix.dlapp.views.customs.RecyclerPagerView
import app.ui.TextFormatter

class InformationEventsWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), EventBannerListener {

    @BindView(R.id.cardBG) lateinit var background: ConstraintLayout
    @BindView(R.id.errorView)
    lateinit var errorView: ConstraintLayout
    @BindView(R.id.eventBannerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.indicator)
    lateinit var mIndicator: RecyclerPagerView
    /**
     * Null until a load returns banners or state is restored; a later empty load keeps the
     * previous list.
     */
    @JvmField var eventList: ArrayList<Schedule>? = null
    private var parentActivity: Activity? = null

    /**
     * Written only by computePositionAndOffset and read by reloadEvents to restore the scroll
     * position after the layout manager is replaced.
     */
    var pos: Int = 0
        private set
    var ofs: Int = 0
        private set

    /**
     * Keeps autoScrollRunnable from being queued twice; it is cleared each time the callback is
     * removed.
     */
    private var autoScrollPending = false
    /**
     * Set on ACTION_DOWN and cleared once the gesture turns into a drag or ends, so ACTION_UP
     * clicks only on a plain tap.
     */
    private var touchDown = false
    private val context: Context
    private val adapter: EventBannerAdapter
    val mSnapHelper = LinearSnapHelper()
    private var spacingDecoration = SpacingItemDecoration( 8.0f, true )

    init {
        this.context = context
        adapter = EventBannerAdapter(context)
        View.inflate(context, R.layout.viewholder_widget_events, this)
        ButterKnife.bind(this)
        recyclerView.adapter = adapter

        // Re-apply the spacing decoration once the list width is known
        recyclerView.viewTreeObserver.addOnPreDrawListener( object : ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                recyclerView.removeItemDecoration( spacingDecoration )
                // The width is only known at draw time. For example, if the list is 1080 px wide
                // and dpToPx(208f) returns 624, totalSpacing becomes 456.
                spacingDecoration.totalSpacing = recyclerView.width - TextFormatter.dpToPx( 104f + 104f ).toInt()
                recyclerView.addItemDecoration( spacingDecoration )
                // The listener removes itself, so this runs once and later width changes do not
                // update totalSpacing.
                recyclerView.viewTreeObserver.removeOnPreDrawListener( this )
                return true
            }
        } )

    }

    private val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Does nothing until reloadEvents has installed an EventsBannerLayout.
            val layoutManager = recyclerView.layoutManager as? EventsBannerLayout ?: return
            val snapView = mSnapHelper.findSnapView(layoutManager )
            val lastPosition = if(snapView==null) 0 else layoutManager.getPosition(snapView)
            var nextPosition = lastPosition + 1
            // Wraps to the start. With 3 items snapped at 2, next is 3, which is at least 3, so it
            // becomes 0.
            if (nextPosition >= layoutManager.itemCount) {
                nextPosition = 0
            }
            val imageViews = mIndicator.getImageViews()
            // Binds the indicator lazily if it has no dots yet.
            if (imageViews == null || imageViews.size == 0) { mIndicator.setRecyclerView( recyclerView ) }
            recyclerView.smoothScrollToPosition(nextPosition)
            // Re-posts itself unless both positions are 0. With one item, last is 0 and next wraps
            // to 0, so the chain stops.
            if (nextPosition != 0 || lastPosition != 0) recyclerView.postDelayed(this, 3600L)
        }
    }

    private val touchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) {}
        override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
            val imageViews = mIndicator.getImageViews()
            if (imageViews == null || imageViews.size == 0) { mIndicator.setRecyclerView( recyclerView ) }
            // If the list is still settling (for example from an auto-scroll), the touch-down
            // clicks the child under the finger right away and clears touchDown so ACTION_UP does
            // not click it again.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                computePositionAndOffset()
                touchDown = true
                if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    touchDown = false
                    rv.findChildViewUnder(ev.x, ev.y)?.performClick()
                }
                // Any touch stops the pending auto-advance; it is posted again when the gesture
                // moves, ends or is cancelled.
                if (autoScrollPending) {
                    recyclerView.removeCallbacks(autoScrollRunnable)
                    autoScrollPending = false
                }
            } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE || ev.action == MotionEvent.ACTION_CANCEL) {
                computePositionAndOffset()
                // Clicks only when the gesture began here and did not become a drag.
                if (ev.action == MotionEvent.ACTION_UP && touchDown) {
                    if (rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        rv.findChildViewUnder(ev.x, ev.y)?.performClick()
                    }
                }
                if (!autoScrollPending && recyclerView.adapter?.itemCount ?: 0  > 1) {
                    recyclerView.postDelayed(autoScrollRunnable, 3600L)
                    autoScrollPending = true
                }
                // A MOVE that is not yet a drag keeps touchDown, so small jitter still counts as a
                // tap.
                if (ev.action != MotionEvent.ACTION_MOVE || rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    touchDown = false
                }
            }
            // Returns false, so the RecyclerView keeps handling its own scrolling.
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rV: RecyclerView, newState: Int) {
            super.onScrollStateChanged(rV, newState)
            // Records positions only while dragging or settling; the switch to idle is skipped.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                computePositionAndOffset()
            }
        }

        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)
            if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                computePositionAndOffset()
            }
        }
    }

    fun setParentActivity(activity: Activity) {
        parentActivity = activity
    }

    /**
     * Stops the auto-advance without posting it again; the next touch release restarts it.
     */
    override fun onItemClick() {
        if (autoScrollPending) {
            recyclerView.removeCallbacks(autoScrollRunnable)
            autoScrollPending = false
        }
        computePositionAndOffset()
    }

    // Remembers the first visible banner and its offset so the scroll position can be restored
    private fun computePositionAndOffset() {
        val manager= recyclerView.layoutManager as? EventsBannerLayout
        pos = manager?.findFirstVisibleItemPosition() ?: 0
        val firstChild = recyclerView.getChildAt( 0 )
        if( firstChild!= null ){
            // Subtracts the leading gap, which is half of totalSpacing for item 0 and spacing for
            // the others. With pos 0, totalSpacing 456 and left 228, ofs is 228 - 228 = 0.
            val spacing = if( pos == 0 ) spacingDecoration.totalSpacing/2 else spacingDecoration.spacing
            ofs = firstChild.left - spacing
        } else { ofs = 0 }
    }

    /**
     * Only Bundle state is handled; other state is dropped. The restored list
     * reaches the adapter only on the next reloadEvents.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        if( bundle != null ) {
            eventList = BundleMapper.bundleToBannerList( bundle.getBundle("list") )
            super.onRestoreInstanceState(bundle.getParcelable<Parcelable>("super"))
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable( "super", super.onSaveInstanceState() )
        eventList?.let { bundle.putBundle( "list", BundleMapper.bannerListToBundle(it) ) }
        return bundle
    }

    fun reloadEvents() {
        val cardId = AppPrefs.getInstance(context).cardId

        this.layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = 0
            bottomMargin = 0
            leftMargin = 0
            rightMargin = 0
            marginStart = 0
            marginEnd = 0
            height = ViewGroup.MarginLayoutParams.WRAP_CONTENT
        }
        // The background must sit in a ConstraintLayout, or this cast throws.
        background.layoutParams = (background.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = 0
            bottomMargin = 0
            leftMargin = 0
            rightMargin = 0
            marginStart = 0
            marginEnd = 0
        }
        val repository = ApiRepository(context)
        val newList = repository.getComBannerList(cardId).take(5)
        // An empty response keeps the previous list, so the old banners stay on screen.
        if (newList.isNotEmpty()) eventList = ArrayList(newList.filterIsInstance<Schedule>())
        // Listeners and callbacks are removed before they are added again, so repeated reloads do
        // not stack duplicates.
        autoScrollPending = false
        recyclerView.removeCallbacks(autoScrollRunnable)
        recyclerView.removeOnItemTouchListener(touchListener)
        recyclerView.removeOnScrollListener(scrollListener)

        // The error view is shown only when eventList is null or empty and the current layout
        // manager has no children. For null, `null != false` is true.
        if (eventList?.isNullOrEmpty() != false && recyclerView.layoutManager?.childCount ?: 0 <= 0) {
            errorView.visibility = VISIBLE
            recyclerView.visibility = View.GONE
            mIndicator.visibility = View.GONE
        } else {
            errorView.visibility = GONE
            recyclerView.visibility = VISIBLE
            mIndicator.visibility = VISIBLE
            recyclerView.setHasFixedSize(true)
            // A new layout manager on each reload resets scrolling, which is why pos and ofs are
            // reapplied below.
            val eventsLayout = EventsBannerLayout(context, true).apply {
                 orientation = LinearLayoutManager.HORIZONTAL
            }
            recyclerView.layoutManager = eventsLayout

            adapter.eventDataList = eventList
            adapter.notifyDataSetChanged()
            // Auto-advance runs only with more than one banner.
            if (!autoScrollPending && eventList?.size ?: 0 > 1) {
                recyclerView.postDelayed(autoScrollRunnable, 3600L)
                autoScrollPending = true
            }

            // リスナ登録
            recyclerView.addOnItemTouchListener(touchListener)
            recyclerView.addOnScrollListener(scrollListener)
            mIndicator.setRecyclerView(recyclerView)

            Log.d("EventsWidget", "recall $pos $ofs")
            // On first load pos and ofs are both 0.
            eventsLayout.scrollToPositionWithOffset(pos, ofs)

        }
    }

}
