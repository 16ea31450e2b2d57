/*
 * Hosts a shop-detail list inside a BottomSheetBehavior-driven sheet and keeps the sheet's
 * position in step with a process-wide StatePersistence store. The constructor binds the views,
 * restores the last saved behavior state and sizes the peek, half and expanded heights.
 * configure() builds a fresh adapter for a PlayerSummary, wires memo clicks to MemoActivity,
 * fetches or reuses shop data, and then posts the requested state. Every behavior callback goes
 * through handleSwipeStateChange, which updates currentState, persistence, list scrolling and the
 * header. onPause and onResume save and reapply the last stable state; calls that use the adapter
 * do nothing until configure has run.
 */
package com.sysatix.dlapp.views.customs

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.activities.MemoActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.HomeShopFragment
import com.sysatix.dlapp.fragments.MapFragment
import com.sysatix.dlapp.views.adapters.ShopInformationAdapter
import com.sysatix.dlapp.views.holders.ShopInfoHeaderViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sysatix.dlapp.views.customs.RecyclerDivider
import app.model2.PlayerSummary
import app.model2.Record
import app.parcel.Memo
import app.model.NotifyStatus
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.support.MemoKind
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import app.ui.ApiResultHandler
import viewmodel.GameViewModel
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Only the context reaches the CoordinatorLayout superclass; the views this class works on come
 * from the view passed to the constructor and bound by ButterKnife.
 */
class ShopInformationBottomSheet : CoordinatorLayout {

    /**
     * Set to true when a stable state is persisted, and back to false when the sheet hides or the
     * persisted state is cleared.
     */
    private var isBehaviorStateDirty = false



    /**
     * Receives the old and new enum states, but only when the sheet moves between two different
     * stable states.
     */
    private var stateChangeListener: OnStateChangeListener? = null

    // Current state
    var currentState = BottomSheetState.HIDDEN
        private set

    /**
     * Holds the country code of the summary that configure last showed; configure compares against
     * it to decide whether images need a forced refresh, and hiding the sheet sets it to null.
     */
    private var currentDisplayedShopId: String? = null

    /**
     * Read by reset for the memo lookup and by configure for the analytics nickname.
     */
    private var shopInfo: PlayerSummary? = null
    private var usableHeight = 0
    /**
     * Raw px offset, given to calcKakinAdjust and added into the expanded offset.
     */
    private var offsetKakinView = 0 // px

    // Subscription management
    val mSubscriptions = rx.subscriptions.CompositeSubscription()
    /**
     * Kept so the next configure call can remove this subscription from mSubscriptions before it
     * adds its own.
     */
    private var activeMemoSubscription: rx.Subscription? = null
    /**
     * Kept so that repeated setup removes the previous listener instead of stacking a second one.
     */
    private var headerScrollListener: RecyclerView.OnScrollListener? = null

    private val unbinder: Unbinder

    @BindView(R.id.shop_information_bottom_sheet_layout)
    lateinit var bottomSheetLayout: LinearLayout

    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
        /**
         * BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheetLayout is a
         * CoordinatorLayout child that carries a BottomSheetBehavior.
         */
        private set

    /**
     * Used as the host for startActivityForResult, and its activity must be a
     * MapNavigationActivity, because configure casts to that type.
     */
    private val mapFragment: Fragment
    /**
     * Nullable, but configure dereferences it with !!, so it has to be non-null by then.
     */
    private var mFragmentNavigator: FragmentListener?
    var adapter: ShopInformationAdapter? = null

    @BindView(R.id.shopInformation)
    lateinit var shopInformation: RecyclerView

    // State persistence
    var savedBehaviorState: Int = StatePersistence.savedState
        /**
         * Holds a BottomSheetBehavior STATE_ int, not a BottomSheetState, and starts from whatever
         * StatePersistence held when the object was built.
         */
        private set
    /**
     * configure sets this flag to true and its posted runnable sets it back to false.
     */
    private var isInitializing = false

    /**
     * Its isScrollEnabled flag is kept true only while the sheet is EXPANDED, so in the other
     * states a drag moves the sheet rather than the list.
     */
    private var layoutManager: LockableLinearLayoutManager

    // Heights for different states
    var collapsedHeight: Int = 0
    /**
     * All three heights are in px and are computed in setupBottomSheetBehavior.
     */
    var halfExpandedHeight: Int = 0
    var expandedHeight: Int = 0

    /**
     * Scoped to the activity, so fragments of the same activity share the round and name values
     * set here.
     */
    internal lateinit var sharedViewModel: GameViewModel

    constructor(
        context: Context,
        view: View,
        fragment: Fragment,
        fragmentNavigator: FragmentListener,
        offsetKakinView: Int,
        usableHeight: Int
    ) : super(context) {
        this.usableHeight = usableHeight
        this.offsetKakinView = offsetKakinView

        // Инициализируем LockableLinearLayoutManager
        layoutManager = LockableLinearLayoutManager(context)
        // The list scrolls only while expanded, and the sheet is restored below in its saved state.
        layoutManager.isScrollEnabled = savedBehaviorState == BottomSheetBehavior.STATE_EXPANDED

        // Binding initialization
        unbinder = ButterKnife.bind(this, view)
        // bind must run before this line, because bottomSheetLayout is lateinit and is filled only
        // by ButterKnife.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)

        // Restore the last state properly
        bottomSheetBehavior.setState(if (savedBehaviorState == BottomSheetBehavior.STATE_HIDDEN) BottomSheetBehavior.STATE_HIDDEN else savedBehaviorState)

        this.mapFragment = fragment
        this.mFragmentNavigator = fragmentNavigator

        // Setup the behavior
        setupBottomSheetBehavior()

        // Setup views visibility
        setupInitialVisibility()

        // requireActivity throws if the fragment is not attached, so the sheet must be built from
        // an attached fragment.
        val activity = fragment.requireActivity()
        sharedViewModel = ViewModelProvider(activity).get(
            GameViewModel::class.java
        )
    }

    /**
     * Converts dp to px and truncates the result; at density 3, dp(40) gives 120.
     */
    private fun dp(v: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, v.toFloat(),
            resources.displayMetrics
        ).toInt()
    }


    /**
     * With zero padding it returns (0, fixedOffsetPx); otherwise it returns max(padding - fixed,
     * 0) twice. With fixed 120, padding 150 gives (30, 30) and padding 100 gives (0, 0). The
     * caller uses only the first value.
     */
    private fun calcKakinAdjust(paddingIntegrated: Int, fixedOffsetPx: Int): Pair<Int, Int> {
        if (paddingIntegrated == 0) {
            return Pair(0, fixedOffsetPx)
        }
        val adjusted = (paddingIntegrated - fixedOffsetPx).coerceAtLeast(0)
        // Use SAME value for both peek and shadow reduction
        return Pair(adjusted, adjusted)
    }

    @SuppressLint("InternalInsetResource")
    private fun setupBottomSheetBehavior() {
        // Базовые значения в dp
        val collapsedDefaultDp = dp(115)
        val halfExpandedDefaultDp = dp(250)

        // Отступ Kakin
        val kakinOffsetFixed = dp(40)
        // Only the peek reduction is used; the second value of the pair is discarded.
        val (peekReducePx, _) = calcKakinAdjust(offsetKakinView, kakinOffsetFixed)

        // 1) COLLAPSED (peek) — уменьшаем на значение с Kakin
        val minimalCollapsed = dp(120)
        // dp(115) minus a non-negative reduction is never above dp(120), so the floor decides the
        // result; at density 3, collapsedHeight is 360.
        collapsedHeight = (collapsedDefaultDp - peekReducePx)
            .coerceAtLeast(minimalCollapsed)

        // 2) EXPANDED — на весь экран
        expandedHeight = usableHeight

        // 3) HALF_EXPANDED — между COLLAPSED и доступной высотой без отступов
        val totalSafeInsets = kakinOffsetFixed + offsetKakinView
        // totalSafeInsets is also passed to setExpandedOffset below, so the expanded sheet stops
        // that many px below the top of the parent; with an offset of 0 at density 3 that is 120
        // px.
        val halfExpandedTargetPx = expandedHeight - totalSafeInsets

        // coerceIn throws IllegalArgumentException when its lower bound exceeds its upper bound,
        // so the upper bound is floored at the lower bound. At density 3 with collapsedHeight 360, the lower bound
        // is 432 and the upper bound is usableHeight - 120 - offsetKakinView - 192, so when
        // usableHeight - offsetKakinView is below 744 px the result is 432. Example: usableHeight 2000 and
        // offset 0 give a target of 1880, bounds 432..1688, and a result of 750.
        halfExpandedHeight = (halfExpandedDefaultDp - peekReducePx)
            .coerceIn(collapsedHeight + dp(24), (halfExpandedTargetPx - dp(64)).coerceAtLeast(collapsedHeight + dp(24)))

        // 4) Применяем конфиг к BottomSheetBehavior
        bottomSheetBehavior.setPeekHeight(collapsedHeight)
        bottomSheetBehavior.setHideable(true)
        // Without fitToContents(false), BottomSheetBehavior skips HALF_EXPANDED and ignores the
        // expanded offset.
        bottomSheetBehavior.setFitToContents(false)
        bottomSheetBehavior.setDraggable(true)

        // Доля высоты для HALF_EXPANDED (0.1..0.9)
        bottomSheetBehavior.setHalfExpandedRatio((halfExpandedHeight.toFloat() / halfExpandedTargetPx).coerceIn(0.1f, 0.9f))
        // setHalfExpandedRatio rejects values outside (0,1), so the ratio above is clamped first.
        // 750/1880 gives about 0.40, and a zero target gives Infinity, which becomes 0.9. The
        // library applies the ratio to the parent height, not to the target.
        bottomSheetBehavior.setExpandedOffset(totalSafeInsets)

        // Высота по содержимому
        val lp = bottomSheetLayout.layoutParams
        // WRAP_CONTENT lets the sheet's height follow the list's content.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        bottomSheetLayout.layoutParams = lp

        // Behavior callback
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                handleSwipeStateChange(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                handleSwipeSlide(slideOffset)
            }
        })
    }

    private fun handleSwipeSlide(slideOffset: Float) {
    }

    /**
     * Runs on every behavior state report. Stable states are always persisted, even repeated ones,
     * before the same-state check runs. DRAGGING and SETTLING keep the previous enum, so they
     * never pass that check.
     */
    private fun handleSwipeStateChange(newState: Int) {
        val prevState = currentState

        // PERSIST THE BEHAVIOR'S STATE (EXCLUDE TRANSIENT)
        if (newState != BottomSheetBehavior.STATE_DRAGGING &&
            newState != BottomSheetBehavior.STATE_SETTLING
        ) {
            // remember last STABLE state
            savedBehaviorState = newState
            isBehaviorStateDirty = true

            // save it
            StatePersistence.saveState(newState, currentDisplayedShopId)
        }

        // Map BottomSheet state to your enum
        currentState = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> BottomSheetState.EXPANDED
            BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetState.COLLAPSED
            BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetState.HALF_EXPANDED
            BottomSheetBehavior.STATE_HIDDEN -> BottomSheetState.HIDDEN
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> currentState
            else -> currentState
        }

        // Same-state block (avoid duplicate updates)
        if (prevState == currentState) return

        // Skip transient states for UI tweaks
        if (newState == BottomSheetBehavior.STATE_DRAGGING ||
            newState == BottomSheetBehavior.STATE_SETTLING
        ) return

        // Reached only on a change between two different stable states; HALF_EXPANDED to EXPANDED,
        // for example, restores opacity, switches the header to expanded and notifies the
        // listener.
        resetOpacityForState(currentState)
        updateShopNameBasedOnState()
        stateChangeListener?.onStateChanged(prevState, currentState)

        // Hiding undoes the save made above, so onResume finds no shown shop to restore.
        if (currentState == BottomSheetState.HIDDEN) {
            currentDisplayedShopId = null
            savedBehaviorState = BottomSheetBehavior.STATE_HIDDEN

            isBehaviorStateDirty = false
            StatePersistence.clearState()
            notifyParentToRefreshImages()
        }

        // Scroll inside the list only while expanded
        layoutManager.isScrollEnabled = (currentState == BottomSheetState.EXPANDED)

        // When the sheet leaves EXPANDED, any fling is stopped and the list returns to the top,
        // then does so again from a posted runnable after pending layout work. Scrolling is
        // already disabled, so the list cannot be moved away from the top again.
        if (prevState == BottomSheetState.EXPANDED && currentState != BottomSheetState.EXPANDED) {
            shopInformation.stopScroll()
            shopInformation.scrollToPosition(0)
            shopInformation.post { shopInformation.scrollToPosition(0) }
        }

    }

    /**
     * Only MapFragment and HomeShopFragment hosts are refreshed; any other fragment type is left
     * alone.
     */
    private fun notifyParentToRefreshImages() {
        // Notify parents to refresh their data
        val fragment = mapFragment
        if (fragment is MapFragment) {
            fragment.refreshShopAdapter()
        } else if (fragment is HomeShopFragment) {
            fragment.refreshImages()
        }
    }

    /**
     * HIDDEN makes the list fully transparent; every visible state restores full opacity and
     * removes any scale left behind by animation.
     */
    private fun resetOpacityForState(state: BottomSheetState) {
        when (state) {
            BottomSheetState.HIDDEN -> {
                shopInformation.setAlpha(0f)
            }

            BottomSheetState.COLLAPSED,
            BottomSheetState.HALF_EXPANDED,
            BottomSheetState.EXPANDED -> {
                shopInformation.setAlpha(1f)
                // Reset animation values
                shopInformation.setScaleX(1f)
                shopInformation.setScaleY(1f)
            }
        }
    }

    /**
     * Runs once, at construction, so the views start fully visible and unscaled.
     */
    private fun setupInitialVisibility() {
        // Делаем видимыми
        shopInformation.setAlpha(1f)
        bottomSheetLayout.setAlpha(1f)

        // Сбросим анимационные значения
        shopInformation.setScaleX(1f)
        shopInformation.setScaleY(1f)
    }

    private fun setupRecyclerViewForBottomSheet(adapter: ShopInformationAdapter) {
        // The bottom padding is a raw 120 px, not dp; clipToPadding(false) lets the last rows
        // scroll up into that space.
        shopInformation.setPadding(
            shopInformation.getPaddingLeft(), shopInformation.getPaddingTop(),
            shopInformation.getPaddingRight(), 120
        )
        shopInformation.setClipToPadding(false)

        // A divider is added only if none exists; configure then replaces all dividers anyway.
        if (shopInformation.getItemDecorationCount() == 0) {
            shopInformation.addItemDecoration(
                RecyclerDivider.Builder(shopInformation.getContext())
                    .sizeProvider(adapter)
                    .build()
            )
        }

        // Обновляем заголовок магазина после остановки скролла
        headerScrollListener?.let { shopInformation.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling comes to rest, the header state is reapplied with animation.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateShopNameBasedOnState(true)
                }
            }
        }
        headerScrollListener = listener
        shopInformation.addOnScrollListener(listener)
    }

    /**
     * Does nothing while the adapter has no header holder. EXPANDED passes true; every other
     * state, HIDDEN included, passes false.
     */
    private fun updateShopNameBasedOnState(animate: Boolean = false) {
        val holder = shopInfoHeaderViewHolder
        if (holder != null) {
            when (currentState) {
                BottomSheetState.EXPANDED -> {
                    holder.updateExpanded(true, animate)
                }

                BottomSheetState.COLLAPSED,
                BottomSheetState.HALF_EXPANDED -> {
                    holder.updateExpanded(false, animate)
                }

                else -> {
                    // Default to collapsed/subtle state
                    holder.updateExpanded(false, animate)
                }
            }
        }
    }

    /**
     * Прячем шит сразу, без post.
     */
    fun hideSafely() {
        // Requests HIDDEN at once; the behavior callback then clears the shop id and persisted
        // state if the sheet was not already hidden.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Clears only the stored values; the sheet's position and currentState stay as they are.
     */
    fun clearPersistedState() {
        // stop further saves
        StatePersistence.clearState()
        savedBehaviorState = BottomSheetBehavior.STATE_HIDDEN
        currentDisplayedShopId = null
        isBehaviorStateDirty = false
    }


    /**
     * Закрытие шита после следующего прохода layout.
     */
    fun close() {
        // Unlike hideSafely, this defers the request through the list's message queue.
        shopInformation.post(Runnable {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        })
    }

    /**
     * Does nothing before configure has created an adapter.
     */
    fun forceRefreshImadokoImages() {
        adapter?.forceRefreshImadokoImages()
    }

    /**
     * Configure the bottom sheet with shop information and desired state
     */
    fun configure(
        info: PlayerSummary,
        state: BottomSheetState = BottomSheetState.HALF_EXPANDED,
        forceUpdate: Boolean = true
    ) {
        // Mark setup in progress
        isInitializing = true

        // Replaces the adapter, dividers and memo subscription for the given summary. With
        // forceUpdate it loads shop data through RequestManager; otherwise it reuses the cached
        // round. It ends by posting the requested state.
        this.shopInfo = info

        // True on the first call or when the country code differs; showing the same code twice
        // gives false, which skips the forced image refresh.
        val isNewShop = if (currentDisplayedShopId == info.getCountryCode()) false else true

        // Update current displayed shop ID
        currentDisplayedShopId = info.getCountryCode()

        // Initialize adapter
        adapter = ShopInformationAdapter(context, mapFragment, mFragmentNavigator!!)
        // A new adapter is built on every call, so the previous header holder and memo stream are
        // dropped along with the old adapter.
        shopInformation.setLayoutManager(layoutManager)
        shopInformation.setAdapter(AnimationHelper.buildOvershootAnimator(adapter))
        adapter?.setShopInfo(info)
        val repository = ApiRepository(this.context)
        // Uses the home shop id from the cached card data, or an empty string when there is none.
        adapter?.setHomeShopID((repository.cardBasicData?.homeShopId) ?: "")

        // Apply bottom sheet specific RecyclerView setup
        adapter?.let { setupRecyclerViewForBottomSheet(it) }

        // Reset all animation states before showing
        shopInformation.post(Runnable {
            // This runnable is posted before the show method's runnable, so opacity is restored
            // before the state change runs.
            shopInformation.setAlpha(1f)
            bottomSheetLayout.setAlpha(1f)
            isInitializing = false

            // ✅ ОБНОВЛЯЕМ ИЗОБРАЖЕНИЯ ТОЛЬКО ДЛЯ НОВЫХ МАГАЗИНОВ
            if (isNewShop) {
                adapter?.forceRefreshImadokoImages()
            }
        })

        // After this loop and the add below, exactly one divider remains, tied to the new adapter.
        while (shopInformation.getItemDecorationCount() > 0) {
            shopInformation.removeItemDecorationAt(0)
        }
        shopInformation.addItemDecoration(
            RecyclerDivider.Builder(context)
                .sizeProvider(adapter)
                .build()
        )


        // Subscribe to the memo button click for the new shop
        val memoObservable =
            adapter?.onOpenMemo()?.throttleFirst(300, TimeUnit.MILLISECONDS)
                ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        // Only the first click in each 300 ms window gets through, and it is delivered on the main
        // thread; the result returns to mapFragment with request code 4101 and the country code of
        // this call.
        val memoSubscription = memoObservable?.subscribe(object : rx.functions.Action1<Memo?> {
            override fun call(memo: Memo?) {
                mapFragment.startActivityForResult(
                    MemoActivity.newIntent(
                        context,
                        Date(),
                        memo,
                        MemoKind.shop,
                        info.getCountryCode()
                    ),
                    4101
                )
            }
        })
        // Each configure call replaces the previous memo subscription in mSubscriptions.
        activeMemoSubscription?.let { mSubscriptions.remove(it) }
        // RxJava 1 CompositeSubscription.remove also unsubscribes, so the old memo stream stops.
        activeMemoSubscription = memoSubscription
        mSubscriptions.add(memoSubscription)
        val fragmentActivity = mapFragment.activity
        // The cast throws ClassCastException if the host activity is not a MapNavigationActivity.
        val activity = fragmentActivity as MapNavigationActivity

        val handler = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                // A started status is an interim report; only the later final report is acted on.
                if ((data as Record).status === NotifyStatus.started) {
                    return
                }

                val event = SupportCodeMapper.mapToMessageCode(
                    true,
                    (data as Record).errorCode,
                    "",
                    true
                )

                // ApiResultHandler decides which of the three runnables runs. The first locks
                // dragging; the other two load the memo and unlock it.
                ApiResultHandler.handleResult(
                    activity,
                    activity,
                    (data as Record).status!!,
                    (data as Record).errorCode,
                    event,
                    Runnable {
                        bottomSheetBehavior.setDraggable(false)
                    },
                    Runnable {
                        // A null meta leaves the adapter's shop data and the shared round
                        // untouched.
                        val meta = (data as Record).meta
                        if (meta != null) {
                            adapter?.setShopData(meta)
                            sharedViewModel.setRound(meta)
                        }

                        val repository = ApiRepository(context)
                        val memo: String? = repository.getUserShopMemo(info.getCountryCode())

                        // An empty memo clears the adapter's memo but leaves the shared name as it
                        // was.
                        if (memo.isNullOrEmpty() == false) {
                            adapter?.setMemo(memo)
                            sharedViewModel.setName(memo)
                        } else {
                            adapter?.setMemo("")
                        }

                        bottomSheetBehavior.setDraggable(true)
                    },
                    Runnable {
                        // Clears the shared round, so a later configure without forceUpdate finds
                        // no cached round.
                        sharedViewModel.setRound(null)
                        val repository = ApiRepository(context)
                        val memo: String? = repository.getUserShopMemo(info.getCountryCode())
                        if (memo.isNullOrEmpty() == false) {
                            adapter?.setMemo(memo)
                            sharedViewModel.setName(memo)
                        } else {
                            adapter?.setMemo("")
                        }
                        bottomSheetBehavior.setDraggable(true)
                    }
                )
            }
        }

        // A true value always goes to the network. A false value reuses the cached round only when
        // the shared result has the same country code; a different shop is shown without shop
        // data.
        if (forceUpdate) {
            RequestManager.getInstance(context).getCurrentShopInformation(
                info.getCountryCode(),
                handler
            )
        } else {
            val round = sharedViewModel.getRound()
            if (round != null && info.getCountryCode().equals(sharedViewModel.getResult()?.getCountryCode())) {
                adapter?.setShopData(round)
            }

            val repository = ApiRepository(context)
            adapter?.setHomeShopID((repository.cardBasicData?.homeShopId) ?: "")
            val memo = ApiRepository(context).getUserShopMemo(info.getCountryCode()) ?: ""


            // Unlike the request path, an empty memo here also overwrites the shared name with an
            // empty string.
            adapter?.setMemo(memo)
            sharedViewModel.setName(memo)
            bottomSheetBehavior.setDraggable(true)
        }

        // Show with specified state - but only set one state
        when (state) {
            // Asking for HIDDEN leaves the sheet where it is; each show method defers its setState
            // through a post.
            BottomSheetState.HALF_EXPANDED -> showWithHalfExpanded()
            BottomSheetState.COLLAPSED -> showWithoutFlicker()
            BottomSheetState.EXPANDED -> showWithExpanded()
            else -> {}
        }

        // Log analytics
        this.shopInfo?.getNickname()?.let { nickname ->
            AnalyticsTracker.ScreenViewLogger.screenShopDetail(this.mapFragment.activity, nickname)
        }
    }

    /**
     * Appearance is reset at once, and the state change waits for the posted runnable.
     */
    fun showWithExpanded() {
        shopInformation.setAlpha(1f)
        bottomSheetLayout.setAlpha(1f)
        shopInformation.setScaleX(1f)
        shopInformation.setScaleY(1f)

        // Меняем состояние после следующего прохода layout
        shopInformation.post(Runnable {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        })
    }


    fun showWithHalfExpanded() {
        shopInformation.setAlpha(1f)
        bottomSheetLayout.setAlpha(1f)
        shopInformation.setScaleX(1f)
        shopInformation.setScaleY(1f)
        shopInformation.post(Runnable {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        })
    }

    /**
     * Collapses to the peek height, which is collapsedHeight.
     */
    fun showWithoutFlicker() {
        shopInformation.setAlpha(1f)
        bottomSheetLayout.setAlpha(1f)
        shopInformation.setScaleX(1f)
        shopInformation.setScaleY(1f)
        shopInformation.post(Runnable {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        })
    }

    fun onPause() {
        // This local holds the behavior's int state and hides the enum property of the same name.
        val currentState = bottomSheetBehavior.getState()
        if (currentState != BottomSheetBehavior.STATE_DRAGGING &&
            currentState != BottomSheetBehavior.STATE_SETTLING
        ) {
            // HIDDEN is also saved here; onResume then ignores it.
            savedBehaviorState = currentState
            // Keep only the last shop id & state.
            StatePersistence.saveState(savedBehaviorState, currentDisplayedShopId)
            Log.d("ShopBottomSheet", "Pausing with state: $savedBehaviorState")
        }
    }

    /**
     * Because currentState is assigned directly below, the callback for this state finds no change
     * and returns before the listener, opacity and header updates. The restored shop id replaces
     * the current one without rebuilding the adapter.
     */
    fun onResume() {
        // Restore last (shopId + behavior state) only
        val restoredState = StatePersistence.savedState
        val restoredShopId = StatePersistence.savedShopId

        // If we saved "HIDDEN" or it's already what we have, don't bother
        if (restoredState == BottomSheetBehavior.STATE_HIDDEN ||
            restoredState == bottomSheetBehavior.getState()
        ) {
            return
        }

        savedBehaviorState = restoredState
        currentDisplayedShopId = restoredShopId

        // Apply state
        bottomSheetBehavior.setState(savedBehaviorState)

        currentState = when (savedBehaviorState) {
            BottomSheetBehavior.STATE_EXPANDED -> BottomSheetState.EXPANDED
            BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetState.COLLAPSED
            BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetState.HALF_EXPANDED
            else -> BottomSheetState.HIDDEN
        }
    }

    /**
     * Reloads the memo for the shown shop and redraws the whole list; a null memo leaves
     * everything unchanged.
     */
    fun reset() {
        val repository = ApiRepository(context)
        val memo: String? = repository.getUserShopMemo(shopInfo?.getCountryCode())
        if (memo != null) {
            adapter?.setMemo(memo)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Get the current shop information header ViewHolder for external access
     */
    val shopInfoHeaderViewHolder: ShopInfoHeaderViewHolder?
        get() = adapter?.shopInfoHeaderViewHolder

    /**
     * Supported bottom sheet states
     */
    enum class BottomSheetState {
        /**
         * Mapped from the behavior's STATE_ ints; DRAGGING and SETTLING have no entry and keep the
         * previous value.
         */
        HIDDEN,
        COLLAPSED,
        HALF_EXPANDED,
        EXPANDED
    }

    /**
     * Interface for state change callbacks
     */
    fun interface OnStateChangeListener {
        /**
         * As a fun interface it can be given as a lambda; it is called after the opacity and
         * header updates for the new state.
         */
        fun onStateChanged(oldState: BottomSheetState, newState: BottomSheetState)
    }
}
