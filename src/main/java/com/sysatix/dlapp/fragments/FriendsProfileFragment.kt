/*
 * Shows a player's profile in a RecyclerView. The profile is downloaded through RequestManager,
 * and if the request fails it falls back to a LookupCache entry. reload is the single entry point:
 * it shows the block overlay, refuses to overlap requests while isLoading is set, and requests the
 * profile for cardId. Success stores and caches the profile, then refreshAdapter builds a new
 * FriendsProfileAdapter. onCreate reads the arguments set by newInstance. Because onCreateView
 * reuses rootView, setupViews runs once per instance. onResume reloads when the shared
 * updateProfileFlag is set.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lookup.LookupCache
import app.model2.FriendData
import app.model2.Record
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import app.ui.ApiResultHandler
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.FriendsProfileAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import rx.subscriptions.CompositeSubscription

class FriendsProfileFragment : BaseFragment() {

    /**
     * Set in reload and cleared by resetRefreshState on both the success and the error path; while
     * it is true, reload only shows the overlay.
     */
    private var isLoading = false
    private var refreshMenuItem: MenuItem? = null

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.friends_recyclerView)
    lateinit var mfriendsProfileRecyclerView: RecyclerView

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    @BindView(R.id.errorUpdate)
    lateinit var errorUpdate: NotoSansTextView

    private var adapter: FriendsProfileAdapter? = null
    private var context: Context? = null
    private var dataManager: RequestManager? = null
    private val requestHelper = CompositeSubscription()
    /**
     * Cached so a later onCreateView returns the same view and skips binding and setupViews.
     */
    private var rootView: View? = null
    /**
     * Null when the arguments had no CARD_ID; then the error path skips the cache lookup and shows
     * the error container.
     */
    private var cardId: Long? = null
    /**
     * 1 selects the "My Profile" title; getInt yields 0 when MY_PROFILE was never put.
     */
    private var myProfileFlag: Int? = null
    private var isFromShopSearch: Boolean? = null
    private var profile: FriendData? = null
    private var isUpdating: Boolean? = false

    private fun showLoading() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        blockLayout.visibility = View.GONE
    }

    private fun resetRefreshState() {
        isLoading = false
        resetMenuItem(refreshMenuItem)
    }

    /**
     * Restores full icon opacity (255) and removes the progress action view one second later.
     */
    private fun resetMenuItem(menu: MenuItem?) {
        menu?.icon?.alpha = 255
        menu?.actionView?.let { view ->
            view.postDelayed({
                clearMenuActionView(menu)
            }, 1000)
        }
    }

    private fun clearMenuActionView(menu: MenuItem?) {
        menu?.actionView = null
    }

    /**
     * The old adapter is updated, but a new adapter is then built with the current profile and
     * wrapped in the overshoot animation; a null isFromShopSearch counts as false.
     */
    private fun refreshAdapter() {
        adapter?.updateFriendProfile(profile)

        adapter = FriendsProfileAdapter(requireContext(), profile, cardId, myProfileFlag, isFromShopSearch ?: false)

        mfriendsProfileRecyclerView.adapter = AnimationHelper.buildOvershootAnimator(adapter)
        hideLoading()
    }

    private fun createProgressBar(): ProgressBar {
        // 16 dp converted to pixels and used as top and bottom padding of the spinner.
        val v = TextFormatter.dpToPx(16.0f).toInt()
        return ProgressBar(context)
            .apply { setPadding(0, v, 0, v) }
    }

    private fun setupViews() {
        dataManager = RequestManager.getInstance(getContext())

        when (myProfileFlag) {
            1 -> {
                toolbarTitle.text = getString(R.string.My_Profile)
                AnalyticsTracker.ScreenViewLogger.screenProfileMyProfile(activity)
            }
            else -> {
                toolbarTitle.text = getString(R.string.Profile)
                AnalyticsTracker.ScreenViewLogger.screenProfile(activity)
            }
        }
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        // The first load starts here; the list gets its adapter only in refreshAdapter, once a
        // response or a cached entry is available.
        reload()

        mfriendsProfileRecyclerView.layoutManager = LinearLayoutManager(getContext())

        adapter?.updateFriendProfile(profile)
    }

    private fun showErrorContainer() {
        errorContainer.visibility = View.VISIBLE
    }

    private fun requestProfile(
        player_id: Long?,
        refreshAdapter: Runnable
    ) {
        // The log line uses FriendsFragment's tag.
        Log.d(FriendsFragment.TAG, "requestFriendsList")
        dataManager?.downloadFriendProfile(player_id, object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val result: Record = data as Record
                val statusCode = result.style
                val message: String? = result.name
                val messageCode: String =
                    SupportCodeMapper
                        .toMessageCode(true, message)
                // A null status code is treated like a failed request, so the cache fallback still
                // runs.
                context?.let { currentContext ->
                    if (null != statusCode) {
                        activity?.let { currentActivity ->
                            ApiResultHandler
                                .handleApiResultSimple(
                                    currentContext, currentActivity, statusCode, message, messageCode,
                                    Runnable { onRequestSuccess(message) },
                                    Runnable { onRequestError(player_id) }
                                )
                        }
                    } else {
                        onRequestError(player_id)
                    }
                }
            }

            // resetRefreshState runs first so a later retry is not blocked by isLoading. A cached
            // entry for this id rebuilds the list from the cache without showing an error;
            // otherwise the overlay is hidden and the retry container is shown.
            private fun onRequestError(player_id: Long?) {
                resetRefreshState()

                player_id?.let {
                    // find in cache
                    val profile = LookupCache.INSTANCE.findEntry(player_id)
                    if (profile != null) {
                        setProfile(profile)
                        refreshAdapter.run()
                    } else {
                        hideLoading()
                        showErrorContainer()
                    }
                } ?: run {
                    hideLoading()
                    showErrorContainer()
                }
            }

            private fun onRequestSuccess(message: String?) {
                // A non-blank message still shows the error container, but the returned profile is
                // displayed underneath it.
                if (message.isNullOrBlank()) {
                    errorContainer.visibility = View.GONE
                } else {
                    showErrorContainer()
                }
                setProfile((data as Record).mode)

                // cache entry
                LookupCache.INSTANCE.setCachedEntry((data as Record).mode)

                resetRefreshState()
                refreshAdapter.run()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenDataPractice(activity)
        // enable first menu item
        toolbar.menu?.let { menu ->
            if (menu.hasVisibleItems()) {
                menu.getItem(0).isEnabled = true
            }
        }

        // reload on profile updated
        DLUISharedPreference
            .updateProfileFlag.boolean?.let { fetch ->
                if (fetch) {
                    // The flag is cleared before reloading, so one profile update causes exactly
                    // one reload.
                    DLUISharedPreference.updateProfileFlag.setBoolean(false)
                    reload()
                }
            }
    }

    @OnClick(R.id.errorUpdate)
    fun onClickRetry() {
        reload()
    }

    /**
     * showLoading runs before the guard, so a retry tapped during a pending request only keeps the
     * overlay visible and sends nothing.
     */
    fun reload() {
        showLoading()
        if (isLoading) {
            return
        }

        refreshMenuItem?.actionView = createProgressBar()
        isLoading = true

        // The trailing lambda becomes the Runnable that both the success path and the cache
        // fallback run.
        requestProfile(cardId) {
            refreshAdapter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // CARD_ID is read only if present because getLong would return 0; the other two keys
        // default to 0 and false.
        arguments?.let { info ->
            cardId = if (info.containsKey("CARD_ID")) info.getLong("CARD_ID") else null
            myProfileFlag = info.getInt("MY_PROFILE")
            isFromShopSearch = info.getBoolean("IS_FROM_SHOP_SEARCH_VIEW")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            return rootView
        }
        val view = inflater.inflate(R.layout.fragment_friends_porifle, container, false)
        rootView = view
        context = getContext()
        ButterKnife.bind(this, view)
        setupViews()
        return view
    }

    fun setProfile(profile: FriendData?) {
        this.profile = profile
    }

    companion object {

        private var TAG = PracticeDataFragment::class.java.simpleName

        /**
         * Null cardId or myProfile leaves its key out, which onCreate turns into a null cardId and
         * a myProfileFlag of 0.
         */
        fun newInstance(cardId: Long?, myProfile: Int?, isFromShopSearch: Boolean = false): FriendsProfileFragment {
            val fr = FriendsProfileFragment()
            val args = Bundle()
            cardId?.let { args.putLong("CARD_ID", it) }
            myProfile?.let { args.putInt("MY_PROFILE", it) }
            args.putBoolean("IS_FROM_SHOP_SEARCH_VIEW", isFromShopSearch)
            fr.arguments = args
            return fr
        }
    }
}
