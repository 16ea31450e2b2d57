/*
 * Binds one group member to a list row and, when the viewing user administers the group, lets them
 * open a context menu on other members' rows to switch that member's administrator role or remove
 * them from the group. bind stores the member and its record in fields that the menu and dialog
 * handlers read later, so those handlers act on the last bound member. Each action calls the
 * activity's onUpdateRequired, sends a RequestManager request, and in the callback passes the
 * Record's style and error code to ApiResultHandler. Only a null error code applies the change
 * locally and reports it through the removal or auth-change listener supplied by the caller.
 */
package com.sysatix.dlapp.views.adapters

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.ContextMenu
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import app.base.BaseViewHolder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.storage.AppPrefs

import app.model2.GameRecord2
import app.model2.Record

import app.sort.MemberRole

import app.model3.GroupInfo
import app.model3.GroupMember2

import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.TextFormatter

class GroupMemberViewHolder : BaseViewHolder<GroupMember2>, View.OnCreateContextMenuListener {

    @BindView(R.id.badge_admin)
    lateinit var adminBadgeView: NotoSansTextView

    @BindView(R.id.badge_leader)
    lateinit var leaderBadgeView: NotoSansTextView

    @BindView(R.id.admin_menu)
    lateinit var adminMenuView: ImageView

    @BindView(R.id.number)
    lateinit var numberView: NotoSansTextView

    @BindView(R.id.card_name)
    lateinit var cardNameView: NotoSansTextView

    @BindView(R.id.participation_date)
    lateinit var participationDateView: NotoSansTextView

    /**
     * Called with the removed member after the removal result dialog is dismissed.
     */
    private val listener: OnMemberRemovedListener
    internal val authListener: OnMemberAuthChangeListener
    private val group: GroupInfo
    /**
     * May stay null, in which case bind treats every row as not the user's own card.
     */
    private var localData: AppPrefs? = null
    /**
     * Placeholder values until bind runs, so the menu and dialogs never see an uninitialised
     * member.
     */
    private var member: GroupMember2 = GroupMember2()
    private var memberCard: GameRecord2 = GameRecord2()
    /**
     * The card id as text, or "" when the record has none, e.g. 123L becomes "123".
     */
    private var cardId: String = ""

    constructor(
        itemView: View,
        group: GroupInfo,
        listener: OnMemberRemovedListener,
        authListener: OnMemberAuthChangeListener
    ) : super(itemView) {
        // Must run before any bound view is touched, because the lateinit view fields throw until
        // ButterKnife fills them.
        ButterKnife.bind(this, itemView)
        localData = AppPrefs.getInstance(itemView.context)
        this.group = group
        this.listener = listener
        this.authListener = authListener
        // The context menu is wired only once per holder, from the group role at construction, and
        // bind does not change it.
        if (group.role === MemberRole.administrator) {
            itemView.setOnCreateContextMenuListener(this)
        }
    }

    private fun leaveGroupMemberDialog() {
        AnalyticsTracker.ClickEventLogger.tapGroupInfoMemberDelete()
        val context = itemView.context
        val title = context.getString(R.string.M4110_title, member.gameRecord?.name)
        val message = context.getString(R.string.M4110_body)
        val ok = context.getString(R.string.Remove_this_person)
        val cancel = context.getString(R.string.Cancel)
        // Requires the row's context to be a BottomNavigationActivity, since any other context
        // makes this cast throw.
        val activity = context as BottomNavigationActivity
        // Captures the member now so a later rebind of this holder cannot change who is deleted
        // when OK is tapped.
        val member = this.member
        val listener = DialogInterface.OnClickListener { dialog, _ ->
            val cardId = member.gameRecord?.cardId?:0L
            // グループからの強制退会処理を
            val groupId = group.groupId?:0
            activity.onUpdateRequired()
            // A missing card id or group id is sent as 0.
            RequestManager.getInstance(context).deleteGroupMember(cardId, groupId, object: RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    val style = (data as Record).style
                    // A result is handled only when its style is non-null.
                    if (style != null) {
                        ApiResultHandler.handleLoginResult(activity, activity, style, (data as Record).errorCode, GROUP_TOP_TO, {
                            AnalyticsTracker.ClickEventLogger.tapGroupInfoMemberDeleteConfirm()
                            // These three codes also clear the activity's back stack before the
                            // busy state is dismissed.
                            if ("E1027" == (data as Record).errorCode || "E1028" == (data as Record).errorCode || "E3004" == (data as Record).errorCode) {
                                activity.clearBackStack()
                            }
                            activity.onUpdateDismissed()
                            if ((data as Record).errorCode == null) {
                                // Only a request with no error code shows the removal notice,
                                // which in turn notifies the listener.
                                removeGroupMember(member);
                            }
                        }, {
                            activity.onUpdateDismissed()
                        })
                    }
                }
            })
        }
        // The request is sent only when the OK button runs the listener above; cancel has no
        // action.
        DialogHelper(itemView.context).showButtonDialog(title, message, ok, listener, cancel, null)
    }

    fun promotionAdminDialog() {
        val context = itemView.context
        val title = context.getString(R.string.M4107_title)
        // Both role dialogs name the member from memberCard, the record of the last bound member.
        val message = context.getString(R.string.M4107_body, memberCard.name)
        DialogHelper(itemView.context).showMessage(title, message)
    }

    fun relegateAdminDialog() {
        val context = itemView.context
        val title = context.getString(R.string.M4109_title)
        val message = context.getString(R.string.M4109_body, memberCard.name)
        DialogHelper(itemView.context).showMessage(title, message)
    }

    fun removeGroupMember(groupMember: GroupMember2) {
        val context = itemView.context
        val title = context.getString(R.string.M4111_title, groupMember.gameRecord?.name)
        val message = context.getString(R.string.M4111_body)
        val ok = context.getString(R.string.ok)
        val listener = DialogInterface.OnClickListener { dialog, which ->
            //nop
        }
        // The second button text is empty, and onRemoved fires from the dismiss listener, so the
        // list is told only after the user closes this notice.
        DialogHelper(context).showAlertDialog(title, message, ok, listener, "", null, DialogInterface.OnDismissListener {
            this@GroupMemberViewHolder.listener.onRemoved(groupMember)
        })
    }

    fun updateAdminBadge(groupMember: GroupMember2) {
        // Called from bind and again after a role change, so the badge follows the member's
        // current role.
        adminBadgeView.visibility = if (groupMember.role === MemberRole.administrator) View.VISIBLE else View.GONE
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v:View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        AnalyticsTracker.ClickEventLogger.tapGroupInfoMember()
        // groupのadminのみにcontext menuを表示、member行がmemberCardが登録しているcardであった場合を除いて
        val context = itemView.context
        // With a null menu nothing is inflated and no action is wired.
        if (menu != null) {
            (context as Activity).menuInflater.inflate(R.menu.menu_group_member, menu)
            val appoint = menu.findItem(R.id.action_appoint_admin)
            // A missing group id is sent as 0.
            val groupId = group.groupId?:0
            val activity = context as BottomNavigationActivity
            // 管理者権限の変更
            appoint.setOnMenuItemClickListener {
                val cardId = memberCard.cardId?:0L
                val member = this@GroupMemberViewHolder.member
                // Switches the role: an administrator is sent as member, and anyone else,
                // including other roles, as administrator.
                val role = if (member.role === MemberRole.administrator) MemberRole.member else MemberRole.administrator
                activity.onUpdateRequired()
                RequestManager.getInstance(context).updateGroupMemberAuth(cardId, groupId, role, object: RequestManager.ResultCallback() {
                    override fun run() {
                        super.run()
                        val style = (data as Record).style
                        if (style != null) {
                            ApiResultHandler.handleLoginResult(activity, activity, style, (data as Record).errorCode, GROUP_TOP_TO, {
                                if ("E1027" == (data as Record).errorCode || "E1028" == (data as Record).errorCode || "E3004" == (data as Record).errorCode) {
                                    activity.clearBackStack()
                                }
                                activity.onUpdateDismissed()
                                if ((data as Record).errorCode == null) {
                                    // The local member is updated only after the server accepts
                                    // the change, so the badge and dialog match the stored role.
                                    member.role = role
                                    when (member.role) {
                                        MemberRole.administrator -> {
                                            AnalyticsTracker.ClickEventLogger.tapGroupInfoMemberAppointManager()
                                            promotionAdminDialog()
                                        }
                                        MemberRole.member -> {
                                            AnalyticsTracker.ClickEventLogger.tapGroupInfoMemberRelegateManager()
                                            relegateAdminDialog()
                                        }
                                        else -> {}
                                    }
                                    updateAdminBadge(member)
                                    // Lets the owner of this holder react to the role change after
                                    // the badge is redrawn.
                                    authListener.onAuthChanged()
                                }
                            }, {
                                activity.onUpdateDismissed()
                            })
                        }
                    }
                })
                true
            }
            // The item title is chosen each time the menu is built, from the member's role at that
            // moment.
            if (member.role === MemberRole.administrator) {
                appoint.setTitle(R.string.Remove_authority_of_manager)
            } else {
                appoint.setTitle(R.string.Make_this_person_manager)
            }
            // ユーザ削除
            menu.findItem(R.id.action_remove_member).setOnMenuItemClickListener {
                leaveGroupMemberDialog()
                true
            }
            // The header shows the member's name run through TextFormatter's HTML conversion.
            menu.setHeaderTitle(TextFormatter(context).toHtml(memberCard.name))
        }
    }

    override fun bind(t: GroupMember2) {
        member = t
        // A member without a record gets an empty GameRecord2, so the name and leader flag read as
        // empty or false.
        memberCard = t.gameRecord?: GameRecord2()
        val leader = memberCard.isLeader?:false
        cardId = memberCard.cardId?.toString()?:""
        // A row counts as the user's own when its card id is cached in AppPrefs.
        val isOwn = localData?.isCachedCardId(cardId)?:false
        // The shown number is one-based, e.g. position 0 shows "1".
        numberView.text = (adapterPosition + 1).toString()
        // The own card is drawn in a different colour and bold so the user can spot it in the
        // list.
        val color = ContextCompat.getColor(itemView.context,if (isOwn) R.color.colorRating18 else R.color.colorPrimaryText)
        val typeface = if (isOwn) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        cardNameView.setTextColor(color)
        cardNameView.setTypeface(typeface)
        cardNameView.setText(memberCard.name)
        leaderBadgeView.visibility = if (leader) View.VISIBLE else View.GONE
        val format = itemView.context.getString(R.string.format_daily_and_game_range)
        // The join date is formatted with the pattern stored in the string resource.
        participationDateView.text = DateFormat.format(format, t.joinDate)
        updateAdminBadge(t)
        // Holders are recycled, so each branch resets the click listeners, clickability and menu
        // icon left by an earlier binding.
        if (group.role === MemberRole.administrator) {
            if (!isOwn) {
                itemView.isClickable = true
                itemView.isFocusable = true
                itemView.setOnClickListener {
                    (itemView.context as Activity).openContextMenu(itemView)
                }
                adminMenuView.setOnClickListener {
                    (itemView.context as Activity).openContextMenu(itemView)
                }
                adminMenuView.visibility = View.VISIBLE
            } else {
                // The user cannot open the menu on their own row; the menu icon is made invisible
                // but keeps its layout space.
                itemView.setOnClickListener { }
                itemView.isClickable = false
                itemView.isFocusable = false
                adminMenuView.setOnClickListener { }
                adminMenuView.visibility = View.INVISIBLE
            }
            // Long clicks are turned off, so the menu opens only through the tap handlers set
            // above.
            itemView.isLongClickable = false
            adminMenuView.isLongClickable = false
        } else {
            // Non-administrators get no menu icon and no space reserved for it.
            adminMenuView.visibility = View.GONE
        }
    }

    /**
     * Passed to ApiResultHandler.handleLoginResult by both requests in this holder.
     */
    internal val GROUP_TOP_TO = 2
}
