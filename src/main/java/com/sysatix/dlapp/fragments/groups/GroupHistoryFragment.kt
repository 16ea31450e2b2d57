/*
 * Shows the history of one group, chosen by an int id passed in the arguments. When the view is
 * created, it reads the group detail, marks the group's history as confirmed, loads the history
 * list and month count, and hands them with the ClapView to GroupHistoryAdapter. The group id and
 * the repository are created lazily, so they need arguments and a context, which newInstance and
 * attachment supply before onCreateView. The ButterKnife bindings made in onCreateView are
 * released in onDestroyView.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import app.ui.AnalyticsTracker
import app.model3.GroupHistory
import app.storage.ApiRepository
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupHistoryAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.ClapView

class GroupHistoryFragment : BaseFragment() {

    companion object {
        /**
         * requireArguments throws if no arguments bundle was set, and getInt gives 0 when the
         * "GROUP" key is missing.
         */
        private fun readGroupArgument(fragment: GroupHistoryFragment): Int {
            return fragment.requireArguments().getInt("GROUP")
        }

        private fun createHelper(fragment: GroupHistoryFragment): ApiRepository {
            return ApiRepository(fragment.context)
        }

        /**
         * Stores the id under "GROUP", the same key that readGroupArgument reads.
         */
        fun newInstance(group: Int): Fragment = GroupHistoryFragment().also { fragment ->
            Bundle().also { arg ->
                arg.putInt("GROUP", group)
            }.also { arg -> fragment.arguments = arg }
        }
    }

    /**
     * Kept as Lazy objects and delegated below, so the arguments and context are read on first
     * use, not at construction, when neither is available yet.
     */
    private val groupIdLazy = lazy { readGroupArgument(this) }
    private val helperLazy = lazy { createHelper(this) }

    private val groupId: Int by groupIdLazy
    private val helper: ApiRepository by helperLazy

    private var unbinder: Unbinder? = null

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    internal lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.group_histories)
    internal lateinit var groupHistoriesView: RecyclerView
    @BindView(R.id.clap_view)
    internal lateinit var clapView: ClapView

    //==============================================================================================
    // Setup Views
    //==============================================================================================

    private fun setupAdapter() {
        // The group detail is read before the history is marked confirmed; the !! below throws if
        // no detail exists for this id.
        val groupGoal = helper.getGroupDetail(groupId)

        // Set all history was read.
        helper.updateConfirmedDateGroupHistory(groupId)

        // Load group history.
        val groupHistories = helper.getGroupHistoryList(groupId) as List<GroupHistory>?
        val groupMonths = helper.getGroupMonths(groupId)
        // A null or empty history list becomes a new empty ArrayList.
        val histories = groupHistories?.takeIf { it.isNotEmpty() } ?: ArrayList()

        // Without a history list there is no month count.
        val monthHistories = groupHistories?.let { groupMonths } ?: 0

        // The month count depends on the list: if getGroupHistoryList returns null, the adapter
        // gets 0 months even when getGroupMonths returned, say, 5.
        val historyAdapter = GroupHistoryAdapter(
                context,
                groupGoal!!,
                monthHistories,
                histories,
                clapView)

        // The adapter is set only when the view is created, so history is not reloaded on resume.
        groupHistoriesView.adapter = historyAdapter
    }

    //==============================================================================================
    // Fragment methods
    //==============================================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_group_history, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Setup toolbar
        toolbarTitle.setText(R.string.Group_History)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        // Setup History View
        setupAdapter()

        return view
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view each time the fragment resumes.
        AnalyticsTracker.ScreenViewLogger.screenGroupHistory(activity)
    }

    override fun onDestroyView() {
        // Releases the views bound in onCreateView before the view is torn down.
        unbinder?.unbind()
        super.onDestroyView()
    }
}
