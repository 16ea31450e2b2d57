/*
 * Builds the scrolling shop detail screen as a RecyclerView adapter whose rows are chosen anew
 * from the adapter's state on each query. Row identity is a list of view-type ints from
 * getVisibleItems; getItemCount, getItemViewType, updateViewTypes and getImadokoPosition all
 * rebuild that list, so positions shift whenever the open/closed state, membership, counts or the
 * details label change. The setters store new shop data and mostly call notifyDataSetChanged.
 * onCreateViewHolder picks a layout per type and onBindViewHolder feeds it from mShopInfo and
 * shopData. Memo taps are pushed through a PublishSubject that callers subscribe to via
 * onOpenMemo.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.HomeShopFragment
import com.sysatix.dlapp.fragments.MapFragment
import com.sysatix.dlapp.views.holders.FeatureViewHolder
import com.sysatix.dlapp.views.holders.ImadokoViewHolder
import com.sysatix.dlapp.views.holders.LastPlayDayViewHolder
import com.sysatix.dlapp.views.holders.ShopFeatureViewHolder
import com.sysatix.dlapp.views.holders.ShopInfoHeaderViewHolder
import com.sysatix.dlapp.views.holders.ShopInfoViewHolder
import com.sysatix.dlapp.views.holders.ShopMemoViewHolder
import com.sysatix.dlapp.views.holders.ShopRankingViewHolder
import com.squareup.picasso.Picasso
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerSizeProvider
import app.model2.Config
import app.model2.Document
import app.model2.Marker
import app.model2.PlayerSummary
import app.parcel.Memo
import rx.subjects.PublishSubject
import rx.Observable
import app.storage.AppPrefs
import app.storage.BitmapCache
import app.storage.FragmentListener
import app.support.MenuCategory
import app.model.VenueType
import viewmodel.GameViewModel
import java.io.File

/**
 * The fragment's runtime type picks the menu source (map, homeshop or etc), and its activity
 * scopes the shared GameViewModel.
 */
class ShopInformationAdapter(private val mContext: Context?, val fragment: Fragment, fragmentNavigator: FragmentListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerSizeProvider {

    /**
     * A PublishSubject delivers each memo only to observers subscribed at the moment of the tap;
     * nothing is replayed.
     */
    private val mOpenMemo: PublishSubject<Memo> = PublishSubject.create()
    private var mShopInfo: PlayerSummary = PlayerSummary()
    private var shopData: Document = Document()
    private var homeShopId: String = ""
    private var memo: String = ""
    /**
     * Starts true, so until a PlayerSummary arrives the adapter lays out the closed-shop rows.
     */
    private var isCloseShop: Boolean = true
    private var fromFragmentName: MenuCategory = MenuCategory.etc
    private var mFragmentNavigator: FragmentListener? = null
    var localData: AppPrefs = AppPrefs.getInstance(mContext)
    private lateinit var sharedViewModel: GameViewModel
    /**
     * Set by forceRefreshImadokoImages and cleared by the next IMADOKO bind, so it applies to
     * exactly one bind.
     */
    private var shouldForceRefreshImadoko: Boolean = false
    /**
     * Holds the most recently created header holder so outside code can reach it; the setter is
     * private.
     */
    var shopInfoHeaderViewHolder: ShopInfoHeaderViewHolder? = null
        private set
    var forceExpandedShopName: Boolean = false

    init {
        if (fragment is MapFragment) {
            fromFragmentName = MenuCategory.map
        } else if (fragment is HomeShopFragment) {
            fromFragmentName = MenuCategory.homeshop
            // Only the homeshop source pins the header's shop name expanded; it is applied when
            // the header holder is created.
            forceExpandedShopName = true
        }

        mFragmentNavigator = fragmentNavigator
        // The ViewModel is scoped to the activity, so this adapter sees the same instance as the
        // other fragments of that activity.
        sharedViewModel = ViewModelProvider(fragment.requireActivity()).get(GameViewModel::class.java)

        sharedViewModel.getResult()?.let {
            mShopInfo = it
            // A venue of type event counts as closed; an isOpen of null counts as open because
            // only an explicit false closes the shop.
            isCloseShop = it.venueType == VenueType.event || it.isOpen == false
        }

        // Initialization empty document.
        shopData = Document().apply {

        }

        sharedViewModel.getName()?.let {
            memo = it
        }
    }

    /**
     * Provides the divider size, the space between item cells.
     */
    override fun dividerSize(position: Int, view: RecyclerView): Int = 0

    /**
     * Exposes the subject read-only, so only bindMemoItem can emit.
     */
    fun onOpenMemo(): Observable<Memo> = mOpenMemo

    /*
     Set Home Shop Id
     */
    fun setHomeShopID(id: String) {
        // No notify here; the header shows the new id only on its next bind.
        homeShopId = id
    }

    fun setMemo(memo: String) {
        // No notify here either; the memo row picks up the text on its next bind.
        this.memo = memo
    }

    fun setShopData(data: Document) {
        shopData = data
        notifyDataSetChanged()
    }

    fun setShopInfo(info: PlayerSummary) {
        mShopInfo = info
        isCloseShop = info.venueType == VenueType.event || info.isOpen == false
        // A changed open/closed state changes which rows exist, so the whole list is refreshed
        // rather than single items.
        notifyDataSetChanged()
    }

    fun updateKakinStatusRelatedViews() {
        // Refreshes only these four rows in place; types that are not currently visible are
        // skipped.
        updateViewTypes(PLAYING, IMADOKO, RANKING, PLAY_COUNT)
    }

    fun forceRefreshImadokoImages() {
        clearImadokoImageCaches()
        // If IMADOKO is not visible, nothing is notified and the flag stays set until that row is
        // next bound.
        shouldForceRefreshImadoko = true

        val imadokoPosition = getImadokoPosition()
        if (imadokoPosition >= 0) {
            notifyItemChanged(imadokoPosition)
        }
    }

    override fun getItemCount(): Int = getVisibleItems().size

    override
    fun getItemViewType(position: Int): Int {
        val visibleItems = getVisibleItems()
        return if (position < visibleItems.size) {
            visibleItems[position]
        } else {
            // Positions past the computed list fall back to the trailing spacer type.
            END_SPACE
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each guarded branch repeats the condition used in getVisibleItems and inflates an empty
        // layout when it does not hold. INFO is always listed, so a closed shop gets an empty view
        // in that slot.
        return when (viewType) {
            HEADER -> {
                val view = getLayoutView(R.layout.viewholder_shop_info_header, parent)
                shopInfoHeaderViewHolder = ShopInfoHeaderViewHolder(view).also {
                    it.setPinned(forceExpandedShopName)
                }
                // Header creation is tied to forceExpandedShopName, which is set in init, so the
                // pin state is fixed per adapter.
                shopInfoHeaderViewHolder!!
            }
            PLAYING -> {
                if (!isCloseShop) {
                    val view = getLayoutView(R.layout.viewholder_shop_playing, parent)
                    FeatureViewHolder(view)
                } else {
                    val view = getLayoutView(R.layout.viewholder_empty, parent)
                    MeasuringViewHolder(view)
                }
            }
            IMADOKO -> {
                if (!isCloseShop) {
                    val view = getLayoutView(R.layout.viewholder_imadoko, parent)
                    ImadokoViewHolder(view, mFragmentNavigator!!, fromFragmentName)
                } else {
                    val view = getLayoutView(R.layout.viewholder_empty, parent)
                    MeasuringViewHolder(view)
                }
            }
            RANKING -> {
                if (!isCloseShop) {
                    val view = getLayoutView(R.layout.viewholder_shop_ranking, parent)
                    // Building the ranking row requires mShopInfo.shopId to be set whenever the
                    // shop is open.
                    ShopRankingViewHolder(view, mFragmentNavigator!!, mShopInfo.shopId!!)
                } else {
                    val view = getLayoutView(R.layout.viewholder_empty, parent)
                    MeasuringViewHolder(view)
                }
            }
            INFO -> {
                if (!isCloseShop) {
                    val view = getLayoutView(R.layout.viewholder_shop_information, parent)
                    ShopInfoViewHolder(view)
                } else {
                    val view = getLayoutView(R.layout.viewholder_empty, parent)
                    MeasuringViewHolder(view)
                }
            }
            DETAIL -> {
                val label = shopData.label
                if (isCloseShop.not() &&
                    (mShopInfo.isDetailAlwaysVisible || (label != null && label.isNotEmpty()))
                ) {
                    val view = getLayoutView(R.layout.viewholder_shop_detail, parent)
                    ShopFeatureViewHolder(view)
                } else {
                    val view = getLayoutView(R.layout.viewholder_empty, parent)
                    MeasuringViewHolder(view)
                }
            }
            PLAY_COUNT -> {
                val view = getLayoutView(R.layout.viewholder_feature, parent)
                FeatureViewHolder(view)
            }
            LAST_PLAY_DAY -> {
                val view = getLayoutView(R.layout.viewholder_last_play, parent)
                LastPlayDayViewHolder(view)
            }
            MEMO -> {
                val view = getLayoutView(R.layout.viewholder_shop_memo, parent)
                ShopMemoViewHolder(view)
            }
            REPLETION -> {
                if (isCloseShop.not()) {
                    val view = getLayoutView(R.layout.viewholder_shop_repletion, parent)
                    MeasuringViewHolder(view)
                } else {
                    val view = getLayoutView(R.layout.viewholder_empty, parent)
                    MeasuringViewHolder(view)
                }
            }
            END_SPACE -> {
                // The home shop screen ends with the 120 spacer layout, every other source with
                // the 60 one.
                if (fromFragmentName == MenuCategory.homeshop) {
                    val view = getLayoutView(R.layout.viewholder_space_120, parent)
                    MeasuringViewHolder(view)
                } else {
                    val view = getLayoutView(R.layout.viewholder_space_60, parent)
                    MeasuringViewHolder(view)
                }
            }
            else -> {
                val view = getLayoutView(R.layout.viewholder_empty, parent)
                MeasuringViewHolder(view)
            }
        }
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Most branches hard-cast the holder; INFO and DETAIL test the type instead because they
        // may receive the empty placeholder holder.
        when (viewType) {
            HEADER -> {
                val headerHolder = holder as ShopInfoHeaderViewHolder
                headerHolder.setShopInfo(mShopInfo)
                headerHolder.setBadgeData(shopData)
                headerHolder.setShopId(homeShopId)
                headerHolder.setSource(fromFragmentName)
                headerHolder.bind()
                setViewAlwaysVisible(holder)
            }
            PLAYING -> {
                val playing = shopData.count
                val featureHolder = holder as FeatureViewHolder
                featureHolder.bindFeature(R.string.Title_Playing, playing, localData)
                fromFragmentName.analytics(PLAYING)
                setViewAlwaysVisible(holder)
            }
            IMADOKO -> {
                val list = shopData.items
                val imadoko = holder as ImadokoViewHolder
                // Images are marked for refresh before binding so the new binding reloads them
                // instead of reusing cached bitmaps.
                if (shouldForceRefreshImadoko) {
                    imadoko.markImagesForRefresh()
                    shouldForceRefreshImadoko = false
                }
                imadoko.bindPlayers((list as List<Config>?) ?: emptyList(), localData)
                fromFragmentName.analytics(IMADOKO)
                setViewAlwaysVisible(holder)
            }
            RANKING -> {
                val shopRankingViewHolder = holder as ShopRankingViewHolder
                shopRankingViewHolder.bind(shopData.tags as List<Marker>?, shopData.links as List<Marker>?, localData)
                fromFragmentName.analytics(RANKING)
                setViewAlwaysVisible(holder)
            }
            INFO -> {
                // For a closed shop this holder is the empty placeholder, so nothing is bound and
                // the visibility reset is skipped.
                if (holder is ShopInfoViewHolder) {
                    // Without a shopId the row keeps its old content and no analytics event is
                    // sent.
                    mShopInfo.shopId?.also { shopId ->
                        holder.bind(shopId, shopData.title, mShopInfo)
                        fromFragmentName.analytics(INFO)
                    }
                    setViewAlwaysVisible(holder)
                }
            }
            DETAIL -> {
                if (holder is ShopFeatureViewHolder) {
                    holder.bindShopItem(mShopInfo, shopData)
                }
                setViewAlwaysVisible(holder)
            }
            PLAY_COUNT -> {
                val featureHolder = holder as FeatureViewHolder
                featureHolder.bindFeature(R.string.Title_Play_Number, shopData.limit, localData)
                fromFragmentName.analytics(PLAY_COUNT)
                setViewAlwaysVisible(holder)
            }
            LAST_PLAY_DAY -> {
                val lastPlayHolder = holder as LastPlayDayViewHolder
                lastPlayHolder.bindLastPlay(R.string.Title_last_play_date, shopData.created, localData)
                fromFragmentName.analytics(LAST_PLAY_DAY)
                setViewAlwaysVisible(holder)
            }
            MEMO -> {
                bindMemoItem(holder)
                setViewAlwaysVisible(holder)
            }
            REPLETION -> {
                setViewAlwaysVisible(holder)
            }
            END_SPACE -> {
                setViewAlwaysVisible(holder)
            }
        }
    }

    /**
     * A non-empty memo shows its title and text and emits that memo when the text is tapped; an
     * empty memo shows only the add button, which emits a Memo holding the empty string. Listeners
     * are reattached on every bind so they capture the current memo.
     */
    private fun bindMemoItem(holder: RecyclerView.ViewHolder) {
        val memoHolder = holder as ShopMemoViewHolder
        if (memo.isNotEmpty()) {
            val memoItem = Memo(memo)
            memoHolder.shopMemoTitle.visibility = View.VISIBLE
            memoHolder.shop_memo.visibility = View.VISIBLE
            memoHolder.shop_memo_button.visibility = View.GONE
            memoHolder.bind(mContext, memoItem)
            memoHolder.shop_memo.setOnClickListener { mOpenMemo.onNext(memoItem) }
        } else {
            memoHolder.shopMemoTitle.visibility = View.GONE
            memoHolder.shop_memo.visibility = View.GONE
            memoHolder.shop_memo_button.visibility = View.VISIBLE
            val emptyMemo = Memo(memo)
            memoHolder.shop_memo_button.setOnClickListener { mOpenMemo.onNext(emptyMemo) }
        }
    }

    /**
     * Notifies only the first position of each requested type. For example, for a closed shop the
     * list is HEADER, INFO, PLAY_COUNT, LAST_PLAY_DAY, MEMO, REPLETION, END_SPACE, so only index 2
     * (PLAY_COUNT) is refreshed.
     */
    private fun updateViewTypes(vararg viewTypes: Int) {
        val visibleItems = getVisibleItems()
        for (viewType in viewTypes) {
            for (index in visibleItems.indices) {
                if (visibleItems[index] == viewType) {
                    notifyItemChanged(index)
                    break
                }
            }
        }
    }

    /**
     * Returns -1 when the IMADOKO row is not visible.
     */
    private fun getImadokoPosition(): Int {
        val visibleItems = getVisibleItems()
        for (index in visibleItems.indices) {
            if (visibleItems[index] == IMADOKO) {
                return index
            }
        }
        return -1
    }

    /**
     * Order matters because list index equals adapter position. For an open shop with no free
     * membership, a zero count, no items, no label and details not forced on, the list is HEADER,
     * RANKING, INFO, PLAY_COUNT, LAST_PLAY_DAY, MEMO, REPLETION, END_SPACE, which gives 8 rows.
     */
    private fun getVisibleItems(): List<Int> {
        val items = ArrayList<Int>()
        items.add(HEADER)

        /*
          Display of playing number : display condition
          Displayed when the shop is open and
          1. in case of free member, or
          2. when player counts is greater than 0.
         */
        val playersCount = shopData.count
        if ((isCloseShop.not() && (localData.isFreeMember() || playersCount > 0))) {
            items.add(PLAYING)
        }
        /*
          Display of imadoko : display condition
          Displayed when the shop is open and
          1. in case of free member, or
          2. when latest players list is greater than 0.
         */
        val itemsListCount = shopData.items?.size ?: 0
        if ((isCloseShop.not() && (localData.isFreeMember() || itemsListCount > 0))) {
            items.add(IMADOKO)
        }

        // Display of ranking : display condition
        // Display them, when the shop is open.
        if (isCloseShop.not()) {
            items.add(RANKING)
        }

        // Display of shop information
        // Always displayed.
        items.add(INFO)

        // Display of shop details.
        // Display them, in case of open shop, with the details always visible setting or a details label.
        if (isCloseShop.not()) {
            if (mShopInfo.isDetailAlwaysVisible) {
                items.add(DETAIL)
            } else {
                val label = shopData.label

                if (label != null && label.isNotEmpty()) {
                    items.add(DETAIL)
                }
            }
        }

        // These last five rows are added regardless of shop state.
        items.add(PLAY_COUNT)
        items.add(LAST_PLAY_DAY)
        items.add(MEMO)
        items.add(REPLETION)
        items.add(END_SPACE)
        return items
    }

    /**
     * Recycled holders may carry state set elsewhere, so alpha, visibility, click and focus are
     * reset on every bind and the height is forced to wrap content.
     */
    private fun setViewAlwaysVisible(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1.0f
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.isClickable = true
        holder.itemView.isFocusable = true

        // Reassigning layoutParams makes the view request a new layout. The margins are raw pixel
        // values: 16 on the info row, and 0 on feature rows of a closed shop, which in practice is
        // the PLAY_COUNT row.
        holder.itemView.layoutParams = holder.itemView.layoutParams?.also {
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (it is ViewGroup.MarginLayoutParams) {
                if (holder is ShopInfoViewHolder) {
                    it.topMargin = 16
                } else if (holder is FeatureViewHolder && isCloseShop) {
                    it.topMargin = 0
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself; the parent is passed
     * only so its layout params apply.
     */
    private fun getLayoutView(layoutId: Int, parent: ViewGroup? = null): View =
        LayoutInflater.from(mContext).inflate(layoutId, parent, false)

    /**
     * For each player, drops Picasso's memory entry and deletes the icon file whose path is built
     * from the cache directory path, the card id and the _icon.png suffix. A failure for one
     * player is swallowed so the loop continues, and the shared BitmapCache is cleared afterwards.
     */
    private fun clearImadokoImageCaches() {
        (shopData.items as List<Config>?)?.forEach { player ->
            try {
                val iconPath = mContext?.cacheDir?.path + player.card?.id + "_icon.png"
                Picasso.get().invalidate("file://$iconPath")
                File(iconPath).takeIf { it.exists() }?.delete()
            } catch (_: Exception) {
            }
        }
        BitmapCache.clear()
    }

    companion object {
        /**
         * These are both view types and row identities; each value must stay distinct, but list
         * order comes from getVisibleItems, not from these numbers.
         */
        private const val HEADER = 0
        private const val PLAYING = 1
        private const val IMADOKO = 2
        private const val RANKING = 3
        private const val INFO = 4
        private const val DETAIL = 5
        private const val PLAY_COUNT = 6
        private const val MEMO = 7
        private const val REPLETION = 8
        private const val END_SPACE = 9
        private const val LAST_PLAY_DAY = 10
    }
}
