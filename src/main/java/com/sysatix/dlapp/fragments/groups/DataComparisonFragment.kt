/*
 * Shows the user's own game data beside a rival's within a group. Loading starts when the view is
 * created or the update label is tapped. loadComparison asks the request manager for the member
 * detail. The result handler's success path calls populateComparison, which reads both results
 * back from the repository, fills the header and binds the list; its failure path picks an error
 * view. While resumed, the fragment also listens for completed downloads, refreshes the group
 * detail and then reloads. Scrolling past the first rows shows a header with both names, tracked
 * through headerVisibility and lastFirstVisiblePosition.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupDataComparisonAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException
import app.group.GroupDataComparison
import app.model.PlanType
import app.model2.GameRecord2
import app.model2.Record
import app.model3.CompareResult
import app.storage.ApiRepository
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.TextUtilsHolder
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import events.DataDownloadEvent
import events.EventBus
import rx.Subscriber
import com.sysatix.dlapp.views.customs.RecyclerDivider

class DataComparisonFragment : BaseFragment() {

    // ────────────── Lazy properties ─────────────────────────────────────────
    private val rivalCardId: String? by lazy { readRivalArg(fragment = this) }
    /**
     * Read once, on first use, from the bundle newInstance stores; getInt yields 0 if the key is
     * absent.
     */
    private val groupId: Int by lazy { readGroupArg(fragment = this) }
    /**
     * Built from the fragment's context on first use, so it must not be touched before the
     * fragment is attached; the instance is then kept for the fragment's lifetime.
     */
    private val groupRepository: ApiRepository by lazy { createGroupRepository(fragment = this) }
    private val dataManager: RequestManager by lazy { createDataManager(fragment = this) }
    /**
     * Casts the context, so the host must be a BottomNavigationActivity or the first access
     * throws.
     */
    private val bottomNavigationActivity: BottomNavigationActivity
            by lazy { createBottomActivity(fragment = this) }

    // ────────────── Butterknife bindings ───────────────────────────────────
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    /**
     * All of these are set by ButterKnife.bind in onCreateView; reading any of them earlier
     * throws, since they are lateinit.
     */
    @BindView(R.id.contentsContainer) lateinit var contentsContainer: RelativeLayout
    @BindView(R.id.headerContainer) lateinit var headerContainer: ConstraintLayout
    @BindView(R.id.errorContainer) lateinit var errorContainer: ConstraintLayout
    @BindView(R.id.errorTitle) lateinit var errorTitle: NotoSansTextView
    @BindView(R.id.errorMessage) lateinit var errorMessage: NotoSansTextView
    @BindView(R.id.errorUpdate) lateinit var errorUpdate: NotoSansTextView
    @BindView(R.id.headerOwnName) lateinit var headerOwnName: NotoSansTextView
    @BindView(R.id.headerRivalName) lateinit var headerRivalName: NotoSansTextView
    @BindView(R.id.dataComparisonList) lateinit var dataComparisonList: RecyclerView

    // ────────────── Misc state ──────────────────────────────────────────────
    private var unbinder: Unbinder? = null
    /**
     * The last first fully visible row passed to updateHeaderForScroll; it is null until the first
     * call, so that call always applies a state.
     */
    private var lastFirstVisiblePosition: Int? = null
    /**
     * Mirrors the header visibility as last set here, so show and hide animate only on a real
     * change; it starts as GONE, so a first hide leaves the view as inflated.
     */
    private var headerVisibility: Int = View.GONE
    /**
     * Holds the download-event subscription, which is added in onResume and cleared in onPause.
     */
    private val disposables = CompositeSubscription()

    // ────────────── Data flow & group update ───────────────────────────────
    private fun requestGroupAction(runnable: Runnable) {
        // The runnable runs only through ErrorCodeCallback's success path, after the group detail
        // download answers.
        val act = activity as BottomNavigationActivity
        val callback = ErrorCodeCallback(act, runnable)
        dataManager.downloadGroupDetail(groupId, callback)
    }

    private fun loadComparison() {
        // Marks the host as updating; populateComparison and showFailure dismiss the marker again.
        bottomNavigationActivity.onUpdateRequired()
        dataManager.downloadGroupMemberDetail(
            rivalCardId,
            groupId,
            object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    // A null result code becomes an empty string before it is mapped to a message
                    // code.
                    val resultCode = ((data as Record).resultCode()) ?: ""
                    val messageCode = SupportCodeMapper.instance.toMessageCode(
                        true,
                        resultCode
                    )
                    val retryResult = (data as Record).responseStatus()
                    // Without a response status, or once the fragment has left its activity,
                    // nothing more happens and the update marker stays on.
                    if (retryResult != null) {
                        this@DataComparisonFragment.activity?.let {
                            // The handler chooses between the success lambda, which builds the
                            // comparison, and the failure lambda, which gets the mapped message
                            // code.
                            ApiResultHandler.instance.handleRetryResult(
                                it,
                                retryResult,
                                resultCode,
                                messageCode,
                                3,
                                { showComparison() },
                                { showFailure(messageCode) }
                            )
                        }
                    }
                }

                private fun showComparison() {
                    populateComparison()
                }

                private fun showFailure(messageCode: String) {
                    bottomNavigationActivity.onUpdateDismissed()
                    showErrorWithMessage(messageCode = "M1020")

                    // M4102 and M4103 then switch to the error view without the update label;
                    // M1020 and any other code keep the view that offers a retry.
                    when (messageCode) {
                        "M1020" -> showErrorWithMessage(messageCode = messageCode)
                        "M4102" -> showError(messageCode = messageCode)
                        "M4103" -> showError(messageCode = messageCode)
                    }
                }
            }
        )
    }

    private fun showContents() {
        context?.let {
            // showContents and the two error methods toggle the same pair of containers, so only
            // one of them is visible at a time.
            contentsContainer.visibility = View.VISIBLE
            errorContainer.visibility = View.GONE
        }
    }

    private fun hideHeader() {
        if (headerVisibility != View.GONE) {
            headerContainer.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.in_animation)
            )
            headerVisibility = View.GONE
            headerContainer.visibility = headerVisibility
        }
    }

    private fun isFreeMember(it: GameRecord2): Boolean {
        return it.planType == PlanType.free
    }

    private fun populateComparison() {
        showContents()
        bottomNavigationActivity.onUpdateDismissed()

        // Without a context nothing is bound, but the update marker has already been dismissed
        // above.
        context ?: return

        try {
            // Both results are read back from the repository rather than from the callback's data:
            // the own result by group, the rival's by group and card id.
            val local = groupRepository.getGroupMemberDetail(groupId)
            val own = (local.value as CompareResult)
            // A null done flag counts as not done, which resets the bottom navigation and binds
            // nothing.
            val done = local.done ?: false
            val rival = (groupRepository.getGroupMemberDetailFor(groupId, rivalCardId)
                .value as CompareResult)

            // Missing records fall back to empty GameRecord2 objects, so names and leader flags
            // take their defaults below.
            val ownRecord = own.gameRecord ?: GameRecord2()
            val rivalRecord = rival.gameRecord ?: GameRecord2()

            if (!done) {
                resetBottomNavigation()
                return
            }

            // A rival on the free plan gets the M4103 error view, which has no update label.
            if (isFreeMember(rivalRecord)) {
                showError(messageCode = "M4103")
                return
            }

            val dataComparisonAdapter =
                GroupDataComparisonAdapter(
                    context,
                    GroupDataComparison(own, rival)
                )
            val layoutManager = LinearLayoutManager(context)

            headerOwnName.text = ownRecord.displayName.orEmpty()
            headerRivalName.text = rivalRecord.displayName.orEmpty()

            val ownIsLeader = ownRecord.isLeader ?: false
            val rivalIsLeader = rivalRecord.isLeader ?: false

            // The leader icon goes in the end slot, the third argument; passing null clears an
            // icon left from an earlier load.
            headerOwnName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (ownIsLeader) context?.getDrawable(R.drawable.ic_leader_vector_16dp) else null,
                null
            )

            headerRivalName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (rivalIsLeader) context?.getDrawable(R.drawable.ic_leader_vector_16dp) else null,
                null
            )

            dataComparisonList.layoutManager = layoutManager
            // A reload after a download replaces the last load's divider and scroll listener, so
            // they never stack and the divider follows the new adapter.
            if (dataComparisonList.itemDecorationCount > 0) dataComparisonList.removeItemDecorationAt(0)
            dataComparisonList.clearOnScrollListeners()
            // The adapter also supplies each divider's colour and size.
            dataComparisonList.addItemDecoration(
                RecyclerDivider.Builder(context)
                    .apply {
                        colorProvider(dataComparisonAdapter)
                        sizeProvider(dataComparisonAdapter)
                    }
                    .build()
            )

            dataComparisonList.addOnScrollListener(createScrollListener())
            dataComparisonList.adapter = dataComparisonAdapter
            // Sets the header for the initial position. The layout manager is new and has no rows
            // laid out yet, so this returns RecyclerView.NO_POSITION (-1), which is below 2 and
            // hides the header.
            updateHeaderForScroll(layoutManager.findFirstCompletelyVisibleItemPosition())
        } catch (e: DLException) {
            // Repository failures appear as a dialog with the exception's support code, and its
            // callback does nothing.
            DialogHelper(context).showErrorDialogWithCode(e.supportCode, 2, ::doNothing)
        }
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll event recomputes the position; updateHeaderForScroll filters out
            // repeats.
            updateHeaderForScroll(
                (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
            )
        }
    }

    /**
     * Works like showErrorWithMessage but hides the update label, so no retry is offered; unlike
     * that method, it runs without a context check.
     */
    private fun showError(messageCode: String) {
        contentsContainer.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
        errorTitle.visibility = View.VISIBLE
        errorMessage.visibility = View.VISIBLE
        errorUpdate.visibility = View.GONE

        // Title and body strings are looked up by message code.
        errorTitle.text = getString(TextUtilsHolder.getMessageTitleResId(messageCode))
        errorMessage.text = getString(TextUtilsHolder.getMessageBodyResId(messageCode))
    }

    // ────────────── Header show/hide ───────────────────────────────────────
    private fun showHeader() {
        if (headerVisibility != View.VISIBLE) {
            headerContainer.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.out_animation)
            )
            headerVisibility = View.VISIBLE
            headerContainer.visibility = headerVisibility
        }
    }

    private fun updateHeaderForScroll(firstItemPosition: Int) {
        // Example: moving from row 1 to row 2 shows the header; moving from 2 to 5 calls
        // showHeader, which does nothing because the header is already visible; staying at 5 skips
        // both calls.
        if (lastFirstVisiblePosition == null || lastFirstVisiblePosition != firstItemPosition) {
            // The header stays hidden while the first rows are fully visible
            if (firstItemPosition < 2) hideHeader() else showHeader()
        }
        lastFirstVisiblePosition = firstItemPosition
    }

    private fun showErrorWithMessage(messageCode: String) {
        context?.let {
            contentsContainer.visibility = View.GONE
            errorContainer.visibility = View.VISIBLE
            errorTitle.visibility = View.VISIBLE
            errorMessage.visibility = View.VISIBLE
            // The update label is shown here, and its click runs onClickRetry.
            errorUpdate.visibility = View.VISIBLE

            errorTitle.text = getString(TextUtilsHolder.getMessageTitleResId(messageCode))
            errorMessage.text = getString(TextUtilsHolder.getMessageBodyResId(messageCode))
        }
    }

    // ────────────── Event-bus subscription ─────────────────────────────────
    private fun subscribeToDownloads() {
        // The group detail may answer after the screen has closed; it then reloads nothing.
        val reloadComparison = Runnable { if (isAdded) loadComparison() }
        // A completed download refreshes the group detail and, on success, reloads the comparison;
        // other statuses are ignored.
        disposables.add(
            EventBus.toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    // An error ends the subscription silently, and no events arrive until the next
                    // onResume subscribes again.
                    override fun onError(e: Throwable) {}
                    override fun onCompleted() {}
                    override fun onNext(eventObj: Any) {
                        onDownloadEvent(eventObj as DataDownloadEvent)
                    }

                    fun onDownloadEvent(dataDownloadEvent: DataDownloadEvent) {
                        if (dataDownloadEvent.status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                            requestGroupAction(reloadComparison)
                        }
                    }
                })
        )
    }

    // ────────────── Lifecycle callbacks ────────────────────────────────────
    override fun onPause() {
        super.onPause()
        // clear unsubscribes but keeps the composite usable, so the next onResume can add a fresh
        // subscription.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing on every resume pairs with clearing on every pause, so at most one download
        // subscription is active.
        subscribeToDownloads()
        AnalyticsTracker.ScreenViewLogger.screenGroupMemberCompare(activity)
    }

    @OnClick(R.id.errorUpdate)
    fun onClickRetry() {
        // Reachable only from the update label shown by showErrorWithMessage.
        loadComparison()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_comparison_data, container, false)
        // Binding must come before any access to the views, and the unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        // Each created view starts a fresh load, and this is where the lazy fields are first read,
        // after attach.
        loadComparison()
        return view
    }

    override fun onDestroy() {
        // Releases the view bindings made in onCreateView.
        unbinder?.unbind()
        super.onDestroy()
    }

    private fun doNothing() {}

    // ────────────── Companion object ─────────────────────────────────────
    companion object {
        /**
         * The keys written here must match the ones read by readGroupArg and readRivalArg.
         */
        fun newInstance(groupId: Int, rivalCardId: String): Fragment {
            val f = DataComparisonFragment()
            val args = Bundle()
            args.putInt("ARG_GROUP", groupId)
            args.putString("RIVAL", rivalCardId)
            f.arguments = args
            return f
        }

        /**
         * requireArguments throws if the fragment was created without newInstance's bundle.
         */
        private fun readGroupArg(fragment: DataComparisonFragment): Int =
            fragment.requireArguments().getInt("ARG_GROUP")

        private fun readRivalArg(fragment: DataComparisonFragment): String? =
            fragment.requireArguments().getString("RIVAL")

        private fun createGroupRepository(fragment: DataComparisonFragment): ApiRepository =
            ApiRepository(fragment.context)

        private fun createDataManager(fragment: DataComparisonFragment): RequestManager =
            RequestManager.getInstance(fragment.context)

        private fun createBottomActivity(fragment: DataComparisonFragment): BottomNavigationActivity =
            fragment.context as BottomNavigationActivity
    }
}
