/*
 * Shows a friend's results for one day in a list, with a blocking overlay while loading and an
 * error panel when nothing can be shown. onCreate reads the card id and a flag from the arguments.
 * The first onCreateView binds the views and runs setupViews, which starts reload and builds the
 * adapter. reload calls loadDayData, whose callback sends the response through ApiResultHandler.
 * On success the summary is stored in dayData and LookupCache; on failure a cached summary for the
 * same id is used. The isLoading flag allows one request at a time and is cleared before either
 * path finishes.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.FriendsProfileTodayAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.lookup.LookupCache
import app.model2.Record
import app.model2.Summary
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import app.ui.ApiResultHandler

class FriendsProfileTodayFragment : BaseFragment() {
    companion object {
        private val TAG = PracticeDataFragment::class.java.simpleName

        /**
         * The flag is stored only when a card id is given, and a null flag becomes false; for
         * example newInstance(null, true) yields an empty bundle, so onCreate leaves cardId null
         * and reads the flag as false.
         */
        fun newInstance(cardIdArg: Long?, isFromShopSearchViewArg: Boolean?): FriendsProfileTodayFragment {
            val fragment = FriendsProfileTodayFragment()
            val bundle = Bundle()
            if (cardIdArg != null) {
                bundle.putLong("CARD_ID", cardIdArg)
                bundle.putBoolean("IS_FROM_SHOP_SEARCH_VIEW", isFromShopSearchViewArg ?: false)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.errorUpdate)
    lateinit var errorUpdate: NotoSansTextView

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.friends_recyclerView)
    lateinit var TodayRecyclerView: RecyclerView

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    /**
     * Set by setupViews after reload has already started, so callbacks reach it through safe
     * calls.
     */
    private var adapter: FriendsProfileTodayAdapter? = null
    private var context: Context? = null
    private var cardId: Long? = null
    /**
     * True while a download is in flight; reload ignores calls until clearLoadingState resets it.
     */
    private var isLoading = false
    private var isFromShopSearchView: Boolean? = null
    var dayData: Summary? = null
    private var dataRepository: RequestManager? = null
    private var menuItem: MenuItem? = null
    /**
     * Kept across onCreateView calls so the layout, bindings and first request are made only once.
     */
    private var rootView: View? = null

    private fun loadDayData(userId: Long?, completion: Runnable) {
        dataRepository?.downloadFriendDayData(
            userId,
            object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    val status = (data as Record).supportCode
                    val messageId = SupportCodeMapper.toMessageCode(true, status)
                    // Without a context, a style or an activity the response is handled as a
                    // failed request.
                    context?.let { ctx ->
                        val notify = (data as Record).style
                        val activity = activity
                        if (notify != null && activity != null) {
                            ApiResultHandler.handleApiResultSimple(
                                ctx,
                                activity,
                                notify,
                                status,
                                messageId,
                                onSuccess = {
                                    onDataLoaded(status)
                                },
                                onFailure = {
                                    onDataFailed()
                                }
                            )
                        } else {
                            onDataFailed()
                        }
                    } ?: onDataFailed()
                }

                private fun onDataLoaded(status: String?) {
                    // A non-blank support code shows the error panel while the summary is still
                    // loaded and listed; a null or blank code hides the panel.
                    if (status.isNullOrBlank().not()) {
                        showErrorContainer()
                    } else {
                        errorContainer.visibility = View.GONE
                    }
                    dayData = (data as Record).summary
                    // The summary and its user id are written to the shared cache, which
                    // onDataFailed reads back when a later request for this id fails.
                    LookupCache.INSTANCE.setCachedValue((data as Record).summary)
                    LookupCache.INSTANCE.setCachedKey(userId)
                    adapter?.updateDayData(dayData)
                    adapter?.notifyDataSetChanged()

                    // Cleared before completion runs so that a reload from the completion or a
                    // retry is not ignored.
                    clearLoadingState()
                    completion.run()
                }

                // Falls back to the cached data for this id when the request failed
                private fun onDataFailed() {
                    // Only a cache hit runs completion, which hides the overlay through
                    // refreshDayData; otherwise the overlay is hidden here and the error panel
                    // shown.
                    clearLoadingState()
                    if (userId != null) {
                        LookupCache.INSTANCE.findValue(userId)?.let { cachedData ->
                            dayData = cachedData
                            adapter?.updateDayData(dayData)
                            adapter?.notifyDataSetChanged()
                            completion.run()
                            return
                        } ?: run {
                            hideBlockLayout()
                            showErrorContainer()
                            return
                        }
                    } else {
                        hideBlockLayout()
                        showErrorContainer()
                        return
                    }
                }
            }
        )
    }

    private fun showErrorContainer() {
        errorContainer.visibility = View.VISIBLE
    }

    private fun showBlockLayout() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideBlockLayout() {
        blockLayout.visibility = View.GONE
    }

    private fun clearLoadingState() {
        isLoading = false
        resetMenuItemView(menuItem)
    }

    private fun resetMenuItemView(item: MenuItem?) {
        // 255 is full opacity for a Drawable alpha; nothing happens when menuItem is null.
        item?.icon?.alpha = 255
        item?.actionView?.let { view ->
            view.postDelayed({
                item.actionView = null
            }, 1000L)
        }
    }

    private fun refreshDayData() {
        adapter?.updateDayData(dayData)
        hideBlockLayout()
    }

    private fun setupViews() {
        dataRepository = RequestManager.getInstance(getContext())
        toolbarTitle.text = getString(R.string.Todays_play_results)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener {
            onNavigationClick()
        }
        reload()
        TodayRecyclerView.layoutManager = LinearLayoutManager(getContext())
        adapter?.updateDayData(dayData)
        // Built from whatever dayData holds at this point; later results reach it through
        // updateDayData.
        adapter = FriendsProfileTodayAdapter(
            getContext(),
            dayData,
            isFromShopSearchView ?: false
        )
        // The list gets the wrapper from AnimationHelper, not the plain adapter.
        TodayRecyclerView.adapter = AnimationHelper.buildOvershootAnimator(adapter!!)
        AnalyticsTracker.ScreenViewLogger.screenProfileTodayResult(activity)
    }

    private fun onNavigationClick() {
        // The flag is set before going back, as in the key listener in onCreateView.
        DLUISharedPreference.updateProfileFlag.setBoolean(true)
        activity?.onBackPressedDispatcher?.onBackPressed()
        createViewClickListener()
    }

    fun reload() {
        // The overlay is shown on every call, even when a request is already running and no new
        // one starts.
        showBlockLayout()
        if (!isLoading) {
            isLoading = true
            loadDayData(cardId) {
                refreshDayData()
            }
        }
    }

    @OnClick(R.id.retry_button)
    fun onClickRetry() {
        reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            cardId = if (args.containsKey("CARD_ID")) args.getLong("CARD_ID") else null
            // Bundle.getBoolean returns false when the key is missing.
            isFromShopSearchView = args.getBoolean("IS_FROM_SHOP_SEARCH_VIEW")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On later calls the saved view is returned unchanged, without binding again or starting a
        // new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_profile_today, container, false)
            context = getContext()
            ButterKnife.bind(this, rootView!!)
            setupViews()
            // Only the back key's ACTION_DOWN is consumed; returning false lets other keys and the
            // ACTION_UP pass on.
            rootView!!.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    DLUISharedPreference.updateProfileFlag.setBoolean(true)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    return@setOnKeyListener true
                }
                false
            }
            rootView?.let {
                // The root view must hold focus to receive key events; without it the back-key
                // listener above would never run.
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
        return rootView
    }
}
