/*
 * Binds one sub-group row in the group list. The group info and membership come from the item's
 * latest activity, with empty defaults when it is missing. The row shows the group icon, the name
 * and a new-history badge. A touch listener dims the row while it is pressed and, on release, logs
 * an analytics event and asks the hosting context to open that group's fragment.
 */
package com.sysatix.dlapp.views.adapters

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.model.ImageKind
import app.model3.GroupInfo
import app.model3.EmptyGroupBasic
import app.model3.GroupMembership
import app.storage.FragmentListener
import app.ui.AnalyticsTracker
import app.ui.ImageLoader
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.groups.GroupFragment
import com.sysatix.dlapp.views.customs.NotoSansTextView

class SubGroupViewHolder(itemView: View) : GroupViewHolder(itemView) {

    @BindView(R.id.group_icon)
    lateinit var groupIcon: ImageView

    @BindView(R.id.group_name)
    lateinit var groupNameView: NotoSansTextView

    @BindView(R.id.badge_new_history)
    lateinit var badgeNewHistoryView: ImageView

    init {
        // This must run before bind(), because the lateinit view fields are only assigned here and
        // reading one earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }

    override val viewType: GroupAdapter.ViewType
        get() = GroupAdapter.ViewType.SubGroup


    override fun bind(t: GroupAdapter.GroupItem) {
        // The cast throws if the adapter routes any other GroupItem type to this holder.
        val subGroup = t as SubGroup
        val latestActivity: EmptyGroupBasic? = subGroup.groupLatestActivity
        // A missing activity and a missing groupInfo both fall back to an empty GroupInfo, so a
        // null id becomes 0 and a null name becomes "" below.
        val groupInfo = (latestActivity ?: EmptyGroupBasic()).groupInfo ?: GroupInfo()
        val membership: GroupMembership = latestActivity?.membership ?: GroupMembership()
        val groupId = groupInfo.groupId ?: 0
        val groupName = groupInfo.name ?: ""
        val hasNewGroup = membership.hasNewHistory ?: false
        // A null subtitleDate sends the "new" analytics event on tap instead of the "others"
        // event.
        val emptyGroupMembership = membership.subtitleDate == null

        val context = itemView.context
        // The brown default icon is set first, replacing whatever a recycled row last showed, and
        // then the loader is called.
        groupIcon.setImageDrawable(context.getDrawable(R.drawable.group_default_icon_brown))

        ImageLoader.showGroupImage(context, groupId, ImageKind.groupIcon, groupIcon, subGroup.isViewLoad)
        // The load flag is passed only once and then cleared, so later rebinds of the same item
        // pass false.
        subGroup.isViewLoad = false

        groupNameView.text = groupName
        badgeNewHistoryView.visibility = if (hasNewGroup) View.VISIBLE else View.GONE

        // Each bind replaces the listener, which captures this bind's groupId, groupInfo and
        // emptyGroupMembership. Returning true on ACTION_DOWN is what lets this view receive the
        // matching ACTION_UP.
        itemView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.5f
                    true
                }
                MotionEvent.ACTION_UP -> {
                    if (emptyGroupMembership) {
                        AnalyticsTracker.ClickEventLogger.selectGroupListNew()
                    } else {
                        AnalyticsTracker.ClickEventLogger.selectGroupListOthers()
                    }

                    val currentContext = itemView.context
                    // Navigation only happens if the context implements FragmentListener;
                    // otherwise a tap only logs the event and restores alpha.
                    if (currentContext is FragmentListener) {
                        currentContext.onFragmentChanged(GroupFragment.newInstance(groupId, groupInfo, false))
                    }
                    view.alpha = 1f
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture restores alpha without logging or navigating.
                    view.alpha = 1f
                    true
                }
                else -> false
            }
        }
    }
}
