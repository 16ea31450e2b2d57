/*
 * Lets the user pick players to invite into the group named by the "GROUP" intent extra, sends the
 * invitation, and then refreshes group data. Loading is a chain: group member data is downloaded,
 * then today's play results, and only then is the InvitablePlayerAdapter built from repository
 * reads. Each step hands the next one to showRequestErrorDialog as a Runnable.
 * InvitableCheckListener keeps the remaining-count bar and the invite menu item in step with the
 * checkboxes, and the toolbar invite action asks for confirmation before sendInvitations runs.
 * blockLayout is an overlay that onUpdateRequired shows and onUpdateDismissed hides around each
 * network round trip.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.InvitablePlayerAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model2.GameRecord2
import app.model2.Record
import app.model3.InvitablePlayer
import app.model.NotifyStatus
import app.storage.ApiRepository
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.AnimationHelper
import app.ui.DialogHelper

class GroupMemberInvitationActivity : AppCompatActivity(), UpdateListener {
    /**
     * Receives checkbox changes together with the running count of checked players;
     * InvitableCheckListener is the implementation handed to the adapter here.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChange(button: View?, isChecked: Boolean, checkedNumber: Int)
    }

    @BindView(R.id.invitable_number)
    lateinit var invitableNumberView: TextView

    @BindView(R.id.invitable_number_bar)
    lateinit var invitableNumberBar: View

    @BindView(R.id.invitable_members)
    lateinit var invitableMembersView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.no_player)
    lateinit var noPlayerView: TextView

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    @BindView(R.id.membersContainer)
    lateinit var membersContainer: ConstraintLayout

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout
    /**
     * Falls back to 0 when the extra is absent; createIntent is what sets it.
     */
    private val groupId: Int by lazy {
        intent.getIntExtra("GROUP", 0)
    }
    private val repository: ApiRepository by lazy {
        ApiRepository(this)
    }
    private val apiClient: RequestManager by lazy {
        RequestManager.getInstance(this)
    }

    /**
     * 招待完了メッセージ表示
     * @param remainingCount 招待可能人数
     */
    private fun showInviteCompletedDialog(remainingCount: Int) {
        val adapter = invitableMembersView.adapter as? InvitablePlayerAdapter
        // Returns before any UI change when the list was never loaded.
        if (invitableMembersView.adapter == null) {
            return
        }
        // ダイアログ表示
        val title = getString(R.string.M4136_title)
        val message = getString(R.string.M4136_body)
        updateInvitableCount(remainingCount)
        setInviteMenuEnabled(false)
        // Asks the adapter to drop its checked rows so that updateEmptyView recounts what is left.
        adapter?.removeCheckedMembers()
        updateEmptyView()
        DialogHelper(this).showAlertDialog(
            title,
            message,
            getString(R.string.ok),
            null,
            "",
            null
        ) {
            // This trailing callback of the completion dialog ends the screen.
            finish()
        }
    }

    /**
     * メンバー招待
     */
    private fun sendInvitations() {
        val memberList = (invitableMembersView.adapter as? InvitablePlayerAdapter)
        val invitablePlayerCount = memberList?.getCheckedItems() ?: listOf()

        // The overlay goes up before the request and is lowered only inside the result callbacks.
        onUpdateRequired()
        // Read once before the request and passed unchanged to the completion dialog, so a value
        // of 2 read here is still 2 when the dialog shows.
        var remainingCount = repository.getGroupInvitableNumber(groupId)
        val selectedIds = ArrayList<Long>()
        for (player in invitablePlayerCount) {
            // A checked player without gameRecord adds id 0 instead of being skipped.
            val id = player.player.gameRecord?.playerId ?: 0L
            selectedIds.add(id)
        }

        val resultCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                when ((this.data as Record).style) {
                    NotifyStatus.successed -> {
                        val errorCode = (this.data as Record).errorCode
                        val callback =
                            InviteRetryCallback(this@GroupMemberInvitationActivity, remainingCount)
                        // A success with a blank code reloads group member data, and
                        // InviteRetryCallback then shows the completion dialog. A success that
                        // carries a code goes straight to the error dialog, and because that code
                        // is non-null the completion dialog is never shown.
                        when {
                            errorCode.isNullOrBlank() -> {
                                apiClient.downloadGroupMemberControlData(groupId, callback)
                            }
                            else -> {
                                showRequestErrorDialog(
                                    NotifyStatus.successed,
                                    errorCode,
                                    null,
                                    true,
                                    remainingCount
                                )
                            }
                        }
                    }
                    NotifyStatus.failed -> {
                        val status = (this.data as Record).style ?: return
                        ApiResultHandler.handleSupportResult(
                            this@GroupMemberInvitationActivity,
                            this@GroupMemberInvitationActivity,
                            -1,
                            status,
                            (this.data as Record).errorCode,
                            "SUPPORT_CODE",
                            {},
                            {
                                // Lowers the overlay, then closes the screen only for the listed
                                // codes; any other code leaves the selection in place.
                                onUpdateDismissed()
                                when ((this.data as Record).errorCode) {
                                    "E3001", "E3002", "E3007", "E9013", "E9019", "E9044" -> finish()
                                }
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
        apiClient.inviteGroupMember(groupId, selectedIds, resultCallback)
    }

    /**
     * メンバー一覧表示
     */
    private fun showMembersView() {
        membersContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    /**
     * エラーメッセージダイアログ再読み込みボタン表示
     */
    private fun showErrorView() {
        membersContainer.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
    }

    /**
     * 最大招待数更新
     * @param remainSize 残り招待可能人数
     */
    fun updateInvitableCount(remainSize: Int) {
        // Players stay checkable only while at least one slot remains: remainSize 0 disables
        // checking and remainSize 1 enables it.
        val enableInvite = remainSize > 0
        if (invitableMembersView.adapter != null) {
            val adapter = invitableMembersView.adapter as InvitablePlayerAdapter
            // The bar colour animates only when the checkable state flips, for example from
            // colorOver back to colorNormal; repeated calls on the same side of zero only refresh
            // the label.
            if (adapter.checkable != enableInvite) {
                val colorNormal =
                    ContextCompat.getColor(this, R.color.colorBlueButtonBackground)
                val colorOver =
                    ContextCompat.getColor(this, R.color.colorOverInvitablePlayers)
                adapter.checkable = enableInvite
                val from = if (enableInvite) colorOver else colorNormal
                val to = if (enableInvite) colorNormal else colorOver
                AnimationHelper.animateBackgroundColor(
                    invitableNumberBar,
                    from,
                    to,
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                )
            }
        }

        // The label is refreshed even when no adapter exists yet.
        invitableNumberView.text = getString(R.string.Peoples, remainSize.toString())
    }

    fun setInviteMenuEnabled(isEnabled: Boolean) {
        // Relies on the menu inflated in onCreate. SRC_IN tints only the icon's shape, accent when
        // enabled and gray otherwise.
        val inviteMenuItem = toolbar.menu.findItem(R.id.action_invite)
        inviteMenuItem.isEnabled = isEnabled
        val color = if (isEnabled) {
            ContextCompat.getColor(this, R.color.colorAccent)
        } else {
            Color.GRAY
        }
        val drawable = inviteMenuItem.icon
        val colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        drawable?.colorFilter = colorFilter
    }

    /**
     * メンバーが空の場合の処理
     */
    private fun updateEmptyView() {
        // Elvis binds before the comparison, so a missing adapter counts as zero items and the
        // no-player text is shown.
        noPlayerView.visibility =
            if (invitableMembersView.adapter?.itemCount ?: 0 > 0) View.GONE else View.VISIBLE
    }

    /**
     * Passes a request outcome to ApiResultHandler.handleSupportResult with two callbacks. With
     * shouldUpdateDataWhenFailed false (the loading chain), the first callback runs onDismiss and
     * shows the list, so the next load step starts only from there. With true (after an
     * invitation), it lowers the overlay and shows the completion dialog when code is null.
     */
    internal fun showRequestErrorDialog(
        status: NotifyStatus, code: String?,
        onDismiss: Runnable?, shouldUpdateDataWhenFailed: Boolean = false,
        currentRemaining: Int = 0
    ) {
        ApiResultHandler.handleSupportResult(
            this,
            this,
            -1,
            status,
            code,
            "SUPPORT_CODE",
            {
                if (shouldUpdateDataWhenFailed) {
                    onUpdateDismissed()
                }
                // finish() does not return, so the steps below still run for these codes.
                when (code) {
                    "E1027", "E1028", "E3004" -> finish()
                }
                if (shouldUpdateDataWhenFailed) {
                    if (code == null) {
                        showInviteCompletedDialog(currentRemaining)
                    }
                } else {
                    // In the loading chain the overlay stays up here; the final Runnable in
                    // startLoadingMembers is what lowers it.
                    onDismiss?.run()
                    showMembersView()
                }
            },
            {
                // The second callback lowers the overlay. In loading mode it also switches to the
                // error view with its retry button. In both modes the listed codes close the
                // screen.
                onUpdateDismissed()
                if (shouldUpdateDataWhenFailed) {
                    when (code) {
                        "E3007" -> {
                            showErrorView()
                            finish()
                        }
                        "E9019", "E9013" -> {
                            finish()
                        }
                    }
                } else {
                    showErrorView()
                    when (code) {
                        "E3001", "E3002", "E3007", "E9044" -> {
                            finish()
                        }
                    }
                }
            },
            shouldUpdateDataWhenFailed
        )
    }

    /**
     * メンバー取得
     */
    private fun fetchPlayersForGroup(then: Runnable) {
        // When the response has no style nothing runs, so the chain stops and the overlay stays
        // visible.
        val resultCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                (data as Record).style?.let {
                    showRequestErrorDialog(it, (data as Record).errorCode, then)
                }
            }
        }
        apiClient.downloadGroupMemberControlData(groupId, resultCallback)
    }

    /**
     * プレイヤーのロード
     */
    private fun loadPlayers(thenRunnable: Runnable) {
        // Same pattern as fetchPlayersForGroup, applied to today's play results instead of group
        // member data.
        val loadPlayerCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                (data as Record).style?.let {
                    showRequestErrorDialog(it, (data as Record).errorCode, thenRunnable)
                }
            }
        }
        apiClient.downloadTodayPlayResult(loadPlayerCallback)
    }


    private fun startLoadingMembers() {
        // Order matters: the nested Runnables make the repository reads below wait until both
        // downloads have gone through showRequestErrorDialog.
        onUpdateRequired()
        fetchPlayersForGroup(Runnable {
            loadPlayers(Runnable {
                val invitablePlayerCount = repository.getGroupInvitableNumber(groupId)
                val invitablePlayerList = repository.getInvitablePlayerList(groupId)
                onUpdateDismissed()
                // On retry a new adapter replaces the old one, so earlier checks are discarded,
                // and the listener starts from the count read just above.
                invitableMembersView.adapter = InvitablePlayerAdapter(
                    this,
                    ArrayList(invitablePlayerList as List<InvitablePlayer>),
                    InvitableCheckListener(invitablePlayerCount, this, this)
                )
                // Nothing is checked yet, so the invite action starts disabled.
                setInviteMenuEnabled(false)
                updateInvitableCount(invitablePlayerCount)
                updateEmptyView()
            })
        })
    }

    override fun onUpdateRequired() {
        blockLayout.visibility = View.VISIBLE
    }

    override fun onUpdateDismissed() {
        blockLayout.visibility = View.GONE
    }

    /**
     * The retry button on the error view reruns the whole loading chain.
     */
    @OnClick(R.id.invite_retry_error_button)
    fun onClickErrorUpdate() {
        startLoadingMembers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_member_invitation)
        ButterKnife.bind(this)

        toolbarTitle.setText(R.string.Invite_member)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_invite_members)
        // Returns true for every click, marking it handled.
        toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.action_invite) {
                val adapter =
                    invitableMembersView.adapter as? InvitablePlayerAdapter
                if (adapter != null) {
                    // A null checked list ends the click without showing a dialog.
                    val players =
                        adapter.getCheckedItems()?.map { it.player } ?: return@setOnMenuItemClickListener true
                    val player = players[0].gameRecord ?: GameRecord2()
                    val playerName = player.name ?: ""
                    val title = getString(R.string.M4132_title)
                    // For example, three checked players give M4133_body with the first player's
                    // name and "2", while a single player gives M4132_body with just the name.
                    val message = when {
                        players.isEmpty() -> ""
                        players.size == 1 -> getString(R.string.M4132_body, playerName)
                        else -> getString(
                            R.string.M4133_body, playerName, (players.size - 1).toString()
                        )
                    }
                    // Confirming runs sendInvitations; cancelling does nothing more.
                    DialogHelper(this)
                        .showButtonDialog(
                            title,
                            message,
                            getString(R.string.ok),
                            { dialog: DialogInterface?, which: Int -> sendInvitations() },
                            getString(R.string.Cancel),
                            null
                        )
                }
            }
            true
        }
        // Loading starts only after the views are bound and the menu is inflated, because later
        // steps touch both.
        startLoadingMembers()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first creation.
        AnalyticsTracker.ScreenViewLogger.screenGroupInfoMemberInvite(this)
    }

    companion object {
        /**
         * Sets the "GROUP" extra that groupId reads.
         */
        fun createIntent(context: Context?, groupId: Int): Intent {
            return Intent(context, GroupMemberInvitationActivity::class.java).putExtra(
                "GROUP",
                groupId
            )
        }
    }
}
