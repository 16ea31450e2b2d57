/*
 * Renders one group card in a RecyclerView: bind chooses between a retry panel, an error panel,
 * and the full card with header, rating, a pager of playing members and the latest history entry.
 * The choice depends on the group data and on whether the cached group data belongs to the current
 * card id. Each show helper only flips visibility for one region, so the order of calls in bind
 * decides what a recycled holder ends up showing. The long-click listener must be set before bind,
 * because showPlayers hands the stored listener to the member adapter.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.model.ImageKind
import app.storage.AppPrefs
import app.ui.ImageLoader
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.adapters.GroupHistoryItem
import com.sysatix.dlapp.views.adapters.GroupHistoryViewHolder
import com.sysatix.dlapp.views.adapters.GroupPlayingMemberWidgetAdapter
import com.sysatix.dlapp.views.adapters.HistoryViewType
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView
import com.hrskrs.instadotlib.InstaDotView
import de.hdodenhof.circleimageview.CircleImageView
import app.model3.CardPlay
import app.model3.EmptyGroupBasic
import app.model3.GroupHistory
import app.model3.GroupInfo

internal class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Upper bound on the playing members that filterMembers keeps for free members.
     */
    private val maxDisplayedMembers = 5

    private val context: Context = itemView.context
    /**
     * Loaded once in init and read by filterMembers; bind looks up its own local instance instead.
     */
    private var settings: AppPrefs? = null

    @BindView(R.id.widgetGroupContainer)
    lateinit var widgetGroupContainer: LinearLayout

    @BindView(R.id.widgetGroupHeaderEmpty)
    lateinit var widgetGroupHeaderEmpty: ConstraintLayout

    @BindView(R.id.widgetGroupHeader)
    lateinit var widgetGroupHeader: ConstraintLayout

    @BindView(R.id.widgetGroupHeaderEmptyRating)
    lateinit var widgetGroupHeaderEmptyRating: RatingView

    @BindView(R.id.widgetGroupHeaderEmptyText)
    lateinit var widgetGroupHeaderEmptyText: NotoSansTextView

    @BindView(R.id.widgetGroupHeaderIcon)
    lateinit var widgetGroupHeaderIcon: CircleImageView

    @BindView(R.id.widgetGroupHeaderText)
    lateinit var widgetGroupHeaderText: NotoSansTextView

    @BindView(R.id.widgetGroupPlayers)
    lateinit var widgetGroupPlayers: ViewPager

    @BindView(R.id.widgetGroupPlayersDot)
    lateinit var widgetGroupPlayersDot: InstaDotView

    @BindView(R.id.widgetGroupHistory)
    lateinit var widgetGroupHistory: ConstraintLayout

    @BindView(R.id.widgetGroupPlayEmpty)
    lateinit var widgetGroupPlayEmpty: NotoSansTextView

    @BindView(R.id.widgetGroupHistoryEmpty)
    lateinit var widgetGroupHistoryEmpty: NotoSansTextView

    @BindView(R.id.widgetGroupPlayEmptyLine)
    lateinit var widgetGroupPlayEmptyLine: View

    @BindView(R.id.widgetGroupEmpty)
    lateinit var widgetGroupEmpty: LinearLayout

    @BindView(R.id.widgetGroupRating)
    lateinit var widgetGroupRating: RatingView

    @BindView(R.id.widgetGroupRetry)
    lateinit var widgetGroupRetry: LinearLayout

    @BindView(R.id.widgetGroupErrorContainer)
    lateinit var widgetGroupErrorContainer: FrameLayout
    /**
     * Only set through setLongClickListener; null until then, and that null is passed on to the
     * member adapter.
     */
    private var longClickListener: View.OnLongClickListener? = null
    /**
     * Built before the init block binds the views. This works because the callback only touches
     * widgetGroupPlayersDot when a page is selected, which happens after binding.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = createPageChangeListener()

    init {
        // Must run before any bind or show call, since every view field is lateinit and is
        // assigned here.
        ButterKnife.bind(this, itemView)
        settings = AppPrefs.getInstance(context)
    }

    fun bindRating(groupBasic: GroupInfo) {
        // A missing average shows rating 0 with the label "--", the same values the empty header
        // uses.
        widgetGroupRating.setRating(groupBasic.average?.rating ?: 0f, groupBasic.average?.flightLabel ?: "--")
    }

    fun setLongClickListener(onLongClickListener: View.OnLongClickListener) {
        longClickListener = onLongClickListener
        // Also attached to the whole item, not only to the member pages created later in
        // showPlayers.
        itemView.setOnLongClickListener(onLongClickListener)
    }

    fun bind(groupBasic: GroupInfo?, groupPlayingMemberList: List<CardPlay>, groupHistoryList: List<GroupHistory>) {
        val settings = AppPrefs.getInstance(context)
        // Group data is trusted only when it was cached for the card id that is current now;
        // otherwise the card shows retry instead of data for a different card.
        val validPlayInformation = settings.getCardIdCachingGroupData() == settings.getCardId()
        // A value equal to a new EmptyGroupBasic() counts as not loaded and takes the retry path,
        // the same as a card id mismatch.
        if (groupBasic == EmptyGroupBasic() || !validPlayInformation) {
            showEmptyHeader()
            showRetry()
            return
        }
        // A null groupBasic is replaced by a default GroupInfo, which then goes through the same
        // groupId check below.
        val basic = groupBasic ?: GroupInfo()
        // A group without an id gets the error panel (widgetGroupEmpty visible) rather than the
        // retry panel.
        if (basic.groupId == null) {
            showEmptyHeader()
            showErrorState()
            return
        }

        // header
        showContainer()
        showHeader()
        bindHeader(basic)
        bindRating(basic)

        // players
        if (groupPlayingMemberList.isEmpty()) {
            showPlayEmpty()
        } else {
            showPlayers(groupPlayingMemberList)
        }

        // history
        if (groupHistoryList.isEmpty()) {
            showHistoryEmpty()
        } else {
            showHistory(groupHistoryList)
        }
    }

    /**
     * Differs from showRetry only in which of widgetGroupRetry and widgetGroupEmpty is visible.
     */
    private fun showErrorState() {
        widgetGroupErrorContainer.visibility = View.VISIBLE
        widgetGroupContainer.visibility = View.GONE
        widgetGroupRetry.visibility = View.GONE
        widgetGroupEmpty.visibility = View.VISIBLE
    }

    private fun showRetry() {
        widgetGroupErrorContainer.visibility = View.VISIBLE
        widgetGroupContainer.visibility = View.GONE
        widgetGroupRetry.visibility = View.VISIBLE
        widgetGroupEmpty.visibility = View.GONE
    }

    /**
     * Hides the empty header so that a holder recycled from an empty or error state does not show
     * both headers.
     */
    private fun showHeader() {
        widgetGroupHeaderEmpty.visibility = View.GONE
        widgetGroupHeader.visibility = View.VISIBLE
        widgetGroupHeaderText.visibility = View.VISIBLE
    }

    private fun showEmptyHeader() {
        widgetGroupHeaderEmpty.visibility = View.VISIBLE
        widgetGroupHeader.visibility = View.GONE
        widgetGroupHeaderText.visibility = View.GONE
        widgetGroupHeaderEmptyRating.setRating(0f, "--")
        widgetGroupHeaderEmptyText.text = "GROUP"
    }

    private fun showContainer() {
        widgetGroupErrorContainer.visibility = View.GONE
        widgetGroupContainer.visibility = View.VISIBLE

        widgetGroupRetry.visibility = View.GONE
        widgetGroupEmpty.visibility = View.GONE
    }

    private fun showHistoryEmpty() {
        widgetGroupHistoryEmpty.visibility = View.VISIBLE
        widgetGroupHistory.visibility = View.GONE
    }

    private fun showPlayEmpty() {
        widgetGroupPlayEmpty.visibility = View.VISIBLE
        widgetGroupPlayEmptyLine.visibility = View.VISIBLE

        widgetGroupPlayers.visibility = View.GONE
        widgetGroupPlayersDot.visibility = View.GONE
    }

    private fun showHistory(groupHistoryList: List<GroupHistory>) {
        widgetGroupHistoryEmpty.visibility = View.GONE
        widgetGroupHistory.visibility = View.VISIBLE

        (itemView.context as BottomNavigationActivity).clapView?.let { clapAnimationViewDto ->
            val historyViewHolder = GroupHistoryViewHolder(
                widgetGroupContainer,
                clapAnimationViewDto,
                HistoryViewType.DashboardAdapter
            )

            // Only the newest entry, the first in the list, is bound. If the activity's clapView
            // is null, the history area is made visible but nothing is bound into it.
            if (groupHistoryList.size > 0) {
                val latestHistory = groupHistoryList.first()
                historyViewHolder.bind((GroupHistoryItem(latestHistory)))
            }

        }

    }

    private fun showPlayers(groupPlayingMemberList: List<CardPlay>) {
        widgetGroupPlayEmpty.visibility = View.GONE
        widgetGroupPlayEmptyLine.visibility = View.GONE
        widgetGroupPlayers.visibility = View.VISIBLE

        // Applies the free-member cap before the adapter and the page count are derived from the
        // list.
        val playingMemberList = filterMembers(groupPlayingMemberList)

        val adapter = GroupPlayingMemberWidgetAdapter(itemView.context, playingMemberList, longClickListener)
        widgetGroupPlayers.adapter = adapter
        // Keeping as many offscreen pages as there are pages keeps every member page alive while
        // the user swipes.
        widgetGroupPlayers.offscreenPageLimit = adapter.count
        widgetGroupPlayersDot.setNoOfPages(adapter.count)
        // Removing first stops repeated binds of the same holder from stacking duplicate listeners
        // on the pager.
        widgetGroupPlayers.removeOnPageChangeListener(pageChangeListener)
        widgetGroupPlayers.addOnPageChangeListener(pageChangeListener)

        // The dot indicator appears only when there is more than one page to swipe between.
        if (adapter.count > 1) {
            widgetGroupPlayersDot.visibility = View.VISIBLE
        } else {
            widgetGroupPlayersDot.visibility = View.GONE
        }

        // Each row is 61 dp converted to pixels and rounded. One or two members size the pager to
        // that many rows; at density 2, two members give (122 + 0.5) × 2 = 245 px. Any other
        // count, including an empty filtered list, gives three rows, which is 367 px at density 2.
        if (!playingMemberList.isEmpty() && playingMemberList.size <= 2) {
            val scale = context.resources.displayMetrics.density
            widgetGroupPlayers.layoutParams.height =
                ((scale * 61 + 0.5f) * playingMemberList.size).toInt()
        } else {
            val scale = context.resources.displayMetrics.density
            widgetGroupPlayers.layoutParams.height = ((scale * 61 + 0.5f) * 3).toInt()
        }
    }

    private fun filterMembers(groupPlayingMemberList: List<CardPlay>?): List<CardPlay> {
        if (groupPlayingMemberList == null) return ArrayList<CardPlay>()

        // Free members get at most maxDisplayedMembers; paying members get the full list; if
        // settings is null, no members are shown.
        return if (settings?.isFreeMember() == true) {
            // Keeps indices 0 to 4, so a list of 8 members shrinks to 5, and shorter lists pass
            // through unchanged.
            groupPlayingMemberList.filterIndexed { index, item ->
                index < maxDisplayedMembers
            }
        } else if (settings?.isFreeMember() == false) {
            groupPlayingMemberList
        } else {
            ArrayList()
        }
    }

    private fun createPageChangeListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                i: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(i: Int) {
                // Moves the dot indicator in step with the pager's selected page.
                widgetGroupPlayersDot.onPageChange(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        }
    }

    fun bindHeader(groupBasic: GroupInfo) {
        widgetGroupHeaderText.text = groupBasic.name
        // placeholder drawable shown until the group image is loaded
        widgetGroupHeaderIcon.setImageDrawable(context.getDrawable(R.drawable.group_default_icon_brown))
        // A null groupId is passed as 0. bind only reaches this call with a non-null id, but
        // bindHeader is public and can be called directly.
        ImageLoader
            .showGroupImage(context, groupBasic.groupId ?: 0, ImageKind.groupIcon, widgetGroupHeaderIcon)
    }
}
