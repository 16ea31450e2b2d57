/*
 * Shows the user's home shop as a swipe-refreshable list, or an empty layout when no home shop id
 * or key is stored. onCreate reads the id and key from ApiRepository. If both are set,
 * onCreateView starts downloadUserData with loadCallback. loadCallback rereads the card data and
 * either shows the empty layout or chains getCurrentShopInformation with refreshCallback, which
 * builds the adapter. homeShopId, homeShopKey, shopInfo and shopAdapter are shared by the
 * callbacks and lifecycle methods, and memo-open subscriptions are cleared in onPause and added
 * again in onResume.
 */
package com.sysatix.dlapp.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.HomeShopCardSettingActivity
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.activities.MemoActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.ShopInformationAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.model.VenueType
import app.model2.Record
import app.model2.PlayerSummary
import app.parcel.Memo
import app.support.MemoKind
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import app.ui.ApiResultHandler
import app.ui.TextFormatter.dpToPx
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import com.sysatix.dlapp.views.customs.RecyclerDivider
import java.util.Date
import java.util.concurrent.TimeUnit

class HomeShopFragment : Fragment() {
    /**
     * Replaced with a new instance in loadCallback's second handler; the third handler reads from
     * whichever instance is current.
     */
    private var apiRepository: ApiRepository? = null

    private var fragmentListener: FragmentListener? = null

    /**
     * An empty string means "not set"; the shop list is shown only when both homeShopId and
     * homeShopKey are non-empty, a test repeated in onCreateView, loadCallback and onResume.
     */
    private var homeShopId: String = ""
    private var homeShopKey: String = ""

    /**
     * Looked up locally by homeShopId and may be null, in which case every setShopInfo call is
     * skipped and onResume's rank and dart checks both fail.
     */
    private var shopInfo: PlayerSummary? = null
    private var shopAdapter: ShopInformationAdapter? = null

    @BindView(R.id.homeshop_refresh)
    lateinit var mRefresh: SwipeRefreshLayout

    /**
     * RxJava 1 clear() unsubscribes and removes the members but leaves the composite usable, so
     * subscribeMemo can add to it again after onPause.
     */
    private val subscriptions = CompositeSubscription()

    @BindView(R.id.toolbar)
    lateinit var toolbar: androidx.appcompat.widget.Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.homeShopInformation)
    lateinit var shopInformation: androidx.recyclerview.widget.RecyclerView

    @BindView(R.id.emptyHomeShopLayout)
    lateinit var emptyHomeShopLayout: androidx.constraintlayout.widget.ConstraintLayout

    companion object {
        fun newInstance(): HomeShopFragment {
            return HomeShopFragment()
        }
    }

    /**
     * 16 dp is converted to pixels and applied to top and bottom only; the bar replaces the
     * refresh item's icon until hideLoadingIcon sets the action view back to null.
     */
    private fun createProgressBar(): ProgressBar {
        val padding = dpToPx(16.0f).toInt()
        val progressBar = ProgressBar(context)
        progressBar.setPadding(0, padding, 0, padding)
        return progressBar
    }

    /**
     * Returns true for every item, so the toolbar treats any click as handled; settings uses
     * request code 1001, which onActivityResult answers with a reload.
     */
    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_refresh -> {
                menuItem.actionView = createProgressBar()

                loadUserData()

                return true
            }

            R.id.action_setting -> {
                startActivityForResult(Intent(activity, HomeShopCardSettingActivity::class.java), 1001)
                return true
            }
        }

        return true
    }

    /**
     * Handles the reply to getCurrentShopInformation and expects data to be a Record; if the
     * fragment has no activity or the record has no notify status, nothing runs and the spinners
     * stay as they are.
     */
    private val refreshCallback = object : RequestManager.ResultCallback() {
        override fun run() {
            super.run()

            val errorCode = SupportCodeMapper
                    .mapToMessageCode(true, (data as Record).getResultCode(), "", true)

            activity?.let { activity ->
                (data as Record).getNotifyStatus()?.let {
                    ApiResultHandler
                            .handleApiResultWithRetry(activity, activity, it, (data as Record).getResultCode(), errorCode, {

                            }, {
                                // Each reply builds a new layout manager and adapter rather than
                                // updating the old ones.
                                shopInformation.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                                // fragmentListener is set only when the host is
                                // MapNavigationActivity, so this !! requires that host.
                                shopAdapter = ShopInformationAdapter(this@HomeShopFragment.activity, this@HomeShopFragment, fragmentListener!!)
                                shopInfo?.let { shopAdapter?.setShopInfo(it) }
                                shopAdapter?.setHomeShopID(homeShopId)
                                // Only this handler forces the image refresh; the third handler
                                // skips it.
                                shopAdapter?.forceRefreshImadokoImages()

                                shopInformation.adapter = AnimationHelper.buildOvershootAnimator(shopAdapter)
                                // Removing every existing decoration first keeps repeated
                                // refreshes from stacking one divider per reload.
                                while (shopInformation.itemDecorationCount > 0) shopInformation.removeItemDecorationAt(0)
                                shopInformation.addItemDecoration(RecyclerDivider.Builder(context).sizeProvider(shopAdapter).build())

                                (data as Record).getMeta()?.let { shopAdapter?.setShopData(it) }

                                // The memo is read from a fresh ApiRepository, so the adapter gets
                                // the last stored memo for this shop.
                                ApiRepository(context).getUserShopMemo(homeShopId)?.let { memo ->
                                    shopAdapter?.setMemo(memo)
                                }

                                // The new adapter exposes a new memo-open stream, so it needs its
                                // own subscription; earlier ones stay in subscriptions until
                                // onPause clears them.
                                subscribeMemo()

                                emptyHomeShopLayout.visibility = View.GONE
                                shopInformation.visibility = View.VISIBLE

                                shopAdapter?.notifyDataSetChanged()

                                hideLoadingIcon()

                                resetRefreshLayout()
                            }, {
                                // Same rebuild as the second handler, but with no shop meta data,
                                // no image refresh and no change to view visibility.
                                shopInformation.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                                shopAdapter = ShopInformationAdapter(this@HomeShopFragment.activity, this@HomeShopFragment, fragmentListener!!)
                                shopInfo?.let { shopAdapter?.setShopInfo(it) }
                                shopAdapter?.setHomeShopID(homeShopId)

                                shopInformation.adapter = AnimationHelper.buildOvershootAnimator(shopAdapter)
                                while (shopInformation.itemDecorationCount > 0) shopInformation.removeItemDecorationAt(0)
                                shopInformation.addItemDecoration(RecyclerDivider.Builder(context).sizeProvider(shopAdapter).build())

                                ApiRepository(context).getUserShopMemo(homeShopId)?.let { memo ->
                                    shopAdapter?.setMemo(memo)
                                }

                                subscribeMemo()

                                shopAdapter?.notifyDataSetChanged()

                                hideLoadingIcon()

                                resetRefreshLayout()
                            })
                }
            }
        }
    }

    /**
     * Handles the reply to downloadUserData, which every refresh path calls first.
     */
    private val loadCallback = object : RequestManager.ResultCallback() {
        override fun run() {
            super.run()

            val errorCode = SupportCodeMapper
                    .mapToMessageCode(true, (data as Record).getResultCode(), "", true)

            activity?.let { activity ->
                (data as Record).getNotifyStatus()?.let {
                    ApiResultHandler
                            .handleApiResultWithRetry(activity, activity, it, (data as Record).getResultCode(), errorCode, {

                            }, {
                                // Card data is reread because the download may have changed the
                                // home shop; for example, if settings cleared it, homeShopId
                                // becomes "" and the empty layout is shown.
                                apiRepository = ApiRepository(this@HomeShopFragment.activity)
                                homeShopId = apiRepository?.getCardBasicData()?.homeShopId ?: ""
                                homeShopKey = apiRepository?.getCardBasicData()?.homeShopKey ?: ""

                                if (homeShopId.isEmpty() || homeShopKey.isEmpty()) {
                                    emptyHomeShopLayout.visibility = View.VISIBLE
                                    shopInformation.visibility = View.GONE

                                    // Spinners stop here because no second request follows on this
                                    // path.
                                    hideLoadingIcon()

                                    resetRefreshLayout()
                                } else {
                                    // The spinners keep running until refreshCallback finishes
                                    // this chained request.
                                    shopInfo = apiRepository?.getShopInfoByShopId(homeShopId)

                                    emptyHomeShopLayout.visibility = View.GONE
                                    shopInformation.visibility = View.VISIBLE

                                    RequestManager.getInstance(context).getCurrentShopInformation(homeShopId, refreshCallback)
                                }
                            }, {
                                // These two result codes close the host activity, and the cast
                                // requires the host to be MapNavigationActivity.
                                if ((data as Record).getResultCode() == "E3001" || (data as Record).getResultCode() == "E3002") {
                                    (this@HomeShopFragment.activity as MapNavigationActivity).finish()
                                } else {
                                    // Only the id is reread here, and homeShopKey keeps its
                                    // earlier value.
                                    homeShopId = apiRepository?.getCardBasicData()?.homeShopId ?: ""
                                    shopInfo = apiRepository?.getShopInfoByShopId(homeShopId)

                                    if (shopAdapter != null) {
                                        shopInfo?.let { shopAdapter?.setShopInfo(it) }
                                        shopAdapter?.setHomeShopID(homeShopId)
                                    }

                                    // Builds the list from local data alone, the same way
                                    // refreshCallback's third handler does.
                                    shopInformation.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                                    shopAdapter = ShopInformationAdapter(this@HomeShopFragment.activity, this@HomeShopFragment, fragmentListener!!)
                                    shopInfo?.let { shopAdapter?.setShopInfo(it) }
                                    shopAdapter?.setHomeShopID(homeShopId)

                                    shopInformation.adapter = AnimationHelper.buildOvershootAnimator(shopAdapter)
                                    while (shopInformation.itemDecorationCount > 0) shopInformation.removeItemDecorationAt(0)
                                    shopInformation.addItemDecoration(RecyclerDivider.Builder(context).sizeProvider(shopAdapter).build())

                                    ApiRepository(context).getUserShopMemo(homeShopId)?.let { memo ->
                                        shopAdapter?.setMemo(memo)
                                    }

                                    subscribeMemo()

                                    shopAdapter?.notifyDataSetChanged()

                                    hideLoadingIcon()

                                    resetRefreshLayout()
                                }
                            })
                }
            }
        }
    }

    /**
     * Called by the swipe gesture; it shows the same toolbar spinner as the menu refresh, and
     * findItem may return null, in which case the spinner is skipped.
     */
    private fun onRefreshRequested() {
        val menuItem = toolbar.menu.findItem(R.id.action_refresh)
        menuItem?.let { it.actionView = createProgressBar() }

        loadUserData()
    }

    private fun loadUserData() {
        RequestManager.getInstance(context).downloadUserData(loadCallback)
    }

    /**
     * Undoes createProgressBar on the refresh item; every path that ends loading calls it.
     */
    private fun hideLoadingIcon() {
        toolbar.menu.findItem(R.id.action_refresh)?.let {
            it.actionView = null
        }
    }

    /**
     * throttleFirst passes the first tap and drops the others for 500 ms, so taps at 0, 300 and
     * 600 ms open the memo twice; events are handled on the main thread because they start an
     * activity with request code 4101.
     */
    private fun subscribeMemo() {
        var memoOpenEvent: Subscription? = shopAdapter?.onOpenMemo()
                ?.throttleFirst(500, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Action1<Memo> {
                    override fun call(t: Memo) {
                        startActivityForResult(MemoActivity.newIntent(
                                context,
                                Date(),
                                t,
                                MemoKind.shop,
                                homeShopId
                        ), 4101)
                    }
                })

        // The subscription is tracked whenever an adapter exists; tracked ones are dropped in
        // onPause.
        memoOpenEvent?.let { subscriptions.add(it) }
    }

    /**
     * Stops the refresh spinner, then switches the layout off and back on one message-loop turn
     * later through post.
     */
    private fun resetRefreshLayout() {
        mRefresh.isRefreshing = false
        mRefresh.isEnabled = false

        mRefresh.post {
            mRefresh.isEnabled = true
        }
    }

    /**
     * Drops memo subscriptions while the fragment is paused; onResume subscribes again.
     */
    override fun onPause() {
        super.onPause()

        subscriptions.clear()

        resetRefreshLayout()
    }

    /**
     * The list is redrawn and a screen view is logged: not set, event rank, total darts of 0, or
     * the plain top screen; if id and key are set but shopInfo is null, neither check matches and
     * the top screen is logged.
     */
    override fun onResume() {
        super.onResume()

        shopAdapter?.notifyDataSetChanged()

        if (homeShopId.isEmpty() || homeShopKey.isEmpty()) {
            AnalyticsTracker.ScreenViewLogger.screenShopHomeshopTopNotSet(activity)
        } else {
            if (shopInfo?.getRank() == VenueType.event) {
                AnalyticsTracker.ScreenViewLogger.screenShopHomeshopTopEvent(activity)
            } else {
                if (shopInfo?.getTotalDarts() == 0) {
                    AnalyticsTracker.ScreenViewLogger.screenShopHomeshopTopClose(activity)
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenShopHomeshopTop(activity)
                }
            }
        }

        subscribeMemo()
    }

    /**
     * Lets callers outside this fragment force the adapter's image refresh, and does nothing
     * before an adapter exists.
     */
    fun refreshImages() {
        shopAdapter?.forceRefreshImadokoImages()
    }

    /**
     * Reading the id and key here, before any view exists, lets onCreateView choose between the
     * empty layout and the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (activity is MapNavigationActivity) {
            fragmentListener = activity as MapNavigationActivity
        }

        apiRepository = ApiRepository(activity)
        homeShopId = apiRepository?.getCardBasicData()?.homeShopId ?: ""
        homeShopKey = apiRepository?.getCardBasicData()?.homeShopKey ?: ""
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // ButterKnife must bind before any @BindView field is touched, or the lateinit access
        // throws.
        val view = inflater.inflate(R.layout.fragment_home_shop, container, false)
        ButterKnife.bind(this, view)

        toolbarTitle.text = getString(R.string.Homeshop)

        toolbar.inflateMenu(R.menu.menu_home_shop)
        // The settings item is shown only when a home shop key is stored.
        toolbar.menu.findItem(R.id.action_setting)?.isVisible = homeShopKey.isNotEmpty()
        toolbar.setOnMenuItemClickListener { item -> onMenuItemSelected(item) }

        mRefresh.setOnRefreshListener { onRefreshRequested() }

        if (homeShopId.isEmpty() || homeShopKey.isEmpty()) {
            emptyHomeShopLayout.visibility = View.VISIBLE
            shopInformation.visibility = View.GONE
        } else {
            emptyHomeShopLayout.visibility = View.GONE
            shopInformation.visibility = View.VISIBLE

            shopInfo = apiRepository?.getShopInfoByShopId(homeShopId)

            // Calls downloadUserData directly rather than through the menu path, so the first load
            // shows no toolbar spinner.
            RequestManager.getInstance(context).downloadUserData(loadCallback)
        }

        return view
    }

    /**
     * Request code 1001 reloads all data; 4101 only rereads the stored memo with no network call
     * and does not pass the result to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1001 -> {
                loadUserData()

                super.onActivityResult(requestCode, resultCode, data)
            }

            4101 -> {
                ApiRepository(context).getUserShopMemo(homeShopId)?.let { memo ->
                    shopAdapter?.setMemo(memo)
                }

                shopAdapter?.notifyDataSetChanged()
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
