/*
 * Shows one group's members as a list ranked by a chosen StatsMode and re-sorts it from the
 * toolbar menu. The group id travels in the fragment arguments and is read lazily, as is the
 * ApiRepository that supplies the group's darts average, member report and rating list.
 * showMembers rebuilds the adapter on each call, and it runs from three places: the first view
 * creation, a sort menu tap, and a completed data download. The download path is an EventBus
 * subscription that onResume opens and onPause clears, so it is live only while the fragment is
 * resumed. sortOrder is shared by the menu handler, the download handler and showMembers.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.DataDownloadEvent
import events.EventBus
import rx.android.schedulers.AndroidSchedulers
import app.sort.StatsMode
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import rx.subscriptions.CompositeSubscription
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupMemberDataAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model3.GroupMember2
import rx.Subscriber

class GroupMemberDataFragment : BaseFragment() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.member_data_list)
    lateinit var memberDataListView: RecyclerView

    private var rootView: View? = null
    private var unbinder: Unbinder? = null
    private val subscriptions = CompositeSubscription()
    private var sortOrder: StatsMode = StatsMode.rating
    /**
     * Lazy, so the "GROUP" argument is read on first use; requireArguments throws if the fragment
     * was made without newInstance.
     */
    private val groupId: Int by lazy { readGroupId(this) }
    /**
     * Lazy, so it is built with the fragment's context on first use, which is the first
     * showMembers call from onCreateView.
     */
    private val groupRepository: ApiRepository by lazy { createGroupRepository(this) }
    companion object {
        /**
         * The id is stored under the "GROUP" key, the same key readGroupId reads.
         */
        fun newInstance(groupId: Int): Fragment {
            val frag = GroupMemberDataFragment()
            val args = Bundle()
            args.putInt("GROUP", groupId)
            frag.arguments = args
            return frag
        }
        private fun readGroupId(fragment: GroupMemberDataFragment): Int {
            return fragment.requireArguments().getInt("GROUP")
        }
        private fun createGroupRepository(fragment: GroupMemberDataFragment): ApiRepository {
            return ApiRepository(fragment.context)
        }
        /**
         * Each sort menu id maps to one StatsMode and logs its own click event, and any id not
         * listed falls through to rating. The new order is stored in sortOrder before the adapter
         * is rebuilt, so a later completed download re-sorts with the same mode.
         */
        private fun onSortMenuItemClick(fragment: GroupMemberDataFragment, item: MenuItem): Boolean {
            val order = when (item.itemId) {
                R.id.action_sort_by_01_games_stats_order -> {
                    AnalyticsTracker.ClickEventLogger.sortGroupMemberData01Stats()
                    StatsMode.statsZeroOne
                }
                R.id.action_sort_by_01_games_win_rate_order -> {
                    AnalyticsTracker.ClickEventLogger.sortGroupMemberData01Winning()
                    StatsMode.winRateZeroOne
                }
                R.id.action_sort_by_average_count_up_order -> {
                    AnalyticsTracker.ClickEventLogger.groupMemberSortCountUpAverage()
                    StatsMode.countUpAverage
                }
                R.id.action_sort_by_best_count_up_order -> {
                    AnalyticsTracker.ClickEventLogger.groupMemberSortCountUpBest()
                    StatsMode.countUpBest
                }
                R.id.action_sort_by_cricket_stats_order -> {
                    AnalyticsTracker.ClickEventLogger.groupMemberSortCricketStats()
                    StatsMode.statsCricket
                }
                R.id.action_sort_by_cricket_win_rate_order -> {
                    AnalyticsTracker.ClickEventLogger.groupMemberSortCricketWinning()
                    StatsMode.winRateCricket
                }
                R.id.action_sort_by_darts_experience_order -> {
                    AnalyticsTracker.ClickEventLogger.groupMemberSortDartsExperience()
                    StatsMode.sysatixDays
                }
                else -> {
                    AnalyticsTracker.ClickEventLogger.groupMemberSortRating()
                    StatsMode.rating
                }
            }
            // Keep the list at the same position after re-sorting
            val layoutManager = fragment.memberDataListView.layoutManager as LinearLayoutManager
            // The position is taken before showMembers replaces the adapter, because the new
            // adapter starts at the top. It is a row index, not a member: if row 12 is the first
            // fully visible row, row 12 is shown again after re-sorting, whoever now sits there.
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            fragment.sortOrder = order
            fragment.showMembers(order)
            val newLayout = fragment.memberDataListView.layoutManager as LinearLayoutManager
            newLayout.scrollToPosition(firstVisiblePosition)
            return true
        }
        /**
         * The free-plan menu offers no sort choices, so every tap on it leads to the plan action,
         * whatever the item.
         */
        private fun onPremiumMenuItemClick(fragment: GroupMemberDataFragment, item: MenuItem): Boolean {
            ActivityNavigator(fragment.requireContext()).handleFreePlanAction()
            return true
        }
    }
    private fun subscribeToDataDownload() {
        val bus = EventBus
        val appPrefs: AppPrefs = AppPrefs.getInstance(context)
        // Only DataDownloadEvent instances pass the filter. They are delivered on the main thread
        // because the handler rebuilds the toolbar menu and the list adapter.
        subscriptions.add(bus.toObservable()
            .ofType(DataDownloadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DataDownloadSubscriber(appPrefs, this))
        )
    }
    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }
    override fun onPause() {
        // The subscriptions added in onResume are cleared when the fragment pauses.
        subscriptions.clear()
        super.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The subscriptions added in onResume are also cleared here.
        subscriptions.clear()
    }
    override fun onResume() {
        super.onResume()
        subscribeToDataDownload()
        AnalyticsTracker.ScreenViewLogger.screenGroupMemberData(activity)
    }
    /**
     * rootView outlives onDestroyView, so a returning view is only rebound. Its adapter and
     * sortOrder stay as they were, and only a fresh inflate resets the order to rating.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_member_data, container, false)
            unbinder = ButterKnife.bind(this, rootView!!)
            toolbarTitle.setText(R.string.Member_Data_Comparison)
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            toolbar.setNavigationOnClickListener(createViewClickListener())
            setupMenu()
            sortOrder = StatsMode.rating
            showMembers(sortOrder)
        } else {
            unbinder = ButterKnife.bind(this, rootView!!)
        }
        return rootView
    }
    private fun setupMenu() {
        // The menu is cleared first because the download handler calls this again, and inflating
        // without clearing would add a second copy of the items.
        toolbar.menu.clear()
        val appPrefs: AppPrefs = AppPrefs.getInstance(context)
        if (!appPrefs.isFreeMember()) {
            toolbar.inflateMenu(R.menu.menu_group_member_data)
            toolbar.setOnMenuItemClickListener { item -> onSortMenuItemClick(this, item) }
        } else {
            toolbar.setOnMenuItemClickListener { item -> onPremiumMenuItemClick(this, item) }
            toolbar.inflateMenu(R.menu.menu_group_member_data_free)
        }
    }
    private fun showMembers(order: StatsMode) {
        val dartsAverage = groupRepository.getGroupDartsAverage(groupId)
        // With no report, the method returns and the adapter already shown stays in place.
        val groupMemberReport = groupRepository.getGroupMemberReport(groupId, order) ?: return
        // Fall back to the rating list while the report is not complete
        val members = if (groupMemberReport.done == true) {
            groupMemberReport.entries as List<GroupMember2>
        } else {
            // The rating list is required here: the non-null assertion throws if the repository
            // returns null.
            groupRepository.getGroupMemberDataList(groupId, StatsMode.rating)!! as List<GroupMember2>
        }
        memberDataListView.adapter = GroupMemberDataAdapter(this, groupId, order, dartsAverage, members)
    }
    class DataDownloadSubscriber(private val appPrefs: AppPrefs, private val fragment: GroupMemberDataFragment) : Subscriber<DataDownloadEvent>() {
        override fun onCompleted() {
        }
        override fun onError(e: Throwable) {
        }
        override fun onNext(dataDownloadEvent: DataDownloadEvent) {
            onDownloadEvent(dataDownloadEvent)
        }
        private fun onDownloadEvent(de: DataDownloadEvent) {
            // Every status other than COMPLETED is ignored.
            if (de.status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                // Free members are reset to rating because their menu has no way to pick another
                // order. The menu is rebuilt in case the membership type changed with the
                // download.
                if (appPrefs.isFreeMember()) {
                    fragment.sortOrder = StatsMode.rating
                }
                fragment.setupMenu()
                fragment.showMembers(fragment.sortOrder)
            }
        }
    }
}
