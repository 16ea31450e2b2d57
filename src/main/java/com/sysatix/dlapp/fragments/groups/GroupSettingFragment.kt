/*
 * Shows and edits a group's settings: name, home shop, leader, comment, icon and cover. The group
 * id comes from the "GROUP" argument and is read lazily. onCreateView fills the fields from the
 * repository's group detail and wires up the two image context menus. Each field or image launches
 * a child screen with its own request code (1–6). onActivityResult matches that code to update the
 * label or image, and passes any returned support code to ApiResultHandler and handleSupportCode.
 * The fragment expects to be hosted by a BottomNavigationActivity.
 */
package com.sysatix.dlapp.fragments.groups

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.model.ImageKind
import app.storage.ApiRepository
import app.storage.BitmapCache
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.ImageLoader
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.GroupCameraActivity
import com.sysatix.dlapp.activities.GroupCommentActivity
import com.sysatix.dlapp.activities.GroupGalleryActivity
import com.sysatix.dlapp.activities.GroupNameSettingActivity
import com.sysatix.dlapp.activities.HomeShopSettingActivity
import com.sysatix.dlapp.activities.LeaderSettingActivity
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.TwoLinesTextView

class GroupSettingFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.edit_group_name)
    lateinit var groupNameEditView: TwoLinesTextView
    @BindView(R.id.edit_home_shop)
    lateinit var homeShopEditView: TwoLinesTextView
    @BindView(R.id.edit_leader)
    lateinit var leaderEditView: TwoLinesTextView
    @BindView(R.id.edit_comment)
    lateinit var commentEditView: TwoLinesTextView
    @BindView(R.id.edit_group_icon)
    lateinit var groupIconEditView: ImageView
    @BindView(R.id.group_icon)
    lateinit var groupIconView: ImageView
    @BindView(R.id.edit_group_cover)
    lateinit var groupCoverEditView: ImageView
    @BindView(R.id.group_cover)
    lateinit var groupCoverView: ImageView

    companion object FACTORY {
        private fun readGroupArg(codeProvider: GroupSettingFragment) =
                codeProvider.requireArguments().getInt("GROUP")

        fun newInstance(groupId: Int): Fragment {
            val fragment = GroupSettingFragment()
            val args = Bundle()
            args.putInt("GROUP", groupId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy for the same reason as in newInstance: the arguments are attached only after
     * construction.
     */
    private val groupIdProvider = lazy { readGroupArg(this) }
    private var unbinder: Unbinder? = null
    /**
     * Keeps the latest group name so the name-setting screen can open with it, and is updated when
     * that screen returns a new name.
     */
    private var groupName = ""

    private fun getGroupId() = groupIdProvider.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_group_setting, container, false)
        unbinder = ButterKnife.bind(this, view)

        toolbarTitle.setText(R.string.Group_Edit)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        bindSettingValues()
        return view
    }

    /**
     * Reads the group detail on the calling thread. A null or empty home shop, leader or comment
     * shows Not_set, and a null group id falls back to 0 when loading images.
     */
    private fun bindSettingValues() {
        val repo = ApiRepository(context)
        val group = repo.getGroupDetail(getGroupId())

        groupName = group.name ?: ""
        groupNameEditView.settingValue.setText(groupName)
        homeShopEditView.settingValue.setText(if(group.homeShop.isNullOrEmpty()) getString(R.string.Not_set) else group.homeShop)
        leaderEditView.settingValue.setText(if(group.leader.isNullOrEmpty()) getString(R.string.Not_set) else group.leader)
        commentEditView.settingValue.setText(if(group.comment.isNullOrEmpty()) getString(R.string.Not_set) else group.comment)

        ImageLoader.showGroupImage(context, group.groupId ?: 0, ImageKind.groupIcon, groupIconView)
        ImageLoader.showGroupImage(context, group.groupId ?: 0, ImageKind.groupCover, groupCoverView)

        // Consuming the long press keeps the context menu from opening that way, so the image
        // menus open only through the click handlers below.
        groupIconEditView.setOnLongClickListener {
            activity?.closeContextMenu()
            true
        }
        // Request code 5 is the icon result branch in onActivityResult. Menu items other than the
        // two actions return false and are left unhandled.
        groupIconEditView.setOnCreateContextMenuListener(ImageMenuListener(context, activity?.menuInflater, R.string.Change_icon_image) { item ->
            when(item.itemId) {
                R.id.action_take_photo -> activity?.startActivityFromFragment(this, GroupCameraActivity.createGroupIconIntent(context, getGroupId()), 5)
                R.id.action_pick_up_from_gallery -> activity?.startActivityFromFragment(this, GroupGalleryActivity.createIconIntent(context, getGroupId()), 5)
                else -> return@ImageMenuListener false
            }
            true
        })

        groupCoverEditView.setOnLongClickListener {
            activity?.closeContextMenu()
            true
        }
        // Request code 6 is the cover result branch in onActivityResult.
        groupCoverEditView.setOnCreateContextMenuListener(ImageMenuListener(context, activity?.menuInflater, R.string.Change_cover_image) { item ->
            when(item.itemId) {
                R.id.action_take_photo -> activity?.startActivityFromFragment(this, GroupCameraActivity.createGroupCoverIntent(context, getGroupId()), 6)
                R.id.action_pick_up_from_gallery -> activity?.startActivityFromFragment(this, GroupGalleryActivity.createCoverIntent(context, getGroupId()), 6)
                else -> return@ImageMenuListener false
            }
            true
        })
    }

    @OnClick(R.id.edit_group_name)
    fun onGroupNameInputClick() {
        // Request codes 1–4 from these four handlers select the matching branches in
        // onActivityResult, and the cached groupName is passed in so that screen opens with it.
        activity?.startActivityFromFragment(this, GroupNameSettingActivity.createIntent(context, getGroupId(), groupName), 1)
    }

    @OnClick(R.id.edit_home_shop)
    fun onHomeShopSettingClick() {
        activity?.startActivityFromFragment(this, HomeShopSettingActivity.createIntent(requireContext(), getGroupId()), 2)
    }

    @OnClick(R.id.edit_leader)
    fun onLeaderSettingClick() {
        activity?.startActivityFromFragment(this, LeaderSettingActivity.createIntent(requireContext(), getGroupId()), 3)
    }

    @OnClick(R.id.edit_comment)
    fun onCommentClick() {
        activity?.startActivityFromFragment(this, GroupCommentActivity.createIntent(requireContext(), getGroupId()), 4)
    }

    @OnClick(R.id.edit_group_icon)
    fun onGroupIconEditClick(view: View) {
        // Opens the menu that ImageMenuListener builds for the tapped view.
        activity?.openContextMenu(view)
    }

    @OnClick(R.id.edit_group_cover)
    fun onGroupCoverEditClick(view: View) {
        activity?.openContextMenu(view)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupInfoConfig(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Casting to BottomNavigationActivity requires that host activity, and a different host
        // throws ClassCastException here.
        val ctx = (activity as BottomNavigationActivity)
        when(requestCode) {
            1-> if(resultCode == Activity.RESULT_OK) {
                val supportCode = data?.getStringExtra("SUPPORT_CODE")
                if(supportCode != null) {
                    // A support code from the child screen replaces the normal result handling
                    ApiResultHandler.dispatchSupportCode(ctx, supportCode, 2)
                    return
                } else {
                    // If the name extra is missing, the method returns early with nothing changed
                    // and handleSupportCode is skipped.
                    val name = data?.getStringExtra("GROUP_NAME") ?: return
                    val group = ApiRepository(ctx).getGroupDetail(getGroupId())
                    groupName = name
                    // The new name is written onto the repository's group object as well as the
                    // cached field and the label.
                    group.name = groupName
                    groupNameEditView.settingValue.setText(groupName)
                }
            }
            2-> if(resultCode == Activity.RESULT_OK) {
                val supportCode = data?.getStringExtra("SUPPORT_CODE")
                if(supportCode != null) {
                    ApiResultHandler.dispatchSupportCode(ctx, supportCode, 2)
                    return
                } else {
                    val homeShop = data?.getStringExtra("HOME_SHOP") ?: return
                    val group = ApiRepository(ctx).getGroupDetail(getGroupId())
                    group.homeShop = homeShop
                    homeShopEditView.settingValue.setText(homeShop)
                }
            }
            3-> if(resultCode == Activity.RESULT_OK) {
                val supportCode = data?.getStringExtra("SUPPORT_CODE")
                if(supportCode != null) {
                    ApiResultHandler.dispatchSupportCode(ctx, supportCode, 2)
                    return
                } else {
                    val leader = data?.getStringExtra("LEADER") ?: return
                    val group = ApiRepository(context).getGroupDetail(getGroupId())
                    group.leader = leader
                    leaderEditView.settingValue.setText(leader)
                }
            }
            4-> if(resultCode == Activity.RESULT_OK) {
                val supportCode = data?.getStringExtra("SUPPORT_CODE")
                if(supportCode != null) {
                    ApiResultHandler.dispatchSupportCode(ctx, supportCode, 2)
                    return
                } else {
                    val comment = data?.getStringExtra("GROUP_COMMENT") ?: return
                    val group = ApiRepository(context).getGroupDetail(getGroupId())
                    group.comment = comment
                    // An empty comment falls back to Not_set, as in bindSettingValues.
                    commentEditView.settingValue.setText(if(comment.isEmpty()) getString(R.string.Not_set) else comment)
                }
            }
            5 -> if(resultCode == Activity.RESULT_OK){
                // The new image is read from BitmapCache under "GroupIcon", not from the result
                // intent. There is no return here, so a support code reaches both
                // dispatchSupportCode and handleSupportCode.
                groupIconView.setImageBitmap(BitmapCache.get("GroupIcon"))
                data?.getStringExtra("SUPPORT_CODE")?.let { code ->
                    ApiResultHandler.dispatchSupportCode(ctx, code, 2)
                }
            }
            6 -> if(resultCode == Activity.RESULT_OK){
                groupCoverView.setImageBitmap(BitmapCache.get("GroupCover"))
                data?.getStringExtra("SUPPORT_CODE")?.let { code ->
                    ApiResultHandler.dispatchSupportCode(ctx, code, 2)
                }
            }
        }
        // This runs for any request or result code not already returned from. For example, request
        // 5 with RESULT_OK and SUPPORT_CODE "E9019" dispatches the code and then clears the back
        // stack. Request 2 with RESULT_OK and a code returns early, so only dispatchSupportCode
        // runs.
        data?.getStringExtra("SUPPORT_CODE")?.let {
            handleSupportCode(it)
        }
    }

    /**
     * "E9013" selects tab 2, "E9019" clears the back stack, and any other code is ignored.
     */
    private fun handleSupportCode(code: String) {
        val navigationActivity = activity as BottomNavigationActivity
        when(code) {
            "E9013"-> navigationActivity.selectTab(2)
            "E9019"-> navigationActivity.clearBackStack()
        }
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * Builds the icon and cover edit menu from one shared layout, with a title from the given
     * string resource formatted as HTML. Both items go to the same listener, which tells them
     * apart by itemId. Nothing happens when the menu is null.
     */
    private class ImageMenuListener(private val context: Context?,
                                    private val menuInflater: MenuInflater?,
                                    private val titleRes: Int,
                                    private val listener: MenuItem.OnMenuItemClickListener): View.OnCreateContextMenuListener {

        override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            menu?.also {
                menuInflater?.inflate(R.menu.menu_group_image_edit, menu)
                menu.setHeaderTitle(TextFormatter(context).toHtmlRes(titleRes))
                menu.findItem(R.id.action_pick_up_from_gallery).setOnMenuItemClickListener(listener)
                menu.findItem(R.id.action_take_photo).setOnMenuItemClickListener(listener)
            }
        }
    }
}
