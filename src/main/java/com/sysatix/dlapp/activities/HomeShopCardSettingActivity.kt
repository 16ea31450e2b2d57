/*
 * An activity that lists the shops a card has visited and lets the user choose one as the card's
 * home shop. onCreate binds the views, creates the repositories and calls requestShops, which sets
 * the loading flag and asks RequestManager for one page. responseCallback stores the results in
 * shops, builds the adapter on the first page and attaches a scroll listener that requests further
 * pages. Choosing a shop calls updateCardHomeShop and then downloadNoLogin; on success it resets
 * the paging fields and reloads from page 1. The loading, hasMore, pageNumber, offset, cursor and
 * adapter fields are shared by the callbacks, the item listener and the scroll listener.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.SelectableItemAdapter
import com.sysatix.dlapp.views.adapters.VisitedCardShopAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException

import app.storage.ApiRepository
import app.model2.PlayerSummary
import app.model2.Record
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import viewmodel.ResultViewModel

/**
 * Implements UpdateListener so that ApiResultHandler can show and hide the blocking overlay
 * through onUpdateRequired and onUpdateDismissed.
 */
class HomeShopCardSettingActivity : AppCompatActivity(), UpdateListener {
    
    companion object
    @BindView(R.id.selectable_list) lateinit var selectableListView: RecyclerView
    @BindView(R.id.block_layout) lateinit var blockLayout: FrameLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle) lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.errorContainer) lateinit var errorContainer: ConstraintLayout
    @BindView(R.id.not_set) lateinit var notSetView: NotoSansTextView
    lateinit var dataAccessor: ApiRepository
    lateinit var apiAccessor: RequestManager
    private lateinit var sharedShopInfo: ResultViewModel
    private var adapter: VisitedCardShopAdapter? = null
    private var shopCode: String? = null
    /**
     * Blocks overlapping page requests. requestShops sets it, and both outcome branches of
     * responseCallback clear it.
     */
    private var loading = false
    var cursor: String? = null
    /**
     * offset and pageNumber move together in the scroll listener. With totalCount 60, the first
     * trigger gives offset 60 and pageNumber 61, and the next gives offset 120 and pageNumber 121.
     */
    var offset = 0
    private var totalCount = 0
    private var shops: MutableList<PlayerSummary> = mutableListOf()
    private var hasMore = true

    /**
     * Scroll paging runs only when the server reports a total of at least this many shops.
     */
    private val loadThreshold = 50
    var pageNumber = 1
    /**
     * Handles both the initial or reloaded page and any later page. It is shared by requestShops
     * and the retry button. If notifyStatus is null, it returns before any view or state changes.
     */
    private val responseCallback = object : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            val notifyStatus = (data as Record).notifyStatus ?: return
            ApiResultHandler.handleApiResultWithCallbacks(
                context,
                this@HomeShopCardSettingActivity,
                notifyStatus,
                (data as Record).supportCode,
                "",
                { onUpdateRequired() },
                {
                    // For these three support codes the list is left as it is, but loading is
                    // still cleared and the overlay is still dismissed below.
                    if ("E1027" != (data as Record).supportCode 
                        && "E1028" != (data as Record).supportCode
                        && "E3004" != (data as Record).supportCode) {
                        
                        val cursorData = (data as Record).cursor
                        // A missing cursor produces an empty page, which stops further paging.
                        val newShops = cursorData?.items ?: mutableListOf()
                        val dataList = (data as Record).cursor?.total ?: 0
                        totalCount = dataList
                        // cursor holds the card's home shop id, not a paging token; buildAdapter looks up the
                        // home shop with it and updateEmptyView treats it as data present.
                        cursor = dataAccessor.getCardBasicData().homeShopId
                        Log.d("HomeShopCard", "API response - shops: ${shops.size}")

                        if (newShops.isEmpty()) {
                            hasMore = false
                            Log.d("HomeShopCard", "No more data available")
                        } else {
                            // Page 1 replaces the list. Later pages append to both shops and the
                            // adapter, so the two lists stay in step.
                            if (pageNumber == 1) {
                                errorContainer.visibility = View.GONE
                                shops.clear()
                                shops.addAll(newShops)
                                
                                // An adapter is built only when none exists. After a home shop is
                                // selected, adapter is set to null, so the next page 1 builds a
                                // new one. If buildAdapter returns null, no adapter or scroll
                                // listener is attached.
                                if (adapter == null) {
                                    adapter = buildAdapter()
                                    adapter?.let { apiAdapter ->
                                        selectableListView.adapter = apiAdapter
                                        val layoutManager = LinearLayoutManager(context)
                                        selectableListView.layoutManager = layoutManager
                                        addScrollListener(layoutManager)
                                    }
                                }
                            } else {
                                shops.addAll(newShops)
                                adapter?.addNewShops(newShops)
                            }
                            
                        }
                        updateEmptyView()
                    }
                    loading = false
                    onUpdateDismissed()
                },
                {
                    // Only a failure on the first page shows the error container with its retry
                    // button. A failure on a later page just clears loading.
                    if (pageNumber == 1) showErrorContainer()
                    loading = false
                    onUpdateDismissed()
                }
            )
        }
    }

    /**
     * Requests the current pageNumber again with the same callback. It calls the API directly
     * rather than going through requestShops.
     */
    @OnClick(R.id.retryButton)
    fun onClickErrorUpdate() {
        apiAccessor.getVisitedShopInfo(pageNumber, responseCallback)
    }

    /**
     * Receives item events from the adapter. selectItem saves the chosen shop as the home shop,
     * and onItemSelected refreshes cursor.
     */
    inner class ShopItemListener : SelectableItemAdapter.OnItemSelectListener<PlayerSummary> {
        override fun onItemSelected(item: SelectableItemAdapter.SelectableItem<out PlayerSummary>,
                                    holder: SelectableItemAdapter.SelectableItemViewHolder<in PlayerSummary>) {
            // Reads the home shop id back from stored card data so that cursor reflects the latest
            // saved value.
            cursor = dataAccessor.getCardBasicData().homeShopId
        }

        override fun selectItem(
            item: SelectableItemAdapter.SelectableItem<out PlayerSummary>,
            holder: SelectableItemAdapter.SelectableItemViewHolder<in PlayerSummary>
        ): Boolean {
            val shop = item.item as PlayerSummary
            val updateCallback = object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    val notifyStatus = (data as Record).notifyStatus ?: return
                    ApiResultHandler.handleActivityResult(
                        this@HomeShopCardSettingActivity,
                        Activity.RESULT_OK,
                        notifyStatus,
                        (data as Record).supportCode,
                        "SUPPORT_CODE",
                        {
                            // shopCode takes the chosen shop's nickname before any of the
                            // support-code checks.
                            shopCode = shop.getNickname()
                            if (notSetView.visibility == View.VISIBLE) {
                                notSetView.visibility = View.GONE
                            }
                            if ("E1027" == (data as Record).supportCode 
                                || "E1028" == (data as Record).supportCode
                                || "E3004" == (data as Record).supportCode) {
                                this@HomeShopCardSettingActivity.finish()
                            }
                            apiAccessor.downloadNoLogin(object: RequestManager.ResultCallback() {
                                override fun run() {
                                    super.run()
                                    // The message code is computed from the download response's
                                    // support code and passed to ApiResultHandler as the text it
                                    // displays.
                                    val s = SupportCodeMapper.toMessageCode(true, (data as Record).supportCode)
                                    val downloadStatus = (data as Record).notifyStatus ?: return
                                    ApiResultHandler.handleApiResultSimple(
                                        context,
                                        this@HomeShopCardSettingActivity,
                                        downloadStatus,
                                        (data as Record).supportCode,
                                        s,
                                        {
                                            // Publishes the chosen shop through the shared
                                            // ViewModel. It then resets paging to page 1 with an
                                            // empty list and no adapter, so the reload rebuilds
                                            // the list around the new home shop.
                                            sharedShopInfo.setResult(shop)
                                            pageNumber = 1
                                            offset = 0
                                            shops.clear()
                                            adapter = null
                                            hasMore = true
                                            requestShops()
                                            // This runs right after the request is issued, so
                                            // cursor becomes the home shop id before the new response
                                            // is handled.
                                            onItemSelected(item, holder)
                                        },
                                        {
                                            onUpdateDismissed()
                                        }
                                    )
                                }
                            })
                        },
                        {
                            onUpdateDismissed()
                            // In the failure branch, the first group of codes closes the screen.
                            // The second group shows an error dialog whose action sets RESULT_OK
                            // with the code under SUPPORT_CODE. E9018 is the only code in that
                            // group that keeps the screen open. Any other code only hides the
                            // overlay.
                            when ((data as Record).supportCode) {
                                "E3001",
                                "E3002",
                                "E3007",
                                "E9044" -> {
                                    this@HomeShopCardSettingActivity.finish()
                                }
                                "E9013",
                                "E9018",
                                "E9019" -> {
                                    val dialogHelper = DialogHelper(this@HomeShopCardSettingActivity)
                                    dialogHelper.showRunnableErrorDialog(
                                        (data as Record).supportCode,
                                        Runnable {
                                            this@HomeShopCardSettingActivity.setResult(Activity.RESULT_OK, Intent().putExtra("SUPPORT_CODE", (data as Record).supportCode))
                                            if ("E9018" != (data as Record).supportCode) {
                                                this@HomeShopCardSettingActivity.finish()
                                            }
                                        })
                                }
                            }
                        }
                    )
                }
            }
            // The value sent as the new home shop comes from getCountryCode on the chosen item.
            // Returning true tells the adapter the selection was accepted.
            apiAccessor.updateCardHomeShop(shop.getCountryCode(), updateCallback)
            return true
        }

    }

    private fun addScrollListener(layoutManager: LinearLayoutManager) {
        // Clears earlier scroll listeners so that rebuilding the adapter does not stack duplicate
        // listeners.
        selectableListView.clearOnScrollListeners()
        selectableListView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!loading && hasMore) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition= layoutManager.findFirstVisibleItemPosition()
                    
                    // The load fires once the last visible row reaches the end of the list. For
                    // example, with 10 rows on screen, the first at position 50 and 60 items, 50 +
                    // 10 ≥ 60 triggers a request.
                    if(totalCount >= loadThreshold && firstVisibleItemPosition >= 0 && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        offset += totalCount
                        pageNumber = offset + 1
                        requestShops() 
                    }
                }
            }
        })
    }

    private fun  buildAdapter (): VisitedCardShopAdapter? {
        val shopInfo: PlayerSummary?
        try {
            // Looks up the home shop by the id held in cursor. A DLException shows an error
            // dialog, and null is returned so that no list is shown.
            shopInfo = dataAccessor.getShopInfoByShopId(cursor)
            shopCode = shopInfo?.getNickname()
        }
        catch (e: DLException) {
            val dialogHelper = DialogHelper(this)
            dialogHelper.showErrorDialog(true, e.supportCode)
            return null
        }

        // The not-set label is shown only when there are no visited shops and the home shop is
        // either missing or equal to a freshly constructed PlayerSummary.
        if (shops.isEmpty() && (shopInfo == null || shopInfo == PlayerSummary())) {
            notSetView.visibility = View.VISIBLE
            return null
        }
        // The adapter gets its own copy of shops. Later pages reach it only through addNewShops.
        return VisitedCardShopAdapter(this, shopInfo, shops.toMutableList(), ShopItemListener())
    }
    
    /**
     * Requests the current page of visited shops unless a request is already running.
     */
    private fun requestShops() {
        if (loading) {
            Log.d("HomeShopCard", "Already loading, skipping request")
            return
        }
        
        // Set before the call so that scroll events during the request cannot issue it again.
        loading = true
        apiAccessor.getVisitedShopInfo(pageNumber, responseCallback)
    }

    /**
     * Shows the overlay that blocks input while an update is in progress.
     */
    override fun onUpdateRequired() {
        blockLayout.visibility = View.VISIBLE
    }

    override fun onUpdateDismissed() {
        blockLayout.visibility = View.GONE
    }

    private fun showErrorContainer() {
        errorContainer.visibility = View.VISIBLE
    }
    
    private fun updateEmptyView() {
        // A non-null cursor hides the not-set label even when the list is empty.
        val hasData = cursor != null
        val isEmptyList = shops.isEmpty()
        
        // Show the not-set view only when there is no card id and no shop
        notSetView.visibility = if (hasData || !isEmptyList) View.GONE else View.VISIBLE
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_shop_card_setting)
        // Binding must happen before any @BindView field is touched, including in the callbacks
        // started below.
        ButterKnife.bind(this)
        toolbarTitle.setText(R.string.Chenge_Homeshop)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { view -> onBackPressedDispatcher.onBackPressed() }
        // The repositories must exist before requestShops, because responseCallback and
        // buildAdapter read from dataAccessor.
        dataAccessor = ApiRepository(this)
        apiAccessor = RequestManager(this)
        sharedShopInfo = ViewModelProvider(this).get(ResultViewModel::class.java)
        
        // Load the first page of visited shops
        requestShops()
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs a new screen view.
        AnalyticsTracker.ScreenViewLogger.screenShopHomeshopChange(this)
    }
    
}
