/*
 * Shows the user's main group and its sub-groups in a three-column grid, and switches between a
 * group list, an empty state and an error state. Group data is read from ApiRepository in
 * loadGroupData. refreshUi picks which container to show, updates the invitation toolbar item,
 * then runs a caller-supplied Runnable that rebuilds the GroupAdapter from the loaded fields.
 * Paths that first need a server round trip (pull to refresh, error retry, return from group
 * creation, a completed data download) go through runAfterAuthCheck, which keeps its
 * RequestManager callback in pendingTask so a logout broadcast or onDestroy can cancel it. The
 * sub-group sort order is written to the fragment arguments in onPause and read back when the view
 * is first built.
 */
package com.sysatix.dlapp.fragments.groups

import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Spannable
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.GroupCreationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException

import app.storage.ApiRepository
import app.storage.AppPrefs as AccountStore
import app.storage.ActivityNavigator
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.ui.ApiResultHandler
import app.ui.AnalyticsTracker
import app.model.PlanType
import app.model2.Record
import app.model3.EmptyGroupBasic
import app.sort.JoinAccess

import java.util.ArrayList

import events.DataDownloadEvent
import events.EventBus

/**
 * グループ一覧を表示する
 */
class GroupsFragment : BaseFragment() {

    /**
     * Bound by ButterKnife in onCreateView; as lateinit properties, touching any of these views
     * before binding throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.what_is_group)
    lateinit var whatIsGroup: NotoSansTextView

    /**
     * refreshLayout, groupEmptyContainer and errorContainer are switched as a set: showGroupsList,
     * showEmptyState and showErrorState each make exactly one of them visible and hide the other
     * two.
     */
    @BindView(R.id.swipe_refresh_layout)
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Overlay shown before each reload starts and hidden by the Runnable that rebuilds the
     * adapter.
     */
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    @BindView(R.id.groupEmptyContainer)
    lateinit var groupEmptyContainer: ConstraintLayout

    @BindView(R.id.groups)
    lateinit var groupsView: RecyclerView

    @BindView(R.id.btn_create_group)
    lateinit var createGroupButton: Button

    @BindView(R.id.purchaseView)
    lateinit var purchaseView: ConstraintLayout

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    private var unbinder: Unbinder? = null
    /**
     * Cached view: onCreateView inflates and binds only while this is null, so later calls reuse
     * the same view and bindings.
     */
    private var rootView: View? = null

    /**
     * The main group; when it is null and subGroups is empty, refreshUi shows the empty state.
     */
    private var group: EmptyGroupBasic? = null
    /**
     * Order used for subGroups only; joinDescendingGroups is always fetched in joinDescending
     * order whatever this holds.
     */
    var sortType = JoinAccess.access
    private var joinDescendingGroups: List<EmptyGroupBasic> = ArrayList()
    private var subGroups: List<EmptyGroupBasic> = ArrayList()
    /**
     * Holds the download-event subscription, which onResume adds and onPause clears; clear()
     * unsubscribes but leaves the composite usable for the next onResume.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    /**
     * Callback of the most recent runAfterAuthCheck request; each call replaces it, so only the
     * latest request can be cancelled through this field.
     */
    private var pendingTask: RequestManager.ResultCallback? = null

    /**
     * Created on first use, with whatever context the fragment has at that moment.
     */
    private val apiClient by lazy { ApiRepository(this.context) }

    /**
     * ログアウトレシーバー
     */
    private val logoutReceiver = object : BroadcastReceiver() {
        // Cancels the stored callback so it cannot update this fragment after logout, then cancels
        // every request queued in RequestManager.
        override fun onReceive(context: Context, intent: Intent) {
            if (pendingTask != null) {
                pendingTask?.cancel()
                pendingTask = null
            }
            RequestManager.getInstance(context).cancelRequests()
        }
    }

    /**
     * Called from every onResume and undone by subscriptions.clear() in onPause, so one
     * subscription is active while resumed. Events are delivered on the main thread because the
     * handler touches views.
     */
    private fun subscribeToDownloadEvents() {
        subscriptions.add(EventBus.toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.Subscriber<DataDownloadEvent>() {
                    override fun onCompleted() {
                    }

                    // An error ends the Rx subscription, so no further download events arrive
                    // until the next onResume subscribes again.
                    override fun onError(e: Throwable) {

                    }

                    // Only COMPLETED triggers a reload; all other statuses are ignored.
                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {
                        if (dataDownloadEvent.status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                            showBlockLayout()
                            runAfterAuthCheck(Runnable { refreshAdapterOn() })
                        }
                    }

                    private fun refreshAdapterOn() {
                        refreshLayout.isRefreshing = false
                        hideBlockLayout()
                        // The adapter gets new ArrayList copies, not the fragment's own list
                        // objects.
                        groupsView.adapter = GroupAdapter(context, group, ArrayList(joinDescendingGroups), ArrayList(subGroups), this@GroupsFragment, sortType)
                    }
                }))
    }

    /**
     * The runnable does not run here. The callback is stored in pendingTask, so a logout can
     * cancel it, and handed to RequestManager's group info download; the runnable runs only when
     * that callback's run() is invoked and status is non-null. Requires the host to be a
     * BottomNavigationActivity, or the cast throws ClassCastException.
     */
    private fun runAfterAuthCheck(runnable: Runnable) {
        val activity = (this.activity as BottomNavigationActivity)
        pendingTask = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                hidePurchaseView()
                // When style is null, neither Runnable below is passed on, so the caller's
                // runnable is not run.
                val responseData = (data as Record).style
                if (responseData != null) {
                    // The two Runnables are handed to handleLoginResult; the choice of which one
                    // runs is made inside that call.
                    ApiResultHandler.handleLoginResult(activity, activity, responseData, (data as Record).code, 0,
                            Runnable {
                                val code = (data as Record).code
                                // これらのエラーコードはアクティビティ側で処理する
                                if (code == "E1027" || code == "E1028" || code == "E3004") {
                                    // For these three codes the caller's runnable is never run;
                                    // the activity clears its back stack instead.
                                    activity.clearBackStack()
                                    activity.onUpdateDismissed()
                                } else {
                                    refreshUi(runnable)
                                }
                            },
                            Runnable {
                                // A null or blank code goes through refreshUi, which reloads data
                                // from apiClient and picks the container before running runnable.
                                // A non-blank code runs runnable directly, so the adapter is
                                // rebuilt from the fields as they already stand.
                                val s = (data as Record).code
                                if (s == null || s.isBlank()) {
                                    refreshUi(runnable)
                                } else {
                                    runnable.run()
                                }
                            })
                }
            }
        }
        // The same object is held in pendingTask, so cancel() from logout or onDestroy reaches
        // this request's callback.
        RequestManager.getInstance(context).downloadMyGroupInfo(pendingTask)
    }

    /**
     * Reloads the fields, picks the container, updates the invitation item and checks the card id,
     * then runs runnable. A DLException thrown anywhere before runnable shows the error state and
     * skips runnable.
     */
    private fun refreshUi(runnable: Runnable) {
        try {
            loadGroupData()

            if (group == null && subGroups.isEmpty()) {
                showEmptyState()
            } else {
                showGroupsList()
            }

            val groupInvitations = apiClient.isGroupNewMyInvite()
            if (groupInvitations) {
                // If the invitation item already has an action view, nothing changes. Otherwise
                // the inbox button is inflated and given a listener that opens
                // InvitedGroupFragment. Clearing the view in the else branch means the next call
                // with invitations inflates a new one.
                toolbar.menu.findItem(R.id.action_invitation).actionView
                        ?: toolbar.menu.findItem(R.id.action_invitation).setActionView(View.inflate(this.context, R.layout.view_inbox_button, null)).apply {
                            toolbar.menu.findItem(R.id.action_invitation).actionView?.setOnClickListener { view ->
                                val fragmentListener = this@GroupsFragment.activity as? FragmentListener
                                fragmentListener?.onFragmentChanged(InvitedGroupFragment.FACTORY.newInstance())
                            }
                        }
            } else {
                toolbar.menu.findItem(R.id.action_invitation).setActionView(null)
            }

            val account = AccountStore.getInstance(this.context)
            // Cached group data that belongs to a different card id shows the error state, but
            // runnable still runs afterwards, so the adapter is rebuilt behind the error
            // container.
            if (account.cardIdCachingGroupData != account.cardId) {
                showErrorState()
            }
            runnable.run()
        } catch (e: DLException) {
            showErrorState()
        }
    }

    private fun showFreePlan() {
        val navigator = ActivityNavigator(requireContext())
        navigator.handleFreePlanAction()
    }

    private fun showEmptyState() {
        errorContainer.visibility = View.GONE
        refreshLayout.visibility = View.GONE
        groupEmptyContainer.visibility = View.VISIBLE

        val tappableText = this.getString(R.string.Group_is)

        val spannable = Spannable.Factory.getInstance().newSpannable(tappableText)
        val underline = UnderlineSpan()
        // The span covers the whole string, from 0 to its length; getSpanFlags on a span that is
        // not yet attached returns 0, so no flags are set.
        spannable.setSpan(underline, 0, tappableText.length, spannable.getSpanFlags(underline))
        whatIsGroup.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    private fun showErrorState() {
        errorContainer.visibility = View.VISIBLE
        refreshLayout.visibility = View.GONE
        groupEmptyContainer.visibility = View.GONE
    }

    private fun showGroupsList() {
        errorContainer.visibility = View.GONE
        refreshLayout.visibility = View.VISIBLE
        groupEmptyContainer.visibility = View.GONE
    }

    private fun showBlockLayout() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideBlockLayout() {
        blockLayout.visibility = View.GONE
    }

    /**
     * All three fields are replaced on each call; changeSortType and refreshUi depend on this to
     * pick up a new sortType.
     */
    private fun loadGroupData() {
        group = apiClient.mainGroupLatestActivity
        joinDescendingGroups = apiClient.getSubGroupLatestActivityList(JoinAccess.joinDescending) as List<EmptyGroupBasic>
        subGroups = apiClient.getSubGroupLatestActivityList(sortType) as List<EmptyGroupBasic>
    }

    /**
     * Replaces the arguments with a new Bundle holding only the sort value; onCreateView reads it
     * back only when it builds a new view.
     */
    override fun onPause() {
        refreshLayout.isRefreshing = false
        hideBlockLayout()

        val bundle = Bundle()
        bundle.putInt("subGroupSort", sortType.value)
        this.arguments = bundle

        subscriptions.clear()
        super.onPause()
    }

    /**
     * Rebuilds the adapter from apiClient without a server request. The first fully visible
     * position is read before the adapter is replaced and restored afterwards; the cast works
     * because GridLayoutManager extends LinearLayoutManager.
     */
    fun changeSortType(sortType: JoinAccess) {
        this.sortType = sortType
        loadGroupData()
        val manager = groupsView.layoutManager as LinearLayoutManager
        val topIndex = manager.findFirstCompletelyVisibleItemPosition()
        groupsView.adapter = GroupAdapter(context, group, ArrayList(joinDescendingGroups), ArrayList(subGroups), this, sortType)
        manager.scrollToPosition(topIndex)
    }

    /**
     * Does nothing until onCreateView has set rootView.
     */
    fun hidePurchaseView() {
        this.rootView?.let {
            configurePurchaseView(purchaseView, false, null, null)
        }
    }

    /**
     * Paid, premium and trial members open group creation with request code 1, which
     * onActivityResult matches; free members get showFreePlan. Statuses not listed lead to no
     * action.
     */
    @OnClick(R.id.btn_create_group)
    fun onClickCreateGroupButton() {
        val account = AccountStore.getInstance(this.context)
        when (account.memberStatus) {
            PlanType.premium,
            PlanType.paid,
            PlanType.trial -> {
                (this.activity)?.startActivityFromFragment(
                        this, GroupCreationActivity.createIntent(this.requireContext()), 1)
            }
            PlanType.free -> {
                showFreePlan()
            }
        }
    }

    /**
     * Retry from the error container; it goes through a server request before rebuilding the
     * adapter.
     */
    @OnClick(R.id.errorUpdate)
    fun onClickErrorUpdate() {
        showBlockLayout()
        runAfterAuthCheck(Runnable { reloadAdaptersAfterError(this) })
    }

    private fun reloadAdaptersAfterError(fragment: GroupsFragment) {
        refreshLayout.isRefreshing = false
        hideBlockLayout()
        // If the fragment has no context, the adapter is set to null.
        fragment.groupsView.adapter = context?.let { GroupAdapter(it, fragment.group, ArrayList(fragment.joinDescendingGroups), ArrayList(fragment.subGroups), fragment, fragment.sortType) }
    }

    @OnClick(R.id.what_is_group)
    fun onClickWhatIsGroup() {
        WebLinkLauncher(activity).openHelpGroup()
    }

    /**
     * Acts only on RESULT_OK with request code 1. A non-blank SUPPORT_CODE extra shows that
     * message and skips the reload; otherwise the groups are reloaded through runAfterAuthCheck.
     * Casts the context, so the host must be a BottomNavigationActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val activity = (this.context) as BottomNavigationActivity
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        val sccode = intent?.getStringExtra("SUPPORT_CODE")
                        if ((sccode ?: "").isNotBlank()) {
                            ApiResultHandler.showSupportMessage(activity, sccode ?: "")
                        } else {
                            showBlockLayout()
                            runAfterAuthCheck(Runnable { reloadAdaptersWithActivity(this, activity) })
                        }
                    }
                }
            }
        }
    }

    private fun reloadAdaptersWithActivity(fragment: GroupsFragment, activity: BottomNavigationActivity) {
        hideBlockLayout()
        fragment.groupsView.adapter = GroupAdapter(activity, fragment.group, ArrayList(fragment.joinDescendingGroups), ArrayList(fragment.subGroups), fragment, fragment.sortType)
    }


    /**
     * On the first call this inflates and binds the view, sets up the menu, grid and sort order,
     * and loads behind the block layout. Later calls only rerun refreshUi on the cached view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_groups, container, false)
            unbinder = ButterKnife.bind(this, rootView!!)

            toolbar.inflateMenu(R.menu.menu_groups)
            toolbarTitle.setText(R.string.group)

            // Every menu click returns true, so every item counts as handled. Add group uses the
            // same plan check as the create button.
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_setting -> {
                        val fragmentListener = this@GroupsFragment.activity as? FragmentListener
                        fragmentListener?.onFragmentChanged(GroupGlobalSettingsFragment.FACTORY.newInstance())
                    }
                    R.id.action_invitation -> {
                        val fragmentListener = this@GroupsFragment.activity as? FragmentListener
                        fragmentListener?.onFragmentChanged(InvitedGroupFragment.FACTORY.newInstance())
                    }
                    R.id.action_add_group -> {
                        val account = AccountStore.getInstance(this.context)
                        when (account.memberStatus) {
                            PlanType.premium,
                            PlanType.paid,
                            PlanType.trial -> {
                                (this.activity)?.startActivityFromFragment(
                                        this, GroupCreationActivity.createIntent(this.requireContext()), 1)
                            }
                            PlanType.free -> {
                                showFreePlan()
                            }
                        }
                    }
                }
                true
            }
            refreshLayout.setOnRefreshListener { refreshOnPull(this) }

            // Three columns. Each item's span comes from its adapter view type, and view type 0 is
            // used when there is no adapter yet.
            val gridLayoutManager = GridLayoutManager(context, 3)
            // 列数はビュータイプごとに決まる
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return GroupAdapter.ViewType.valueOf(groupsView.adapter?.getItemViewType(position)
                            ?: 0).spanSize
                }
            }
            groupsView.layoutManager = gridLayoutManager

            // 保存されたソート種別を復元する
            sortType = when(this.arguments?.getInt("subGroupSort", 0)) {
                JoinAccess.joinDescending.value -> {
                    JoinAccess.joinDescending
                }
                JoinAccess.joinAscending.value -> {
                    JoinAccess.joinAscending
                }
                else -> {
                    JoinAccess.access
                }
            }

            showBlockLayout()
            // reloadAdaptersOnCreate hides the block layout that was shown just before this call.
            refreshUi(Runnable { reloadAdaptersOnCreate(this) })
        } else {
            refreshUi(Runnable { reloadAdaptersOnReuse(this) })
        }
        // Registered on every call, including reuse of rootView; onDestroy unregisters it.
        this.context?.let {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it).registerReceiver(logoutReceiver, IntentFilter("ACCOUNT_LOGOUT"))
        }
        return rootView
    }

    private fun reloadAdaptersOnReuse(fragment: GroupsFragment) {
        fragment.groupsView.adapter = GroupAdapter(fragment.context, fragment.group, ArrayList(fragment.joinDescendingGroups), ArrayList(fragment.subGroups), fragment, fragment.sortType)
    }

    /**
     * Target of the swipe listener; the spinner is stopped by reloadAdaptersAfterRefresh once the
     * request's callback runs.
     */
    private fun refreshOnPull(fragment: GroupsFragment) {
        fragment.showBlockLayout()
        fragment.runAfterAuthCheck(Runnable { reloadAdaptersAfterRefresh(this) })
    }

    private fun reloadAdaptersAfterRefresh(fragment: GroupsFragment) {
        fragment.refreshLayout.isRefreshing = false
        fragment.hideBlockLayout()
        fragment.groupsView.adapter = GroupAdapter(fragment.context, fragment.group, ArrayList(fragment.joinDescendingGroups), ArrayList(fragment.subGroups), fragment, fragment.sortType)
    }

    private fun reloadAdaptersOnCreate(fragment: GroupsFragment) {
        fragment.groupsView.adapter = GroupAdapter(fragment.context, fragment.group, ArrayList(fragment.joinDescendingGroups), ArrayList(fragment.subGroups), fragment, fragment.sortType)
        fragment.hideBlockLayout()
    }

    /**
     * Cancels any pending callback, releases the view bindings and unregisters the logout receiver
     * registered in onCreateView.
     */
    override fun onDestroy() {
        pendingTask?.cancel()
        pendingTask = null
        unbinder?.unbind()
        this.context?.let {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it).unregisterReceiver(logoutReceiver)
        }
        super.onDestroy()
    }

    /**
     * Reloads from apiClient without a server request, so on first creation the data is loaded
     * here and again in onCreateView. The download subscription is added last.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupList(this.activity)
        refreshUi(Runnable { reloadAdapterOnResume(this) })
        hidePurchaseView()
        subscribeToDownloadEvents()
    }

    private fun reloadAdapterOnResume(fragment: GroupsFragment) {
        fragment.groupsView.adapter = GroupAdapter(fragment.context, fragment.group, ArrayList(fragment.joinDescendingGroups), ArrayList(fragment.subGroups), fragment, fragment.sortType)
    }

    companion object {
        /**
         * Created with no arguments, so onCreateView restores sortType as access.
         */
        fun newInstance(): GroupsFragment = GroupsFragment()
    }
}
