/*
 * Binds the main-group card at the top of the group list. The card is in one of two states,
 * selected by whether the item has a latest activity. Without one, the group views are hidden and
 * an empty-state message and button are shown. With one, the card shows the icon, name, member
 * count, new-history badge and play status. A touch listener then dims the card while it is
 * pressed and opens GroupFragment through the host's FragmentListener on release.
 */
package com.sysatix.dlapp.views.adapters

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import app.model.ImageKind
import app.model.PlayState
import app.storage.FragmentListener
import app.ui.AnalyticsTracker
import app.ui.ImageLoader
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.groups.GroupFragment
import com.sysatix.dlapp.views.customs.NotoSansButton
import com.sysatix.dlapp.views.customs.NotoSansTextView

class MainGroupViewHolder(itemView: View) : GroupViewHolder(itemView) {
    @BindView(R.id.group_icon) lateinit var groupIcon: ImageView
    @BindView(R.id.group_name) lateinit var groupNameView: NotoSansTextView
    @BindView(R.id.group_member_count) lateinit var groupMemberCountView: NotoSansTextView
    @BindView(R.id.group_playing_member) lateinit var groupPlayingMemberView: NotoSansTextView
    @BindView(R.id.badge_new_history) lateinit var badgeNewHistoryView: ImageView
    @BindView(R.id.group_playing_badge) lateinit var badgePlayingView: TextView
    @BindView(R.id.empty_main_group_message) lateinit var emptyMainGroupMessageView: NotoSansTextView
    @BindView(R.id.set_main_group) lateinit var setMainGroupButton: NotoSansButton

    /**
     * These two arrays are always toggled opposite to each other, so the card shows either the
     * group or the empty state.
     */
    private val mainGroupViews: Array<View>
    private val emptyGroupViews: Array<View>

    init {
        ButterKnife.bind(this, itemView)

        // The arrays are built after ButterKnife.bind, because the lateinit views are unset before
        // that.
        mainGroupViews = arrayOf(groupIcon, groupNameView, groupMemberCountView, groupPlayingMemberView
                , badgeNewHistoryView, badgePlayingView)

        emptyGroupViews = arrayOf(emptyMainGroupMessageView, setMainGroupButton)
    }

    override val viewType: GroupAdapter.ViewType get() = GroupAdapter.ViewType.MainGroup

    override fun bind(t: GroupAdapter.GroupItem) {
        val mainGroup = t as MainGroup
        val groupLatestActivity = mainGroup.groupLatestActivity
        if (groupLatestActivity == null) {
            for (view in mainGroupViews) {
                // INVISIBLE keeps the group views' layout space while the empty-state views are
                // shown over it.
                view.visibility = View.INVISIBLE
            }

            for (view in emptyGroupViews) {
                view.visibility = View.VISIBLE
            }

            setMainGroupButton.setOnClickListener {
                throw NotImplementedError("An operation is not implemented: not implemented") //FIXME: メイングループ選択処理
            }
            // Removes any touch listener left from an earlier bind of this recycled holder, so the
            // empty card does not react to presses.
            itemView.setOnTouchListener(null)
            return
        }

        for (view in mainGroupViews) {
            view.visibility = View.VISIBLE
        }

        for (view in emptyGroupViews) {
            // GONE removes the empty-state views from layout entirely in the group state.
            view.visibility = View.GONE
        }

        val group = groupLatestActivity.groupInfo
        val membership = groupLatestActivity.membership

        val context = itemView.context
        // A missing group or id falls back to 0 for the image lookup.
        val groupId = group?.groupId ?: 0
        ImageLoader.showGroupImage(context, groupId, ImageKind.groupIcon, groupIcon, mainGroup.isViewLoad)
        mainGroup.isViewLoad = false
        groupNameView.text = group?.name
        groupMemberCountView.text = context.getString(R.string.group_member_count, group?.memberCount)

        val isNewHistory = membership?.hasNewHistory ?: false
        badgeNewHistoryView.visibility = if (isNewHistory) View.VISIBLE else View.GONE

        val playingCount = membership?.playCount
        // Visibility was set to VISIBLE above, so only states without a text need to hide the
        // line. Playing and played show playCount in their own string, and every other state hides
        // it.
        if (membership == null) {
            groupPlayingMemberView.visibility = View.INVISIBLE
        } else {
            when (membership.playState) {
                PlayState.playing -> groupPlayingMemberView?.text = context.getString(R.string.Members_are_playing, playingCount.toString())
                PlayState.played -> groupPlayingMemberView?.text = context.getString(R.string.Members_played, playingCount.toString())
                else -> groupPlayingMemberView?.visibility = View.INVISIBLE
            }
        }


        val playing = membership?.playState == PlayState.playing
        // The playing badge is shown only for PlayState.playing, including when membership is
        // null.
        badgePlayingView.visibility = if (playing) View.VISIBLE else View.INVISIBLE

        // Returning true on ACTION_DOWN claims the gesture, so the later UP or CANCEL events
        // arrive here. For example, a press sets alpha to 0.5 and the release restores it to 1.0
        // after navigating.
        itemView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.alpha = 0.5f
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.alpha = 1.0f
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    // The click is logged even when navigation does not happen.
                    AnalyticsTracker.ClickEventLogger.selectGroupListMain()

                    val groupId = group?.groupId
                    // Navigation is skipped when the group id is null, and nothing happens if the
                    // context is not a FragmentListener.
                    if (groupId != null) {
                        groupId.let {
                            (itemView.context as? FragmentListener)?.onFragmentChanged(GroupFragment.newInstance(groupId, group, true))
                        }
                    }
                    v.alpha = 1.0f

                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }
    }

}
