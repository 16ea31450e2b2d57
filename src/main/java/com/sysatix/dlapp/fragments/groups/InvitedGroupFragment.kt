/*
 * Shows the pending group invites: on view creation it calls the repository's
 * updateConfirmedDateGroupMyInvite, reads the invite list back and fills the RecyclerView, showing
 * the empty-state text when there are none. The invites field is written by loadInvites and read
 * by refreshList, so a load must come before each redraw. The error panel's button first downloads
 * the group info through RequestManager and, once ApiResultHandler accepts the response, reloads
 * and redraws the invites. Each load is bracketed by the host BottomNavigationActivity's
 * onUpdateRequired and onUpdateDismissed, and the activity is cast to that type, so the fragment
 * must be hosted there.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import app.model2.Record
import app.model3.GroupInvite
import app.storage.ApiRepository
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.InvitedGroupAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException

/**
 * グループ申請一覧の画面であることを示すfragmentクラス.
 */
class InvitedGroupFragment : BaseFragment() {

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.invited_groups)
    lateinit var invitedGroupsView: RecyclerView

    @BindView(R.id.no_request)
    lateinit var noRequestView: NotoSansTextView

    private val repository: ApiRepository by lazy { ApiRepository(context) }

    private var unbinder: Unbinder? = null

    /**
     * Starts empty and is replaced as a whole by loadInvites; refreshList builds a new adapter
     * from whatever it holds, so a failed load redraws the previous list.
     */
    private var invites: List<GroupInvite> = ArrayList()

    private fun showErrorView() {
        if (context == null) return

        errorContainer.visibility = View.VISIBLE
    }

    private fun hideErrorView() {
        if (context == null || view == null) return
        
        errorContainer.visibility = View.GONE
    }

    private fun refreshList() {
        // onCreateView calls this before the view is returned, so the bound list is checked, not
        // the fragment's view.
        if (context == null || !::invitedGroupsView.isInitialized) return

        invitedGroupsView.adapter = InvitedGroupAdapter(context, invites)
        // Example: with two invites the empty text is hidden; with zero it is shown over the empty
        // list.
        noRequestView.visibility = if (invites.isNotEmpty()) View.GONE else View.VISIBLE
    }

    private fun fetchInvites(onSuccess: Runnable) {
        // The response arrives as a Record in data; its status and errorCode go to
        // ApiResultHandler with one Runnable that hides the error panel and continues with
        // onSuccess, and another that goes to onFetchFailed.
        val callback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()

                // With no status, onSuccess is skipped and the failure path runs.
                val status = (data as Record).status ?: run {
                    onFetchFailed()
                    return
                }

                // When the fragment is no longer attached, activity is null and the response is
                // dropped.
                activity?.let {
                    ApiResultHandler.handleLoginResult(
                        context,
                        it as BottomNavigationActivity,
                        status,
                        (data as Record).errorCode,
                        1,
                        Runnable {
                            hideErrorView()
                            onSuccess.run()
                        },
                        Runnable {
                            onFetchFailed()
                        }
                    )
                }
            }
        }

        RequestManager.getInstance(context).downloadMyGroupInfo(callback)
    }

    /**
     * Shared by both failure paths above: it calls onUpdateDismissed on the host and shows the
     * error panel only while the fragment still has a view.
     */
    private fun onFetchFailed() {
        (activity as? BottomNavigationActivity)?.onUpdateDismissed()
        if (view != null) showErrorView()
    }

    /**
     * Runs synchronously against the repository. On DLException the support code is shown in an
     * error dialog, and the Runnable given to it still runs onSuccess with the old invites before
     * showing the error panel, so the caller's onUpdateDismissed is reached on both paths.
     */
    private fun loadInvites(onSuccess: Runnable) {
        try {
            repository.updateConfirmedDateGroupMyInvite()
            invites = repository.getGroupMyInviteList() as List<GroupInvite>
            onSuccess.run()
        } catch (e: DLException) {
            DialogHelper(context)
                    .showErrorDialogWithCode(
                            e.supportCode,
                            1,
                            Runnable {
                                onSuccess.run()
                                showErrorView()
                            }
                    )
        }
    }
    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupRequest(activity)
    }

    @OnClick(R.id.button)
    fun onClickErrorUpdate() {
        // The onUpdateRequired call here is matched by onUpdateDismissed after the redraw, or by
        // onFetchFailed if the download fails.
        val activity = activity as BottomNavigationActivity
        activity.onUpdateRequired()
        // Refresh the group info first, then reload the invite list.
        fetchInvites(Runnable {
            loadInvites(Runnable {
                activity.onUpdateDismissed()
                refreshList()
            })
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_invited_group, container, false)
        unbinder = ButterKnife.bind(this, view)

        toolbarTitle.setText(R.string.Group_Request)
        toolbar.run {
            setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            setNavigationOnClickListener(createViewClickListener())
        }

        // The first load reads only the repository; the network download happens only from the
        // error panel's button.
        val activity = activity as BottomNavigationActivity
        activity.onUpdateRequired()
        loadInvites(Runnable {
            refreshList()
            activity.onUpdateDismissed()
        })
        return view
    }

    /**
     * Named companion: Kotlin callers use InvitedGroupFragment.newInstance(), and Java callers
     * reach it through the FACTORY field.
     */
    companion object FACTORY {
        fun newInstance(): Fragment {
            return InvitedGroupFragment()
        }
    }
}
