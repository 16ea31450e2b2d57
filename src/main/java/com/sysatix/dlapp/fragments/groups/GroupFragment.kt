/*
 * Shows one group's top screen. loadGroupData reads the group detail, history, anniversaries,
 * playing members and current ranking from ApiRepository into fields, and updateViews then copies
 * those fields into the bound views and builds a fresh GroupDetailAdapter. loadGroupData runs its
 * callback from a finally block, so the screen is redrawn after a DLException as well. Network
 * refreshes go through requestWithErrorHandling, which downloads the group detail and then runs a
 * follow-up step unless certain error codes stop it. Results from the invitation, home shop and
 * image screens return through onActivityResult under four request codes. The host
 * BottomNavigationActivity's onUpdateRequired and onUpdateDismissed calls mark the start and end
 * of loading.
 */
package com.sysatix.dlapp.fragments.groups

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.GroupCameraActivity
import com.sysatix.dlapp.activities.GroupGalleryActivity
import com.sysatix.dlapp.activities.GroupMemberInvitationActivity
import com.sysatix.dlapp.activities.HomeShopSettingActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter
import com.sysatix.dlapp.views.adapters.GroupDetailViewHolder
import com.sysatix.dlapp.views.adapters.HomeShopSettingClickListener
import com.sysatix.dlapp.views.adapters.MemberInvitationClickListener
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.ClapView
import com.sysatix.tsubame.common.DLException
import dialogs.GroupTopExplanationDialog
import events.DataDownloadEvent
import events.EventBus
import app.model.ImageKind
import app.model2.GameRecord
import app.model2.Record
import app.model3.CardPlay
import app.model3.GroupHistory
import app.model3.GroupImageDetail
import app.model3.GroupInfo
import app.model3.Score
import app.sort.ScoreType
import app.group.parcel.GroupBasicParcelable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import app.sort.MemberRole
import app.sort.GroupRankingPeriod
import app.model.NotifyStatus
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.TipCard
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.ImageLoader
import app.ui.TextFormatter

class GroupFragment : BaseFragment() {
    /**
     * Cached across view recreations: onCreateView inflates only when this is null and otherwise
     * rebinds the same layout. updatePurchaseView reads it as a sign that the layout exists.
     */
    private var rootView: View? = null
    /**
     * Replaced on each ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.swipe_refresh_layout)
    lateinit var refreshLayout: SwipeRefreshLayout

    @BindView(R.id.group_icon)
    lateinit var groupIconView: ImageView

    @BindView(R.id.group_name)
    lateinit var groupNameView: NotoSansTextView

    @BindView(R.id.group_cover)
    lateinit var groupCoverView: ImageView

    @BindView(R.id.btn_member_invitation)
    lateinit var btnMemberInvitation: ImageView

    @BindView(R.id.edit_group_icon)
    lateinit var editGroupIconView: ImageView

    @BindView(R.id.edit_group_cover)
    lateinit var editGroupCoverView: ImageView

    @BindView(R.id.group_member_count)
    lateinit var groupMemberCount: NotoSansTextView

    @BindView(R.id.groupMemoContainer)
    lateinit var groupMemoContainer: ConstraintLayout

    @BindView(R.id.groupMemoNotification)
    lateinit var groupMemoNotification: NotoSansTextView

    @BindView(R.id.groupLatestLabel)
    lateinit var groupLatestLabel: NotoSansTextView

    @BindView(R.id.home_shop)
    lateinit var homeShopView: NotoSansTextView

    @BindView(R.id.clap_view)
    lateinit var clapView: ClapView

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    @BindView(R.id.group_details)
    lateinit var groupDetailsView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.purchaseView)
    lateinit var purchaseView: ConstraintLayout

    @BindView(R.id.nestedScrollView)
    lateinit var nestedScrollView: NestedScrollView

    /**
     * Read lazily from the arguments and falls back to 0 if the key is missing. requireArguments
     * throws when there is no bundle, and newInstance always sets one.
     */
    private val groupId: Int by lazy {
        requireArguments().getInt("GROUP_ID", 0)
    }

    private val groupRepository: ApiRepository by lazy {
        ApiRepository(context)
    }

    /**
     * On API 33 and later the typed getParcelable overload is used; older releases use the untyped
     * one.
     */
    private val groupBasicArg: GroupBasicParcelable? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("GROUP_BASIC", GroupBasicParcelable::class.java)
        } else {
            requireArguments().getParcelable("GROUP_BASIC")
        }
    }

    /**
     * Read only by byMainGroup to decide whether to show the explanation dialog.
     */
    private val isMainGroup: Boolean by lazy {
        requireArguments().getBoolean("IS_MAIN_GROUP", false)
    }

    /**
     * Starts as an empty GroupInfo. The first onCreateView replaces it with the argument's
     * groupBasic, and each successful loadGroupData replaces it with the repository result.
     */
    private var groupInfo: GroupInfo? = GroupInfo()
    private var historyList: List<GroupHistory> = ArrayList()
    private var memberAnniversaryList: List<GameRecord> = ArrayList()
    private var playingMemberList: List<CardPlay> = ArrayList()
    private var rankingMap: HashMap<ScoreType, List<Score>> = HashMap()
    /**
     * Written by both the playing-member report and the ranking report. When both reports are
     * non-null, the ranking report's done value is the one kept.
     */
    private var groupFlag: Boolean = false
    /**
     * Cleared on each resubscribe and in onDestroyView, and unsubscribed in onDestroy. After
     * unsubscribe, an RxJava 1 CompositeSubscription unsubscribes anything added later straight
     * away.
     */
    private val disposables = CompositeSubscription()

    /**
     * グループ情報を取得します。
     */
    private fun loadGroupData(callback: Runnable) {
        // The reads run in order on the calling thread. If one throws DLException, the fields
        // after it keep their previous values.
        try {
            groupInfo = groupRepository.getGroupDetail(groupId)
            // Unchecked casts; the element types are not verified at runtime here.
            historyList = groupRepository.getGroupHistoryList(groupId) as List<GroupHistory>
            memberAnniversaryList = groupRepository.getGroupMemberAnniversaryList(groupId) as List<GameRecord>

            val subGroup = groupRepository.getGroupPlayingMemberReport(groupId)
            if (subGroup != null) {
                playingMemberList = subGroup.entries as List<CardPlay>
                // A null done flag counts as false.
                groupFlag = subGroup.done ?: false
            }

            // The ranking is always fetched for GroupRankingPeriod.current only.
            val rankingSource = groupRepository.getGroupRankingScoreReport(groupId, GroupRankingPeriod.current)
            if (rankingSource != null) {
                rankingMap = rankingSource.value as HashMap<ScoreType, List<Score>>
                groupFlag = rankingSource.done ?: false
            }
        } catch (e: DLException) {
            // Shows the exception's support code in an error dialog. Loading still continues into
            // the finally block.
            DialogHelper(context).showErrorDialogWithCode(e.supportCode, 0) {
                onLoadErrorDismissed()
            }
        } finally {
            // Runs on success and failure alike, so the callback sees whatever data loaded. If a
            // view field is still unbound, the exception is logged and the rest of this block is
            // skipped.
            try {
                refreshGroupImages()
                callback.run()
            } catch (e: UninitializedPropertyAccessException) {
                Log.d("getGroupTop", "View" + "の参照に失敗" + " " + e.message)
            }
        }
    }

    /**
     * グループアイコンとカバーをロードします。
     */
    private fun refreshGroupImages() {
        // When the fragment is detached, context is null and both image loads are skipped.
        context?.let { ctx ->
            ImageLoader.showGroupImage(ctx, groupId, ImageKind.groupIcon, groupIconView)
            ImageLoader.showGroupImage(ctx, groupId, ImageKind.groupCover, groupCoverView)
        }
    }

    /**
     * エラーダイアログが閉じられた後の処理。
     */
    private fun onLoadErrorDismissed() {
    }

    /**
     * グループ情報を再取得して表示を更新します。
     */
    fun reloadGroupData() {
        // Public entry point for a full local reload followed by updateViews.
        loadGroupData {
            refreshViewsAfterLoad(this)
        }
    }

    private fun refreshViewsAfterLoad(fragment: GroupFragment) {
        fragment.updateViews()
    }

    @OnClick(2131231132)
    fun onMemberInvitationClick() {
        // The result comes back to onActivityResult under REQUEST_CODE_MEMBER_INVITATION. That
        // branch may remove the invitation tip card.
        activity?.startActivityFromFragment(this, GroupMemberInvitationActivity.createIntent(context, groupId), REQUEST_CODE_MEMBER_INVITATION)
    }

    @OnClick(2131231136)
    fun onSettingClick() {
        // If the host does not implement FragmentListener, the click does nothing.
        val listener = activity as? FragmentListener
        listener?.onFragmentChanged(GroupInfoFragment.newInstance(groupId))
    }

    /**
     * グループロゴの処理
     */
    @OnClick(2131231867)
    fun onClickGroupIcon(view: View) {
        // The role is looked up in the repository on every click. The menu shown is the one
        // installed by updateViews.
        if (groupRepository.getGroupAuth(groupId) == MemberRole.administrator) {
            activity?.openContextMenu(view)
        }
    }

    /**
     * グループカバーの処理
     */
    @OnClick(2131231859)
    fun onClickEditGroupCover(view: View) {
        if (groupRepository.getGroupAuth(groupId) == MemberRole.administrator) {
            activity?.openContextMenu(view)
        }
    }

    private fun updateViews() {
        // Returns without changes when detached or when there is no group info.
        val ctx = context ?: return
        val group = groupInfo ?: return
        // Administrators get edit badges, the invite button and image context menus; every other
        // role has them hidden.
        if (group.role == MemberRole.administrator) {
            // The icon list is queried first and then the cover list, reusing the same variable.
            var images = groupRepository.getGroupImageList(groupId, ImageKind.groupIcon) as List<GroupImageDetail>
            // The edit badge shows when there is no image or the first image has no path. It hides
            // once an icon exists.
            editGroupIconView.visibility =
                if (!images.isEmpty() && images[0].path != null) View.GONE else View.VISIBLE
            images = groupRepository.getGroupImageList(
                groupId, ImageKind.groupCover
            ) as List<GroupImageDetail>
            editGroupCoverView.visibility =
                if (!images.isEmpty() && images[0].path != null) View.GONE else View.VISIBLE
            btnMemberInvitation.visibility = View.VISIBLE
            // Returning true from the long-click listener stops Android from opening the context
            // menu on long press. The menu opens only through the click handlers calling
            // openContextMenu.
            groupIconView.setOnLongClickListener { view ->
                activity?.closeContextMenu()
                true
            }
            // A new listener is installed on every updateViews, replacing the previous one.
            groupIconView.setOnCreateContextMenuListener(
                GroupImageContextMenuListener(
                    ctx, activity?.menuInflater, R.string.Change_icon_image
                ) { menuItem ->
                    return@GroupImageContextMenuListener when (menuItem.itemId) {
                        R.id.action_pick_up_from_gallery -> {
                            // With REQUEST_CODE_GROUP_ICON, onActivityResult reloads and hides the
                            // icon badge.
                            activity?.startActivityFromFragment(
                                this, GroupGalleryActivity.createIconIntent(context, groupId), REQUEST_CODE_GROUP_ICON
                            )
                            // Returning true marks the item as handled.
                            true
                        }

                        R.id.action_take_photo -> {
                            // The literal 3 equals REQUEST_CODE_GROUP_ICON, so a camera result is
                            // handled the same way as a gallery result.
                            activity?.startActivityFromFragment(
                                this, GroupCameraActivity.createGroupIconIntent(context, groupId), 3
                            )
                            true
                        }

                        else -> {
                            // Unknown items return false, so the menu item click is left
                            // unhandled.
                            false
                        }
                    }
                }
            )
            groupCoverView.setOnLongClickListener { view ->
                activity?.closeContextMenu()
                true
            }
            groupCoverView.setOnCreateContextMenuListener(
                GroupImageContextMenuListener(
                    ctx, activity?.menuInflater, R.string.Change_cover_image
                ) { menuItem ->
                    return@GroupImageContextMenuListener when (menuItem.getItemId()) {
                        R.id.action_pick_up_from_gallery -> {
                            // The result returns as REQUEST_CODE_GROUP_COVER, which reloads the
                            // data and hides the cover badge.
                            activity?.startActivityFromFragment(
                                this, GroupGalleryActivity.createCoverIntent(context, groupId), REQUEST_CODE_GROUP_COVER
                            )
                            true
                        }

                        R.id.action_take_photo -> {
                            // The literal 4 equals REQUEST_CODE_GROUP_COVER, so a camera result
                            // shares the gallery result path.
                            activity?.startActivityFromFragment(
                                this, GroupCameraActivity.createGroupCoverIntent(context, groupId), 4
                            )
                            true
                        }

                        else -> {
                            false
                        }
                    }
                }
            )
        } else {
            // Non-administrators see no editing controls.
            editGroupCoverView.visibility = View.GONE
            editGroupIconView.visibility = View.GONE
            btnMemberInvitation.visibility = View.GONE
        }

        groupNameView.text = group.name

        val homeShopName = group.homeShop
        // A null or empty home shop shows the Not_set string instead.
        homeShopView.text =
            if (homeShopName?.isEmpty() ?: true) ctx.getString(R.string.Not_set) else group.homeShop

        val memo = group.comment
        // An empty or null memo hides the container. Otherwise the memo is shown with the leader's
        // name, or "--" when the leader is null or empty.
        if (memo?.isEmpty() ?: true) {
            groupMemoContainer.visibility = View.GONE
        } else {
            val updater = group.leader
            if (updater?.isEmpty() ?: true) {
                groupMemoContainer.visibility = View.VISIBLE
                groupMemoNotification.text = group.comment
                groupLatestLabel.text =
                    String.format(ctx.getString(R.string.Last_Updater), "--")
            } else {
                groupMemoContainer.visibility = View.VISIBLE
                groupMemoNotification.text = group.comment
                groupLatestLabel.text =
                    String.format(ctx.getString(R.string.Last_Updater), group.leader)
            }
        }

        // The count is turned into a string before formatting, so Members_Count gets a string
        // argument; for example, 5 gives "5".
        groupMemberCount.text =
            String.format(ctx.getString(R.string.Members_Count), group.memberCount.toString())

        // Only administrators get an invite-tip listener; for other roles the adapter receives
        // null.
        val memberInvitationClickListener: MemberInvitationClickListener? =
            if (group.role == MemberRole.administrator) {
                object : MemberInvitationClickListener {
                    override fun onMemberInvitationClick(viewHolder: GroupDetailViewHolder) {
                        AnalyticsTracker.ClickEventLogger.tapGroupTopMemberTipInvite()
                        this@GroupFragment.onMemberInvitationClick()
                    }

                    override fun onCloseClick(viewHolder: GroupDetailViewHolder) {
                        AnalyticsTracker.ClickEventLogger.tapGroupTopMemberTipClose()
                        TipCard.MemberInvitation.close(this@GroupFragment.context, group)
                    }
                }
            } else {
                null
            }
        // Rebuilt on every updateViews from the current field values. Adapter-side removals such
        // as dismissed tips last only until the next rebuild.
        groupDetailsView.adapter = GroupDetailAdapter(
            this, clapView, memberInvitationClickListener, object :
                HomeShopSettingClickListener {
                override fun onHomeShopSettingClick(viewHolder: GroupDetailViewHolder) {
                    AnalyticsTracker.ClickEventLogger.tapGroupTopHomeshopTipConfig()
                    val act = this@GroupFragment.activity
                    act?.startActivityFromFragment(
                        this@GroupFragment, HomeShopSettingActivity.createIntent(
                            this@GroupFragment.requireContext(), groupId
                        ), REQUEST_CODE_HOME_SHOP_SETTING
                    )
                }

                override fun onCloseClick(viewHolder: GroupDetailViewHolder) {
                    AnalyticsTracker.ClickEventLogger.tapGroupTopHomeshopTipClose()
                    TipCard.HomeShopSetting.close(this@GroupFragment.context, group)
                }
            }, group, historyList, memberAnniversaryList,
            playingMemberList, rankingMap, groupFlag
        )

        // Dismisses the activity's update state only when the loaded group's id matches the
        // requested one.
        if (group.groupId == groupId) {
            // Requires the host to be a BottomNavigationActivity, because the cast is not checked.
            val activity = activity as BottomNavigationActivity
            activity.onUpdateDismissed()
        }
    }

    /**
     * Clearing the subscriptions here stops event handlers from touching unbound views. The
     * container itself stays usable for the next onResume.
     */
    override fun onDestroyView() {
        unbinder?.unbind()
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unsubscribe is final, unlike clear in onDestroyView.
        disposables.unsubscribe()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_MEMBER_INVITATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing groupInfo counts as 1 member, which keeps the tip. For example,
                    // memberCount 3 removes the invitation tip card and memberCount 1 keeps it.
                    val value = groupInfo?.memberCount ?: 1
                    if (value > 1) {
                        (groupDetailsView.adapter as? GroupDetailAdapter)?.remove(GroupDetailAdapter.ViewType.MemberInvitation)
                    }
                }
                // The support code is handled whatever the result code was.
                handleSupportCode(data?.getStringExtra("SUPPORT_CODE"))
            }

            REQUEST_CODE_HOME_SHOP_SETTING -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only a non-null HOME_SHOP extra updates the screen.
                    data?.getStringExtra("HOME_SHOP")?.let { home_shop ->
                        updateHomeShop(home_shop)
                    }
                }
                handleSupportCode(data?.getStringExtra("SUPPORT_CODE"))
            }

            REQUEST_CODE_GROUP_ICON -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads and then forces the icon badge hidden, even if updateViews showed it
                    // again.
                    loadGroupData {
                        hideIconEdit(this)
                    }
                }
                handleSupportCode(data?.getStringExtra("SUPPORT_CODE"))
            }

            REQUEST_CODE_GROUP_COVER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Same sequence as the icon case, applied to the cover badge.
                    loadGroupData {
                        hideCoverEdit(this)
                    }
                }
                handleSupportCode(data?.getStringExtra("SUPPORT_CODE"))
            }
        }
        // Runs for every request code, including unknown ones. The screen scrolls to the top only
        // when there is no support code or it is blank.
        if (data?.getStringExtra("SUPPORT_CODE")
                .isNullOrBlank()
        ) {
            scrollToTop()
        }
    }

    /**
     * The order matters: updateViews recomputes badge visibility, so hiding the badge must come
     * after it to stick.
     */
    private fun hideCoverEdit(fragment: GroupFragment) {
        fragment.updateViews()
        fragment.editGroupCoverView.visibility = View.GONE
    }

    private fun hideIconEdit(fragment: GroupFragment) {
        fragment.updateViews()
        fragment.editGroupIconView.visibility = View.GONE
    }

    private fun handleSupportCode(supportCode: String?) {
        // A null code does nothing.
        supportCode?.let { code ->
            val activity = activity as BottomNavigationActivity
            ApiResultHandler.showSupportCode(activity, code)
            // These codes are shown but skip the reload. Any other code triggers loadGroupData
            // followed by updateViews.
            when (code) {
                "E1027",
                "E1028",
                "E3001",
                "E3002",
                "E3004",
                "E9019",
                "E9044" -> {
                    return
                }
            }
            loadGroupData {
                refreshViewsAfterError(this)
            }
        }
    }

    private fun refreshViewsAfterError(fragment: GroupFragment) {
        fragment.updateViews()
    }

    @OnClick(2131231727)
    fun onClickErrorUpdate() {
        // onUpdateRequired is paired with the onUpdateDismissed call in reloadAfterError after the
        // reload finishes.
        val activity = activity as BottomNavigationActivity
        activity.onUpdateRequired()
        loadGroupData {
            reloadAfterError(this, activity)
        }
    }

    private fun reloadAfterError(fragment: GroupFragment, activity: BottomNavigationActivity) {
        fragment.updateViews()
        activity.onUpdateDismissed()
    }

    /**
     * Updates the label and the cached groupInfo without reloading, and removes the home-shop tip
     * card from the current adapter.
     */
    private fun updateHomeShop(homeShop: String) {
        homeShopView.text = homeShop
        groupInfo?.homeShop = homeShop
        (groupDetailsView.adapter as? GroupDetailAdapter)?.remove(GroupDetailAdapter.ViewType.HomeShopSetting)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupTop(activity)
        // Clears any progress bar left in the refresh item by onRefreshMenuClick.
        toolbar.menu.findItem(R.id.menuRefresh)?.setActionView(null)
        updatePurchaseView()
        // Resubscribes on every resume. The clear inside drops the previous subscription, so one
        // stays active.
        subscribeDataDownloadEvents()
    }

    fun updatePurchaseView() {
        try {
            // A null rootView means the layout was never inflated, so there is nothing to
            // configure.
            if (rootView != null) {
                configurePurchaseView(purchaseView, false, null, null)
            }
        } catch (e: UninitializedPropertyAccessException) {
            Log.d("updateKakinView", "View参照に失敗:" + e.message)
        }
    }

    private fun scrollToTop() {
        context?.let {
            // Posting waits for the pending layout. fling(0) stops any running fling before the
            // smooth scroll to the top.
            nestedScrollView.post {
                nestedScrollView.fling(0)
                nestedScrollView.smoothScrollTo(0, 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = activity as BottomNavigationActivity
        // On first creation the code inflates, binds and sets up the toolbar and swipe refresh,
        // then runs reloadGroup, which goes to the network. On later calls it only rebinds and
        // reloads local data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group, container, false)
            // Marks loading as in progress. The onUpdateDismissed calls later in the reload chain
            // end it.
            activity.onUpdateRequired()
            unbinder = ButterKnife.bind(this, rootView!!)
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            toolbar.setNavigationOnClickListener(createViewClickListener())
            toolbar.inflateMenu(R.menu.menu_refresh)
            toolbar.setOnMenuItemClickListener { menuItem ->
                onRefreshMenuClick(this, activity, menuItem)
            }
            refreshLayout.setOnRefreshListener {
                startRefresh(this, activity)
            }
            // Seeds the basic group info first, so if getGroupDetail throws, updateViews still has
            // a name and role to show.
            groupInfo = groupBasicArg?.groupBasic
            loadGroupData {
                reloadGroup(this, activity)
            }
        } else {
            unbinder = ButterKnife.bind(this, rootView!!)
            loadGroupData {
                refreshViewsOnResume(this)
            }
        }

        // Runs on every onCreateView, not only the first.
        byMainGroup(this)

        return rootView
    }

    private fun byMainGroup(fragment: GroupFragment) {
        val pref = AppPrefs.getInstance(fragment.context).isNotificationGroupAdd
        // The dialog is shown only for the main group while the isNotificationGroupAdd preference
        // is false.
        if (!pref && isMainGroup) {
            GroupTopExplanationDialog().show(parentFragmentManager, "GroupTopExplanationDialog")
        }
    }

    companion object {
        /**
         * The last step of a swipe refresh. It redraws, stops the spinner if attached, restores
         * the refresh icon's alpha and ends the update state.
         */
        private fun finishRefresh(
            fragment: GroupFragment,
            refreshMenuIcon: Drawable,
            alpha: Int,
            activity: BottomNavigationActivity
        ) {
            fragment.updateViews()
            if (fragment.context != null) {
                fragment.refreshLayout.isRefreshing = false
            }
            refreshMenuIcon.alpha = alpha
            activity.onUpdateDismissed()
        }

        private fun scheduleRefreshFinish(
            fragment: GroupFragment,
            refreshMenuIcon: Drawable,
            alpha: Int,
            activity: BottomNavigationActivity
        ) {
            fragment.loadGroupData {
                finishRefresh(fragment, refreshMenuIcon, alpha, activity)
            }
        }

        /**
         * Halves the refresh icon's alpha as a busy sign; for example, 255 becomes 127 and
         * finishRefresh later restores 255. If the icon is null, nothing happens.
         */
        private fun startRefresh(fragment: GroupFragment, activity: BottomNavigationActivity) {
            val menu = fragment.toolbar.menu
            val icon = menu.findItem(R.id.menuRefresh).getIcon()
            if (icon != null) {
                val alpha = icon.getAlpha()
                icon.setAlpha(alpha / 2)
                activity.onUpdateRequired()
                // The confirmed date is updated before the download starts.
                fragment.groupRepository.updateConfirmedDateGroupHistory(fragment.groupId)
                fragment.requestWithErrorHandling {
                    scheduleRefreshFinish(
                        fragment,
                        icon,
                        alpha,
                        activity
                    )
                }
            }
        }

        /**
         * Runs after reloadGroup's second local load. It redraws, ends the update state and then
         * updates the history confirmed date, showing any DLException in a dialog.
         */
        private fun requestGroupUpdate(
            fragment: GroupFragment,
            activity: BottomNavigationActivity
        ) {
            fragment.updateViews()
            activity.onUpdateDismissed()
            try {
                fragment.groupRepository.updateConfirmedDateGroupHistory(fragment.groupId)
            } catch (e: DLException) {
                DialogHelper(fragment.context).showErrorDialogWithCode(e.supportCode, 0) {
                    onErrorDialogDismissed()
                }
            }
        }

        private fun onErrorDialogDismissed() {
        }

        private fun loadGroupThen(fragment: GroupFragment, activity: BottomNavigationActivity) {
            fragment.loadGroupData {
                requestGroupUpdate(fragment, activity)
            }
        }

        /**
         * The first-creation chain: draw local data, mark loading, download the group detail,
         * reload locally, then finish in requestGroupUpdate.
         */
        private fun reloadGroup(fragment: GroupFragment, activity: BottomNavigationActivity) {
            fragment.updateViews()
            activity.onUpdateRequired()
            fragment.requestWithErrorHandling {
                loadGroupThen(fragment, activity)
            }
        }

        private fun refreshViewsOnResume(fragment: GroupFragment) {
            fragment.updateViews()
        }

        /**
         * The last step of a menu refresh. It redraws, removes the progress bar from the item and
         * ends the update state.
         */
        private fun finishMenuAction(
            fragment: GroupFragment,
            menuItem: MenuItem,
            activity: BottomNavigationActivity
        ) {
            fragment.updateViews()
            menuItem.setActionView(null)
            activity.onUpdateDismissed()
        }

        private fun reloadAfterMenuAction(
            fragment: GroupFragment,
            menuItem: MenuItem,
            activity: BottomNavigationActivity
        ) {
            fragment.loadGroupData {
                finishMenuAction(fragment, menuItem, activity)
            }
        }

        /**
         * Any toolbar item click runs this refresh sequence and is always reported as handled.
         */
        private fun onRefreshMenuClick(
            fragment: GroupFragment,
            activity: BottomNavigationActivity,
            menuItem: MenuItem
        ): Boolean {
            // The progress bar replaces the item's icon until finishMenuAction clears it.
            menuItem.setActionView(fragment.createProgressBar())
            activity.onUpdateRequired()
            fragment.groupRepository.updateConfirmedDateGroupHistory(fragment.groupId)
            fragment.requestWithErrorHandling {
                reloadAfterMenuAction(fragment, menuItem, activity)
            }
            return true
        }

        /**
         * Request codes 3 and 4 also appear as literals in the camera intents inside updateViews.
         */
        private const val REQUEST_CODE_MEMBER_INVITATION = 1
        private const val REQUEST_CODE_HOME_SHOP_SETTING = 2
        private const val REQUEST_CODE_GROUP_ICON = 3
        private const val REQUEST_CODE_GROUP_COVER = 4

        /**
         * The group info is wrapped in GroupBasicParcelable so it fits in the argument bundle. The
         * lazy properties read it back under the same keys.
         */
        fun newInstance(
            groupId: Int,
            groupBasic: GroupInfo,
            isMainGroup: Boolean
        ): Fragment = GroupFragment().apply {
            arguments = Bundle().apply {
                putInt("GROUP_ID", groupId)
                putParcelable("GROUP_BASIC", GroupBasicParcelable(groupBasic))
                putBoolean("IS_MAIN_GROUP", isMainGroup)
            }
        }
    }

    private fun createProgressBar(): ProgressBar {
        val horizontalPadding = 0
        // 16dp of vertical padding converted to pixels; horizontal padding stays 0.
        val verticalPadding = TextFormatter.dpToPx(16f).toInt()
        return ProgressBar(context).apply {
            setPadding(
                horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
            )
        }
    }

    /**
     * グループ詳細をダウンロードし、エラーコードに応じて followup を実行します。
     */
    private fun requestWithErrorHandling(followup: Runnable) {
        val activity = activity as BottomNavigationActivity
        // Runs after the download finishes. super.run() comes first, then the purchase view is
        // refreshed.
        val callback: RequestManager.ResultCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                updatePurchaseView()
                // When style is null, nothing more happens and followup is never run.
                val style = (getData() as Record).style
                if (style != null) {
                    ApiResultHandler.handleLoginResult(activity, activity, style, (getData() as Record).errorCode, 0,
                        {
                            val code = (getData() as Record).errorCode
                            // For E1027, E1028 and E3004, the first handler callback clears the
                            // back stack instead of continuing. Any other code runs followup.
                            if ((code == "E1027" || code == "E1028") || code == "E3004") {
                                activity.clearBackStack()
                                activity.onUpdateDismissed()
                            } else {
                                followup.run()
                            }
                        },
                        {
                            val code = (getData() as Record).errorCode
                            // In the second handler callback, E9019 only ends the update state.
                            // Any other code runs followup.
                            if (code == "E9019") {
                                activity.onUpdateDismissed()
                            } else {
                                followup.run()
                            }
                        }
                    )
                }
            }
        }

        RequestManager.getInstance(context).downloadGroupDetail(groupId, callback)
    }

    private fun subscribeDataDownloadEvents() {
        // Dropping the previous subscription keeps only one event handler active.
        disposables.clear()
        disposables.add(
            EventBus.toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DataDownloadEvent>() {
                    private fun handleEvent(event: DataDownloadEvent) {
                        // Only COMPLETED events refresh the purchase view, update the confirmed
                        // date and reload. Other statuses are ignored.
                        if (event.status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                            updatePurchaseView()
                            groupRepository.updateConfirmedDateGroupHistory(groupId)
                            loadGroupData {
                                refreshGroupViews(this@GroupFragment)
                            }
                        }
                    }

                    override fun onNext(event: DataDownloadEvent) {
                        handleEvent(event)
                    }

                    override fun onCompleted() {}

                    // Errors are swallowed. After onError, the subscription receives no further
                    // events until the next onResume resubscribes.
                    override fun onError(e: Throwable) {}
                })
        )
    }

    private fun refreshGroupViews(fragment: GroupFragment) {
        fragment.updateViews()
    }

    /**
     * Builds the image edit menu for the icon or cover. Both items send clicks to one listener
     * that tells them apart by itemId.
     */
    private class GroupImageContextMenuListener(
        private val context: Context?,
        private val menuInflater: MenuInflater?,
        private val titleResId: Int,
        private val listener: MenuItem.OnMenuItemClickListener
    ) : View.OnCreateContextMenuListener {
        override fun onCreateContextMenu(
            menu: ContextMenu?,
            view: View?,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // With a null menu there is nothing to fill.
            if (menu == null) {
                return
            }
            menuInflater?.inflate(R.menu.menu_group_image_edit, menu)
            val formatter = TextFormatter(context)
            // The header title is built from the string resource through toHtmlRes.
            menu.setHeaderTitle(formatter.toHtmlRes(titleResId))
            // Both items share the listener, which returns true only for the two known ids.
            menu.findItem(R.id.action_pick_up_from_gallery).setOnMenuItemClickListener(listener)
            menu.findItem(R.id.action_take_photo).setOnMenuItemClickListener(listener)
        }
    }
}
