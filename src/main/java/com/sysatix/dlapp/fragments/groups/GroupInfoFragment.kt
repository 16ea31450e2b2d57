/*
 * Shows one group's details (icon, name, member count and home shop) and opens the member list,
 * settings and leave screens through the host activity's FragmentListener. On first view creation
 * it inflates and binds the layout once and keeps it in rootView. It then starts a download
 * through RequestManager with a GroupInfoLoadCallback, and that callback later toggles the error
 * container and calls refreshGroupInfo. refreshGroupInfo reads the group and member list from
 * ApiRepository and fills the views. When the view is recreated, the kept rootView is rebound and
 * refreshed from the repository without a new download. refreshGroupInfo also picks messageCode,
 * which the leave button passes on to LeaveFragment.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import app.model.ImageKind
import app.model3.GroupInfo
import app.model3.GroupMember2
import app.sort.MemberRole
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.customs.NotoSansButton
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.R
import com.sysatix.tsubame.common.DLException
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import app.ui.ImageLoader

class GroupInfoFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout
    @BindView(R.id.errorTitle)
    lateinit var errorTitle: NotoSansTextView
    @BindView(R.id.errorMessage)
    lateinit var errorMessage: NotoSansTextView
    @BindView(R.id.errorUpdate)
    lateinit var errorUpdate: NotoSansTextView
    @BindView(R.id.scroll_view)
    lateinit var scrollView: ScrollView
    @BindView(R.id.group_icon)
    lateinit var groupIconView: ImageView
    @BindView(R.id.group_name)
    lateinit var groupNameView: NotoSansTextView
    @BindView(R.id.group_member_count)
    lateinit var groupMemberCountView: NotoSansTextView
    @BindView(R.id.home_shop)
    lateinit var homeShopView: NotoSansTextView
    @BindView(R.id.btn_group_setting)
    lateinit var btnGroupSetting: NotoSansButton

    /**
     * Read lazily from the "GROUP" argument because newInstance sets arguments only after
     * construction; requireArguments throws if it is read before they exist.
     */
    private val groupId: Lazy<Int>
    /**
     * Lazy so that ApiRepository is built on first use, once the fragment is attached and context
     * is no longer null.
     */
    private val apiClient: Lazy<ApiRepository>

    /**
     * Stays empty until a refresh gets through the member check below, so tapping leave before
     * then passes an empty code.
     */
    private var messageCode: String = ""
    private var unbinder: Unbinder? = null
    /**
     * Kept across onDestroyView so that a later onCreateView returns the same inflated layout with
     * its content instead of inflating again.
     */
    private var rootView: View? = null

    @OnClick(R.id.errorUpdate)
    fun onClickErrorUpdate() {
        // Retry repeats the whole download and callback path, not just the local refresh.
        requestGroupInfo()
    }

    @OnClick(R.id.group_member)
    fun onMemberClick() {
        (activity as? FragmentListener)?.onFragmentChanged(GroupMembersContainerFragment.newInstance(groupId.value))
    }

    @OnClick(R.id.btn_group_setting)
    fun onSettingClick() {
        (activity as? FragmentListener)?.onFragmentChanged(GroupSettingFragment.newInstance(groupId.value))
    }

    @OnClick(R.id.btn_group_leave)
    fun onClickButtonGroupLeave() {
        (activity as? FragmentListener)?.onFragmentChanged(LeaveFragment.newInstance(groupId.value, messageCode))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = rootView
        if (view == null) {
            rootView = inflater.inflate(R.layout.fragment_group_info, container, false)
            unbinder = ButterKnife.bind(this, rootView!!)
            toolbarTitle.setText(R.string.Group_Info)
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            toolbar.setNavigationOnClickListener(createViewClickListener())
            requestGroupInfo()
        } else {
            // Binding is redone because onDestroyView unbound the fields, even though the view
            // object is the same.
            unbinder = ButterKnife.bind(this, view)
            // The data should already be stored locally, so the refresh reads it directly instead
            // of downloading again.
            refreshGroupInfo()
        }
        return rootView
    }

    private fun refreshGroupInfo() {
        val context = context ?: return
        try {
            // A null detail becomes a default GroupInfo, so the code below runs with its nullable
            // fields read through elvis defaults.
            val group = apiClient.value.getGroupDetail(groupId.value) ?: GroupInfo()

            val members = apiClient.value.getGroupMemberControlList(groupId.value) as List<GroupMember2>
            val memberCount = group.memberCount ?: 0
            // A null or zero member count is treated as no data: the content is hidden and the
            // error texts with the retry link are shown.
            if (memberCount > 0) {
                ImageLoader.showGroupImage(
                    context,
                    group.groupId ?: 0,
                    ImageKind.groupIcon, groupIconView
                )
                groupNameView.text = group.name
                groupMemberCountView.text = String.format(getString(R.string.Members_Count), group.memberCount.toString())
                val homeShop = group.homeShop
                // A null, empty or whitespace-only home shop shows the Not_set text instead.
                homeShopView.text = (if (homeShop.isNullOrBlank()) getString(R.string.Not_set) else group.homeShop)
                scrollView.visibility = View.VISIBLE
                errorTitle.visibility = View.GONE
                errorMessage.visibility = View.GONE
                errorUpdate.visibility = View.GONE
            } else {
                scrollView.visibility = View.GONE
                errorTitle.visibility = View.VISIBLE
                errorMessage.visibility = View.VISIBLE
                errorUpdate.visibility = View.VISIBLE
            }
            // Set on both branches; settings is offered only when the group's role is
            // administrator.
            btnGroupSetting.visibility = if (group.role == MemberRole.administrator) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val appPrefs = AppPrefs.getInstance(context)

            //グループ管理者一覧からログインしたユーザ自身を除外
            val adminMembers = members.filter { gmc -> gmc.role == MemberRole.administrator }.filter { gmc -> !appPrefs.isCachedCardIdMatch(gmc.gameRecord?.cardId) }

            // Members whose card id, as a string, is not among the cached card ids.
            val misMatchMembers = members.filter { gmc -> !appPrefs.isCachedCardId(gmc.gameRecord?.cardId.toString()) }

            // Checked in order: no other admins and at least one unmatched member gives M4127 (0
            // admins, 2 unmatched); otherwise any admin or unmatched member gives M4128 (1 admin,
            // 0 unmatched); both lists empty gives M4129.
            messageCode = if (adminMembers.isEmpty() && misMatchMembers.isNotEmpty()) {
                "M4127"
            } else if (adminMembers.isNotEmpty() || misMatchMembers.isNotEmpty()) {
                "M4128"
            } else {
                "M4129"
            }
        } catch (e: DLException) {
            // On failure only a dialog appears; the views and messageCode keep whatever an earlier
            // refresh set.
            DialogHelper(context).showErrorDialogWithCode(e.supportCode, 1) { }
        }
    }

    private fun hideErrorView() {
        // Called from the load callback, which may arrive after the fragment's view is gone (a tab
        // change, a push or a back press took it); in that case the views are left untouched.
        if (view == null) return
        errorContainer.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
    }

    private fun showErrorView() {
        if (view == null) return
        errorContainer.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupInfo(activity)
    }

    private fun requestGroupInfo() {
        // The host must be a BottomNavigationActivity or this cast throws; onUpdateRequired is
        // paired with onUpdateDismissed, which the callback calls on both success and failure.
        val activity = activity as BottomNavigationActivity
        activity.onUpdateRequired()

        val loginCallback = GroupInfoLoadCallback(activity, this)
        val requestManager = RequestManager.getInstance(context)
        requestManager.downloadGroupMemberControlData(groupId.value, loginCallback)
    }

    override fun onDestroyView() {
        // Only the bindings are released here; rootView is kept for reuse.
        unbinder?.unbind()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(groupId: Int): Fragment {
            // The "GROUP" key must match the one read in init.
            return GroupInfoFragment().also { it.arguments = Bundle().also { b -> b.putInt("GROUP", groupId) } }
        }

        internal fun reloadGroupInfoFor(fragment: GroupInfoFragment) {
            // refreshGroupInfo does not check for a view itself, so this guard keeps a late
            // callback from touching views that are gone.
            if (fragment.view != null) fragment.refreshGroupInfo()
        }

        /**
         * These companion helpers let the callback class reach the fragment's private view
         * methods.
         */
        internal fun hideErrorViewFor(fragment: GroupInfoFragment) {
            fragment.hideErrorView()
        }

        internal fun showErrorViewFor(fragment: GroupInfoFragment) {
            fragment.showErrorView()
        }
    }

    init {
        this.groupId = lazy { requireArguments().getInt("GROUP") }
        this.apiClient = lazy { ApiRepository(context) }
    }
}
