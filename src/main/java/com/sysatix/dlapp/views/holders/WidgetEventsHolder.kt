/*
 * Shows up to five banner schedules fetched from ApiRepository in a horizontal RecyclerView with a
 * RecyclerPagerView indicator, and keeps the scroll position across rebinds. bindEvents loads the
 * data, detaches the listeners, and either shows the error view or builds a fresh layout manager
 * and adapter. It then restores the saved position, and once more after the first pre-draw, when
 * the list width is known and the spacing decoration is recomputed. The touch listener, the scroll
 * listener and onItemClick all call captureScrollState, so firstVisiblePosition and
 * firstVisibleOffset always hold the latest position for the next bind.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import app.base.SpacingItemDecoration
import app.model2.Schedule

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.EventBannerAdapter
import com.sysatix.dlapp.views.adapters.EventBannerListener
import com.sysatix.dlapp.views.customs.RecyclerPagerView

import app.ui.TextFormatter

import app.storage.ApiRepository
import app.storage.AppPrefs

/**
 * WidgetEventsHolder는 위젯 목록의 이벤트 배너 영역을 관리하는 ViewHolder입니다.
 *
 * - 이벤트 리스트의 렌더링을 담당
 * - RecyclerView 기반으로 가로 스크롤 배너를 구성
 * - 이벤트 클릭 시 스크롤 위치/클릭 상태 저장
 *
 * 이 클래스는 이벤트 위젯 영역의 UI 초기화 및 데이터 바인딩을 전담합니다.
 */

class WidgetEventsHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), EventBannerListener {

    /**
     * True while the current gesture can still count as a tap. It is set on ACTION_DOWN and
     * cleared by a fling in progress, by UP or CANCEL, or by a MOVE while the list is dragging.
     */
    private var touching: Boolean = false
    var firstVisiblePosition = 0
        private set
    /**
     * Holds the first child's left edge minus the decoration spacing. For example, a child left of
     * 20 with a spacing of 8 stores 12, which is then passed back to scrollToPositionWithOffset.
     */
    var firstVisibleOffset = 0
        private set
    /**
     * Never consumes events, because it always returns false, so normal scrolling is unaffected.
     * Taps on banners are delivered here by calling performClick on the child under the finger.
     */
    private val listener = object : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) = Unit

        override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
            val bullets = mIndicator.getImageViews()
            // If the indicator has no bullets yet, it is attached to the list again on the first
            // touch.
            if (bullets == null || bullets.size == 0) {
                mIndicator.setRecyclerView(recyclerView)
            }

            if (ev.action == MotionEvent.ACTION_DOWN) {
                captureScrollState()
                touching = true
                // A DOWN during a fling stops the tap tracking and clicks the child under the
                // finger at once.
                if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    touching = false
                    rv.findChildViewUnder(ev.x, ev.y)?.performClick()
                }
            } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE || ev.action == MotionEvent.ACTION_CANCEL) {
                captureScrollState()
                // An UP counts as a tap only if tracking survived the gesture and the list is not
                // being dragged.
                if (ev.action == MotionEvent.ACTION_UP && touching && rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    rv.findChildViewUnder(ev.x, ev.y)?.performClick()
                }
                // A MOVE that has not turned into a drag keeps tracking alive, so small finger
                // jitter still allows a tap.
                if (ev.action != MotionEvent.ACTION_MOVE || rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    touching = false
                }
            }

            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }
    /**
     * Records the position while the list moves; transitions to idle are skipped.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                captureScrollState()
            }
        }

        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)
            if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                captureScrollState()
            }
        }
    }

    companion object {
        private const val TAG = "EventsWidget"
    }

    @BindView(R.id.indicator)
    lateinit var mIndicator: RecyclerPagerView

    /** 이벤트 배너 RecyclerView */
    @BindView(R.id.eventBannerView)
    lateinit var recyclerView: RecyclerView

    /** 위젯 추가 컨테이너 */
    @BindView(R.id.newAddWidgetContainer)
    lateinit var newAddWidgetContainer: ConstraintLayout

    /** 새 위젯 이미지 */
    @BindView(R.id.newWidgetImageView)
    lateinit var newWidgetImageView: ImageView

    /** 에러 메시지 출력 뷰 */
    @BindView(R.id.errorView)
    lateinit var errorView: ConstraintLayout

    /** 위젯 닫기 버튼 */
    @BindView(R.id.addWidgetCloseButton)
    lateinit var addWidgetCloseButton: ImageView

    /** 배경 뷰 */
    @BindView(R.id.cardBG)
    lateinit var background: ConstraintLayout

    private var context: Context? = null
    /**
     * Replaced only when a fetch returns at least one schedule, so an empty fetch keeps the
     * previous list.
     */
    private var eventDataList: ArrayList<Schedule>? = null
    private var snapHelper = SpacingItemDecoration(8f)

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Falls back to position 0 if the layout manager is not an EventsBannerLayout, and to offset 0
     * if no child is attached.
     */
    private fun captureScrollState() {
        val layoutManager = recyclerView.layoutManager
        val eventsLayout = layoutManager as? EventsBannerLayout
        firstVisiblePosition = eventsLayout?.findFirstVisibleItemPosition() ?: 0
        firstVisibleOffset = recyclerView.getChildAt(0)?.let { it.left - snapHelper.spacing } ?: 0
    }

    /**
     * 이벤트 정보들을 바인딩하고 BannerAdapter 를 Set해주는 메서드
     */
    fun bindEvents(
        context: Context
    ) {
        this.context = context

        newAddWidgetContainer.visibility = View.GONE
        newWidgetImageView.visibility = View.GONE

        val cardId = AppPrefs.getInstance(context).cardId
        // take(5) runs before the type filter, so entries that are not Schedule reduce the count
        // below five.
        val banners = ApiRepository(context).getComBannerList(cardId).take(5)
        val newBanners = ArrayList(banners.filterIsInstance<Schedule>())

        if (newBanners.isNotEmpty()) {
            eventDataList = newBanners
        }

        // Detaching first stops repeated binds from registering the listeners twice. On the error
        // path they stay detached.
        recyclerView.removeOnItemTouchListener(listener)
        recyclerView.removeOnScrollListener(scrollListener)

        // The error view appears only when there is no data and the current layout manager has no
        // children.
        if ((eventDataList?.isEmpty() == true || eventDataList == null) && (recyclerView.layoutManager?.childCount ?: 0) <= 0) {
            errorView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            mIndicator.visibility = View.GONE
            return
        }

        errorView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        mIndicator.visibility = View.VISIBLE

        recyclerView.setHasFixedSize(true)
        // A new layout manager is created on each bind, which resets the scroll. The saved
        // position is restored below.
        val layoutManager = EventsBannerLayout(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = EventBannerAdapter(context).also { adapter ->
            adapter.eventDataList = eventDataList
            adapter.click = false
            adapter.notifyDataSetChanged()
        }
        recyclerView.addOnItemTouchListener(listener)
        recyclerView.addOnScrollListener(scrollListener)
        mIndicator.setRecyclerView(recyclerView)
        Log.d(TAG, "recall $firstVisiblePosition $firstVisibleOffset")
        layoutManager.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset)

        // Width is known before drawing. For example, if dpToPx(208f) gives 624 and the width is
        // 1080, totalSpacing becomes 456. The decoration is removed and re-added so the new value
        // applies.
        recyclerView.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                recyclerView.removeItemDecoration(snapHelper)
                snapHelper.totalSpacing = recyclerView.width - TextFormatter.dpToPx(208f).toInt()
                recyclerView.addItemDecoration(snapHelper)
                // The listener removes itself so it runs once per bind. The scroll is then
                // reapplied because the decoration changed the layout.
                recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                layoutManager.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset)
                return true
            }
        })

    }

    /**
     * A banner click also saves the position, so a rebind triggered by the click returns to the
     * same banner.
     */
    override fun onItemClick() {
        captureScrollState()
    }

    /**
     * 위젯 길게 누르기 이벤트 처리
     */
    fun setItemLongClickListener(longClickListener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(longClickListener)
    }

}
